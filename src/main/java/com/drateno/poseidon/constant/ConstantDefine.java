/*
 * Constants shared across the server code: the protocol kinds StartService switches on, context
 * keys through which filters pass values such as processing time, and address prefixes.
 */
package com.drateno.poseidon.constant;

public class ConstantDefine {
	
	public static enum SupportProtocal
	{
		TCP,
		HTTP,
		WEBSOCKET		
	}
	
	public static final String LOCAL_HOST_ADDRESS = "tcp://localhost:";
	
	public static final String CONTEXT_KEY_ISDEBUG = "is_debug";
	public static final String CONTEXT_KEY_SERVER_DELAY = "excute_duration";
	
	public static final String INNER_PING_FUNCNAME = "innerPing";
	public static final String INNER_PING_CONTENT = "PingPingPing!";
	public static final String INNER_PONG_CONTENT = "OhI'mdead";
	
	public static final String PT_PREFIX_TCP = "tcp://";
	
	
}
