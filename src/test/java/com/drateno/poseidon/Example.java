package com.drateno.poseidon;

import com.drateno.poseidon.service.PoseidonClient;
import com.drateno.poseidon.service.PoseidonServer;
import com.drateno.poseidon.struct.ResponseStruct;

import java.net.ServerSocket;

/**
 * Publishes Hello over TCP on a free local port, then calls it once for each argument.
 */
public class Example
{
    public String Hello(String who)
    {
        return "Hello, " + who;
    }

    public static void main(String[] args) throws Exception
    {
        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }

        PoseidonServer server = PoseidonServer.CreateAsTcpServer(port, false);
        server.AddFunction("hello", new Example(), "Hello");
        System.out.println("StartService: " + server.StartService());

        PoseidonClient client = PoseidonClient.CreateAsTcpClient(false, "localhost:" + port);
        System.out.println("isAvailable: " + client.isAvailable());
        for (String arg : args)
        {
            ResponseStruct rs = client.InvokeService("hello", new Object[] { arg }, String.class);
            System.out.println(rs.responseCode + " " + rs.customReturnObj + " " + rs.serverProcessDelay + "ms");
        }
        // The server and client threads keep running, so the example ends the JVM itself.
        System.exit(0);
    }
}
