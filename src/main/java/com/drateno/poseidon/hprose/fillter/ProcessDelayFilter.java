/*
 * Times the rest of the invoke chain in milliseconds and stores the elapsed figure in the context
 * under CONTEXT_KEY_SERVER_DELAY for BuildResStructFilter to read.
 */
package com.drateno.poseidon.hprose.fillter;

import com.drateno.poseidon.constant.ConstantDefine;

import hprose.common.HproseContext;
import hprose.common.InvokeHandler;
import hprose.common.NextInvokeHandler;
import hprose.util.concurrent.Promise;

import java.util.Date;

public class ProcessDelayFilter implements InvokeHandler {  
    @Override
    public Promise<Object> handle(String name, Object[] args, HproseContext context, NextInvokeHandler next) {
        System.out.println("Invoke Filter:" + this.getClass().getName() + ",at " + new Date().toString());
        Long now = System.currentTimeMillis();
        Promise<Object> t = next.handle(name, args, context);
        // The timing stops when next.handle returns its promise, so work that finishes later is
        // not counted; for example, a 40 ms synchronous method stores about 40.
        context.setLong(ConstantDefine.CONTEXT_KEY_SERVER_DELAY, System.currentTimeMillis() - now);
        System.out.println("End Invoke Filter:" + this.getClass().getName() + ",at " + new Date().toString());
        return t;
    }
}
