package com.drateno.poseidon.struct;

/**
 * The reply of every remote call. Hprose serializes it on the server and decodes it on the
 * client, so it keeps a public no-argument constructor and public fields.
 */
public class ResponseStruct
{
    public static enum ResponseCode
    {
        SUCCESS,
        WRONG_RESULT,
        CLIENT_CANNOTCONECTSERVER,
        FUNC_NOTFOUND,
        INIT_ERROR_CLIENT,
        DENIAL,
        UNKNOWN
    }

    public ResponseCode responseCode;
    public Object customReturnObj;
    public Long serverProcessDelay;

    public ResponseStruct()
    {
    }

    public static ResponseStruct WithError(ResponseCode code)
    {
        ResponseStruct rs = new ResponseStruct();
        rs.responseCode = code;
        return rs;
    }

    public static ResponseStruct WithOutError(Object returnObj)
    {
        ResponseStruct rs = new ResponseStruct();
        rs.responseCode = ResponseCode.SUCCESS;
        rs.customReturnObj = returnObj;
        return rs;
    }
}
