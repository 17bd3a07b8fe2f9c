/*
 * Wraps each call's result in a ResponseStruct carrying the server processing time, read from the
 * context key CONTEXT_KEY_SERVER_DELAY. Plain results are boxed with ResponseStruct.WithOutError.
 * A ResponseStruct returned by the chain is kept, and a missing responseCode is set to SUCCESS.
 * Rejected calls pass through untouched.
 */
package com.drateno.poseidon.hprose.fillter;

import com.drateno.poseidon.constant.ConstantDefine;
import com.drateno.poseidon.struct.ResponseStruct;
import com.drateno.poseidon.struct.ResponseStruct.ResponseCode;

import hprose.common.HproseContext;
import hprose.common.InvokeHandler;
import hprose.common.NextInvokeHandler;
import hprose.util.concurrent.Promise;
import hprose.util.concurrent.State;

import java.util.Date;

public class BuildResStructFilter implements InvokeHandler {  
    @Override
    public Promise<Object> handle(String name, Object[] args, HproseContext context, NextInvokeHandler next) {
        System.out.println("Invoke Filter for " + name + ":" + this.getClass().getName() + ",at " + new Date().toString());
        // The promise's value and state are read straight away, so this relies on the inner
        // handlers having already settled it, and on an inner ProcessDelayFilter having stored the
        // delay.
        Promise<Object> t = next.handle(name, args, context);
        Long duration = context.getLong(ConstantDefine.CONTEXT_KEY_SERVER_DELAY);
        Object resultObj = t.getValue();
        // A method that threw leaves a rejected promise, passed on to the caller as its error.
        if (t.getState() == State.REJECTED) {
            return t;
        }
        // A null result, such as from a void method, also takes the wrapping branch.
        if (resultObj == null || !resultObj.getClass().equals(ResponseStruct.class)){
        	//构建正常返回结果
        	ResponseStruct rs = ResponseStruct.WithOutError(resultObj);
        	rs.serverProcessDelay = duration;
        	System.out.println("End Invoke Filter:" + this.getClass().getName() + ",at " + new Date().toString());

            return Promise.<Object> value(rs);
        }else
        {
        	ResponseStruct rs = ((ResponseStruct)resultObj);
        	rs.serverProcessDelay = duration;
        	if(rs.responseCode==null)
        	{
        		rs.responseCode = ResponseCode.SUCCESS;
        	}
        	System.out.println("End Invoke Filter:" + this.getClass().getName() + ",at " + new Date().toString());

        	return Promise.<Object> value(resultObj);
        }
    }
}
