/*
 * Drives HproseServerImp only through the ServerBase interface. One test publishes a list of
 * Function entries over TCP and calls them with HproseClientImp. The other checks the ResultCode
 * each setup call answers when called out of order or with bad input.
 */
package com.drateno.poseidon;

import static org.junit.Assert.assertEquals;

import com.drateno.poseidon.function.Function;
import com.drateno.poseidon.hprose.HproseClientImp;
import com.drateno.poseidon.hprose.HproseServerImp;
import com.drateno.poseidon.struct.ResponseStruct.ResponseCode;
import com.drateno.poseidon.struct.ResultCode;
import com.drateno.poseidon.transfer.ServerBase;

import java.util.Arrays;

import org.junit.Test;

/**
 * ServerBase through HproseServerImp.
 */
public class HproseServerImpTest
{
    public String Upper(String word)
    {
        return word.toUpperCase();
    }

    /**
     * Fills the public fields of a Function, the form the list overload of AddFunction takes.
     */
    private static Function Entry(String name, Object executor, String executorFunc)
    {
        Function function = new Function();
        function.name = name;
        function.executor = executor;
        function.executorFunc = executorFunc;
        return function;
    }

    @Test
    public void FunctionListIsPublishedWithoutInvalidEntries() throws Exception
    {
        int port = PoseidonTcpTest.FreePort();
        ServerBase server = new HproseServerImp();
        assertEquals(ResultCode.RESPONSE_SUCCESS, server.InitTCPService(port));
        HproseServerImpTest executor = new HproseServerImpTest();
        // The list mixes one valid entry with a blank name and a null executor; the whole call
        // still answers success, and only the valid entry is reachable.
        assertEquals(ResultCode.RESPONSE_SUCCESS, server.AddFunction(Arrays.asList(
                Entry("upper", executor, "Upper"), Entry(" ", executor, "Upper"), Entry("noexecutor", null, "Upper"))));
        assertEquals(ResultCode.RESPONSE_SUCCESS, server.StartService());

        HproseClientImp client = new HproseClientImp();
        client.CreateTcpClient("tcp://127.0.0.1:" + port);
        assertEquals("AB", client.InvokeService("upper", new Object[] { "ab" }, String.class).customReturnObj);
        // The entry without an executor was not published, so the server answers as it does for an
        // unknown name.
        assertEquals(ResponseCode.FUNC_NOTFOUND,
                client.InvokeService("noexecutor", new Object[] { "ab" }, String.class).responseCode);
    }

    @Test
    public void SetupErrorsAnswerTheirCodes()
    {
        ServerBase server = new HproseServerImp();
        // Before any Init call, both adding and starting answer RESPONSE_UNINIT.
        assertEquals(ResultCode.RESPONSE_UNINIT, server.AddFunction("upper", this, "Upper"));
        assertEquals(ResultCode.RESPONSE_UNINIT, server.StartService());
        // 65536 is one past the largest TCP port; this setup reports that failure with the
        // port-exists code.
        assertEquals(ResultCode.RESPONSE_SERVER_ERROR_PORTEXIST, server.InitTCPService(65536));
        // Only TCP is set up by this implementation; HTTP and WebSocket answer unsupported.
        assertEquals(ResultCode.RESPONSE_SERVER_ERROR_UNSUPPORT, server.InitHttpService(8080));
        assertEquals(ResultCode.RESPONSE_SERVER_ERROR_UNSUPPORT, server.InitWSService());

        assertEquals(ResultCode.RESPONSE_SUCCESS, server.InitTCPService(0));
        assertEquals(ResultCode.RESPONSE_IN_PARAM_ERROR, server.AddFunction(" ", this, "Upper"));
        // Even after a successful init, a null list answers RESPONSE_UNINIT, not a parameter
        // error.
        assertEquals(ResultCode.RESPONSE_UNINIT, server.AddFunction(null));
    }
}
