/*
 * Declares the server transport contract: a debug flag, registering handlers singly or as a list,
 * setting up TCP, HTTP or WS, and starting the service, each step reporting a ResultCode.
 */
package com.drateno.poseidon.transfer;

import com.drateno.poseidon.function.Function;
import com.drateno.poseidon.struct.ResultCode;

import java.util.List;

public interface ServerBase
{
    void SetIsDebug(boolean isDebug);

    boolean GetIsDebug();
    
    ResultCode AddFunction(String url, Object executor, String executorFunc);

    ResultCode AddFunction(List<Function> functions);

    /**
     * 开启tcp服务
     * @param port 监听的端口
     */
    ResultCode InitTCPService(int port);

    /**
     * 开启http服务
     * @param port 监听的端口
     */
    ResultCode InitHttpService(int port);

    /**
     * 开启ws服务
     */
    ResultCode InitWSService();

    /**
     * 开始服务
     */
    ResultCode StartService();
}
