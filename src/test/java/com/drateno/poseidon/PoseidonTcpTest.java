/*
 * Starts one shared TCP server with three published methods before any test runs. Through
 * PoseidonClient it then checks what each kind of call answers: a normal result, a void result, a
 * wrong result type, an unknown name, a throwing method, a second server on a taken port and a
 * client with no server. The server is never stopped, so it lives for the rest of the JVM.
 */
package com.drateno.poseidon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateno.poseidon.service.PoseidonClient;
import com.drateno.poseidon.service.PoseidonServer;
import com.drateno.poseidon.struct.ResponseStruct;
import com.drateno.poseidon.struct.ResponseStruct.ResponseCode;
import com.drateno.poseidon.struct.ResultCode;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Publishes functions with PoseidonServer and calls them with PoseidonClient.
 */
public class PoseidonTcpTest
{
    /**
     * Set once in StartServer; SecondServerOnThePortAnswersPortExist reuses it to collide with the
     * running server.
     */
    private static int port;
    private static PoseidonClient client;

    public String Twice(String word) throws InterruptedException
    {
        // The pause gives serverProcessDelay a lower bound that the first test can check.
        Thread.sleep(20);
        return word + word;
    }

    public void Nothing()
    {
    }

    public String Fail()
    {
        throw new IllegalStateException("fail");
    }

    /**
     * Binding port 0 makes the system choose a free port. Try-with-resources closes the socket
     * before returning, so the port is likely, though not certain, to stay free for the caller.
     */
    static int FreePort() throws IOException
    {
        try (ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void StartServer() throws IOException
    {
        port = FreePort();
        // The false argument is passed the same way to the client below.
        PoseidonServer server = PoseidonServer.CreateAsTcpServer(port, false);
        server.AddFunction("twice", new PoseidonTcpTest(), "Twice");
        server.AddFunction("nothing", new PoseidonTcpTest(), "Nothing");
        server.AddFunction("fail", new PoseidonTcpTest(), "Fail");
        assertEquals(ResultCode.RESPONSE_SUCCESS, server.StartService());
        client = PoseidonClient.CreateAsTcpClient(false, "127.0.0.1:" + port);
    }

    @Test
    public void PublishedFunctionAnswersThroughTheFilters()
    {
        assertTrue(client.isAvailable());
        ResponseStruct rs = client.InvokeService("twice", new Object[] { "ab" }, String.class);
        assertEquals(ResponseCode.SUCCESS, rs.responseCode);
        assertEquals("abab", rs.customReturnObj);
        // Set by ProcessDelayFilter and stamped by BuildResStructFilter around the 20 ms call.
        assertTrue(rs.serverProcessDelay >= 10);
        // A void method still answers a wrapped struct.
        assertEquals(ResponseCode.SUCCESS, client.InvokeService("nothing", new Object[0], Void.class).responseCode);
    }

    @Test
    public void CallErrorsAnswerTheirCodes()
    {
        // Twice returns a String, so asking for Integer is expected to answer WRONG_RESULT.
        assertEquals(ResponseCode.WRONG_RESULT,
                client.InvokeService("twice", new Object[] { "ab" }, Integer.class).responseCode);
        assertEquals(ResponseCode.FUNC_NOTFOUND,
                client.InvokeService("missing", new Object[] { "ab" }, String.class).responseCode);
        // A method that throws is not shown as a success.
        assertEquals(ResponseCode.FUNC_NOTFOUND, client.InvokeService("fail", new Object[0], String.class).responseCode);
    }

    @Test
    public void SecondServerOnThePortAnswersPortExist()
    {
        // The second server is created without error; the clash shows up only when StartService
        // binds the port.
        PoseidonServer second = PoseidonServer.CreateAsTcpServer(port, false);
        assertEquals(ResultCode.RESPONSE_SERVER_ERROR_PORTEXIST, second.StartService());
    }

    @Test
    public void ClientWithoutServerIsUnavailable() throws IOException
    {
        // A freshly freed port has no listener, so the client is unavailable and a call answers
        // CLIENT_CANNOTCONECTSERVER instead of throwing.
        PoseidonClient lonely = PoseidonClient.CreateAsTcpClient(false, "127.0.0.1:" + FreePort());
        assertFalse(lonely.isAvailable());
        assertEquals(ResponseCode.CLIENT_CANNOTCONECTSERVER,
                lonely.InvokeService("twice", new Object[] { "ab" }, String.class).responseCode);
    }
}
