/*
 * Blocks calls from addresses that ServiceHelper does not allow for the called name, when its
 * allow-list check is switched on. The caller's address comes from the socket for TCP or from the
 * request for HTTP. A refused call never reaches the method and returns a resolved DENIAL
 * ResponseStruct instead of an error.
 */
package com.drateno.poseidon.hprose.fillter;

import com.drateno.poseidon.service.ServiceHelper;
import com.drateno.poseidon.struct.ResponseStruct;
import com.drateno.poseidon.struct.ResponseStruct.ResponseCode;

import hprose.common.HproseContext;
import hprose.common.InvokeHandler;
import hprose.common.NextInvokeHandler;
import hprose.server.HttpContext;
import hprose.server.TcpContext;
import hprose.util.concurrent.Promise;

import java.util.Date;

public class WhiteUserFilter implements InvokeHandler {  
	
    @Override
    public Promise<Object> handle(String name, Object[] args, HproseContext context, NextInvokeHandler next) {
        System.out.println("Invoke Filter:" + this.getClass().getName() + ",at " + new Date().toString());
        if (ServiceHelper.IfWhiteUserEffective()) {
			String userAddress = "";
			// These are exact class matches: any other context class leaves userAddress empty when
			// it is checked.
			if (context.getClass().equals(TcpContext.class)) {
				TcpContext currentContext = (TcpContext) context;
				userAddress = currentContext.getSocket().getInetAddress().getHostAddress();
			} else if (context.getClass().equals(HttpContext.class)) {
				HttpContext currentContext = (HttpContext) context;
				userAddress = currentContext.getRequest().getRemoteAddr();
			}

			if (!ServiceHelper.IfWhiteUser(name, userAddress)) {
				System.out.println("End Invoke Filter:" + this.getClass().getName() + ",at "
						+ new Date().toString());
				// Returned as a normal value, so outer handlers treat it like any method result.
				return Promise.<Object> value(ResponseStruct.WithError(ResponseCode.DENIAL));
			}
        }
        System.out.println("End Invoke Filter:" + this.getClass().getName() + ",at " + new Date().toString());
        return next.handle(name, args, context);
    } 
}
