package com.drateno.poseidon.struct;

/**
 * Result of the server and client setup calls in ServerBase and ClientBase.
 */
public enum ResultCode
{
    RESPONSE_SUCCESS,
    RESPONSE_UNINIT,
    RESPONSE_IN_PARAM_ERROR,
    RESPONSE_SERVER_ERROR,
    RESPONSE_SERVER_ERROR_PORTEXIST,
    RESPONSE_SERVER_ERROR_UNSUPPORT
}
