/*
 * Publishes two functions on one TCP server. It checks, through real calls from the loopback
 * address, how function and global whitelist entries in ServiceHelper admit or deny a caller.
 */
package com.drateno.poseidon;

import static org.junit.Assert.assertEquals;

import com.drateno.poseidon.service.PoseidonClient;
import com.drateno.poseidon.service.PoseidonServer;
import com.drateno.poseidon.service.ServiceHelper;
import com.drateno.poseidon.struct.ResponseStruct.ResponseCode;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The caller whitelist of ServiceHelper, applied by WhiteUserFilter to real calls.
 */
public class WhiteUserTest
{
    /**
     * The client connects to this address, so the server sees the same address as the caller.
     */
    private static final String CALLER = "127.0.0.1";
    private static PoseidonClient client;

    public String Echo(String word)
    {
        return word;
    }

    @BeforeClass
    public static void StartServer() throws Exception
    {
        int port = PoseidonTcpTest.FreePort();
        PoseidonServer server = PoseidonServer.CreateAsTcpServer(port, false);
        server.AddFunction("first", new WhiteUserTest(), "Echo");
        server.AddFunction("second", new WhiteUserTest(), "Echo");
        server.StartService();
        client = PoseidonClient.CreateAsTcpClient(false, CALLER + ":" + port);
    }

    /**
     * The whitelist is static state in ServiceHelper, so each test clears it to keep its entries
     * from reaching the next test.
     */
    @After
    public void ClearWhiteUsers()
    {
        ServiceHelper.ClearWhiteUser();
    }

    private ResponseCode Call(String name)
    {
        return client.InvokeService(name, new Object[] { "hi" }, String.class).responseCode;
    }

    @Test
    public void FunctionWhiteUserAdmitsOnlyThatFunction()
    {
        // A function entry for another address denies this caller.
        ServiceHelper.AddFuncWhiteUser("first", "127.0.0.2");
        assertEquals(ResponseCode.DENIAL, Call("first"));

        ServiceHelper.AddFuncWhiteUser("first", CALLER);
        assertEquals(ResponseCode.SUCCESS, Call("first"));
        // Once any function has entries, a function without them is denied too.
        assertEquals(ResponseCode.DENIAL, Call("second"));

        ServiceHelper.ClearWhiteUser();
        assertEquals(ResponseCode.SUCCESS, Call("second"));
    }

    @Test
    public void GlobalWhiteUserAdmitsEveryFunction()
    {
        // A global entry admits the caller to both functions without any function entry.
        ServiceHelper.AddGlobalWhiteUser(CALLER);
        assertEquals(ResponseCode.SUCCESS, Call("first"));
        assertEquals(ResponseCode.SUCCESS, Call("second"));
    }
}
