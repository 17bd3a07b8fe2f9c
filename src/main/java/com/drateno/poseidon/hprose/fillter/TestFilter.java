/*
 * Logs traffic without changing it. As a byte-level filter handler, it prints the raw request
 * decoded by Util.ByteBufferToString, then passes the same buffer on. Its HproseFilter input and
 * output hooks only print a timestamped line and return their data unchanged.
 */
package com.drateno.poseidon.hprose.fillter;

import com.drateno.poseidon.utils.Util;

import hprose.common.FilterHandler;
import hprose.common.HproseContext;
import hprose.common.HproseFilter;
import hprose.common.NextFilterHandler;
import hprose.util.concurrent.Promise;

import java.nio.ByteBuffer;
import java.util.Date;

public class TestFilter implements FilterHandler, HproseFilter {  
	
	/**
	 * Label printed in every log line, set once by the constructor.
	 */
	private String filterName;
	
	public TestFilter(String name)
	{
		filterName = name;
	}

    @Override
    public Promise<ByteBuffer> handle(ByteBuffer request, HproseContext context, NextFilterHandler next) {
        System.out.println("Invoke Filter:" + filterName + ",at " + new Date().toString());

    	String content = Util.ByteBufferToString(request);
         
        System.out.println(content+ ",at " + new Date().toString());

        // The same buffer is forwarded, so the decoding above must not consume it for the next
        // handler.
        return next.handle(request, context);
    }
    
    @Override
    public ByteBuffer inputFilter(ByteBuffer data, HproseContext context) {
        System.out.println("Invoke Filter:" + filterName + " Input,at " + new Date().toString());
        return data;
    }

    @Override
    public ByteBuffer outputFilter(ByteBuffer data, HproseContext context) {
        System.out.println("Invoke Filter:" + filterName + " Output,at " + new Date().toString());
        return data;
    }
}
