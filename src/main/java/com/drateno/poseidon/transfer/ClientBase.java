package com.drateno.poseidon.transfer;

import com.drateno.poseidon.struct.ResponseStruct;
import com.drateno.poseidon.struct.ResultCode;

public interface ClientBase
{
    void SetIsDebug(boolean isDebug);

    boolean GetIsDebug();

    ResultCode CreateHttpClient(String...urls);

    ResultCode CreateTcpClient(String...urls);

    /**
     * 调用接口
     * @param name 接口名称
     * @param args 参数列表
     * @param returnType 返回值类型
     * @return 调用结果
     */
    ResponseStruct InvokeService(String name, Object[] args, Class returnType);
}
