/*
 * Builds a TCP client on top of an HproseClientImp and checks once, at creation, whether the
 * server answers the built-in ping with the expected pong text. Calls then go through
 * InvokeService, which returns an initialization error instead of calling when no implementation
 * is set.
 */
package com.drateno.poseidon.service;

import com.drateno.poseidon.constant.ConstantDefine;
import com.drateno.poseidon.hprose.HproseClientImp;
import com.drateno.poseidon.struct.ResponseStruct;
import com.drateno.poseidon.transfer.ClientBase;

public class PoseidonClient
{
    private ClientBase innerClientImp;
    private boolean isAvailable = false;

    public static PoseidonClient CreateAsTcpClient(boolean isDebug, String...urls)
    {
        // Rewrites the caller's array in place, and leaves URLs that already carry the TCP prefix
        // unchanged, so nothing gets prefixed twice.
        for (int index=0; index < urls.length;index++)
        {
            if (!urls[index].startsWith(ConstantDefine.PT_PREFIX_TCP))
            {
                urls[index] = ConstantDefine.PT_PREFIX_TCP + urls[index];
            }
        }

        PoseidonClient newSet = new PoseidonClient();
        newSet.innerClientImp = new HproseClientImp();

        newSet.innerClientImp.CreateTcpClient(urls);
        newSet.innerClientImp.SetIsDebug(isDebug);

        // Availability is recorded only here, so isAvailable reflects the ping at creation and is
        // never refreshed.
        newSet.isAvailable = newSet.SendPing();
        return newSet;
    }

    public ResponseStruct InvokeService(String name, Object[] args, Class returnType)
    {
        if (null != innerClientImp)
        {
            return innerClientImp.InvokeService(name, args, returnType);
        }

        // Reached only by an instance built with the default constructor rather than the factory.
        return ResponseStruct.WithError(ResponseStruct.ResponseCode.INIT_ERROR_CLIENT);
    }

    public boolean isAvailable()
    {
        return isAvailable;
    }

    private boolean SendPing()
    {
        ResponseStruct result = innerClientImp.InvokeService(ConstantDefine.INNER_PING_FUNCNAME, new String[]{ConstantDefine.INNER_PING_CONTENT}, String.class);

        if (result.responseCode.equals(ResponseStruct.ResponseCode.SUCCESS))
        {
            // Success alone is not enough: the returned object must equal the pong text.
            return result.customReturnObj.equals(ConstantDefine.INNER_PONG_CONTENT);
        }
        else
        {
            return false;
        }
    }
}
