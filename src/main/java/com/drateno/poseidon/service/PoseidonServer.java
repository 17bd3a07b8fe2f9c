/*
 * Creates a TCP server backed by an HproseServerImp and registers the built-in ping handler, so a
 * PoseidonClient's creation check receives the pong text. Handlers map a name to a method named on
 * an executor object, and StartService hands control to the implementation. Every method except
 * Pong checks for a missing implementation, which arises only outside the factory.
 */
package com.drateno.poseidon.service;

import com.drateno.poseidon.constant.ConstantDefine;
import com.drateno.poseidon.hprose.HproseServerImp;
import com.drateno.poseidon.struct.ResultCode;
import com.drateno.poseidon.transfer.ServerBase;

public class PoseidonServer
{
        private ServerBase innerServerImp;

        @SuppressWarnings("unused")
        public String Pong(String ar)
        {
            return ConstantDefine.INNER_PONG_CONTENT;
        }

        public static PoseidonServer CreateAsTcpServer(int port, boolean isDebug)
        {
            PoseidonServer newSet = new PoseidonServer();

            newSet.innerServerImp = new HproseServerImp();
            newSet.innerServerImp.InitTCPService(port);
            newSet.innerServerImp.SetIsDebug(isDebug);

            newSet.AddPingFunction();
            return newSet;
        }

        public void AddFunction(String url, Object executor, String executorFunc)
        {
            // Does nothing when there is no implementation and discards the implementation's
            // ResultCode, so registration failures are not reported.
            if (null != innerServerImp)
            {
                innerServerImp.AddFunction(url, executor, executorFunc);
            }
        }

        public ResultCode StartService()
        {
            if (null != innerServerImp)
            {
                return innerServerImp.StartService();
            }

            return ResultCode.RESPONSE_UNINIT;
        }

        private void AddPingFunction()
        {
            // Registers this object's own Pong method under the ping name.
            this.AddFunction(ConstantDefine.INNER_PING_FUNCNAME, this, "Pong");
        }
}
