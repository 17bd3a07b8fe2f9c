/*
 * Runs a Jetty server with Hprose's servlet on a loopback port and calls it through
 * HproseClientImp over HTTP. It checks the error code before the client is set up, then a wrapped
 * success afterward. Jetty is stopped in finally, so a failed assertion does not leave it running.
 */
package com.drateno.poseidon;

import static org.junit.Assert.assertEquals;

import com.drateno.poseidon.hprose.HproseClientImp;
import com.drateno.poseidon.struct.ResponseStruct;
import com.drateno.poseidon.struct.ResponseStruct.ResponseCode;

import hprose.server.HproseServlet;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

/**
 * HproseClientImp over HTTP, against Hprose's own servlet with the project's invoke
 * handlers.
 */
public class HproseHttpClientTest
{
    public static class Greeter
    {
        public String Hello(String who)
        {
            return "Hello, " + who;
        }
    }

    @Test
    public void HttpClientCallsAnHproseHttpService() throws Exception
    {
        HproseClientImp client = new HproseClientImp();
        // CreateHttpClient has not been called yet, so the call is expected to answer
        // INIT_ERROR_CLIENT rather than throw.
        assertEquals(ResponseCode.INIT_ERROR_CLIENT,
                client.InvokeService("hello", new Object[] { "Ann" }, String.class).responseCode);

        // Port 0 lets the system pick a free port; the real one can be read back only after start.
        Server jetty = new Server(new InetSocketAddress("127.0.0.1", 0));
        ServletContextHandler context = new ServletContextHandler();
        ServletHolder holder = context.addServlet(HproseServlet.class, "/");
        holder.setInitParameter("class", Greeter.class.getName());
        // The filter classes are named by their full class names in one comma-separated list.
        holder.setInitParameter("invoke", "com.drateno.poseidon.hprose.fillter.BuildResStructFilter,"
                + "com.drateno.poseidon.hprose.fillter.ProcessDelayFilter,"
                + "com.drateno.poseidon.hprose.fillter.WhiteUserFilter");
        jetty.setHandler(context);
        jetty.start();
        try
        {
            int port = ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
            client.CreateHttpClient("http://127.0.0.1:" + port + "/");
            // The servlet publishes Greeter's methods, so the name given here is the method's own,
            // Hello.
            ResponseStruct rs = client.InvokeService("Hello", new Object[] { "Ann" }, String.class);
            assertEquals(ResponseCode.SUCCESS, rs.responseCode);
            assertEquals("Hello, Ann", rs.customReturnObj);
        }
        finally
        {
            jetty.stop();
        }
    }
}
