/*
 * Runs a one-shot loopback telnet server in a background future and checks TelnetConnection end to
 * end. Option commands and subnegotiations are stripped from the input stream, and carriage
 * return, line feed and backspace go to the TelnetAdapter callbacks. The client's negotiation
 * replies and typed line must reach the server in order.
 */
package de.melbedor.cachemonitor.telnet.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TelnetConnectionTest {
    /**
     * Telnet command byte values as defined by RFC 854.
     */
    static final int IAC = 255, WILL = 251, WONT = 252, DO = 253, DONT = 254, SB = 250, SE = 240;

    @Test
    public void textArrivesWithoutProtocolAndRequestsAreAnswered() throws Exception {
        // Port 0 lets the system pick a free port, and binding to loopback keeps the server local
        // to the test.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The server offers ECHO, SGA and STATUS, asks for NAWS and SGA, and sends a
            // subnegotiation and an escaped 255 amid the text.
            byte[] sent = bytes(IAC, WILL, 1, IAC, WILL, 3, IAC, WILL, 5, IAC, DO, 31, IAC, DO, 3,
                    'a', 'b', '\r', '\n', IAC, SB, 24, 1, IAC, SE, 'c', 'd', '\b', 'X', IAC, IAC);
            CompletableFuture<byte[]> received = CompletableFuture.supplyAsync(() -> {
                try (Socket s = server.accept()) {
                    s.getOutputStream().write(sent);
                    // Shutting down only the output ends the client's input stream, while the
                    // socket stays open to collect what the client writes. readAllBytes returns
                    // once the client closes its output.
                    s.shutdownOutput();
                    return s.getInputStream().readAllBytes();
                } catch (Exception x) {
                    throw new RuntimeException(x);
                }
            });
            StringBuilder events = new StringBuilder();
            TelnetAdapter handler = new TelnetAdapter() {
                public void lineFeed() { events.append("LF "); }
                public void carriageReturn() { events.append("CR "); }
                public void backspace() { events.append("BS "); }
            };
            // Opened as BasicTelnetPanel.connect opens it.
            URL url = new URL("telnet", "127.0.0.1", server.getLocalPort(), "", new TelnetStreamHandler());
            TelnetConnection conn = (TelnetConnection) url.openConnection();
            conn.setReadTimeout(5000);
            conn.connect();
            conn.setHandler(handler);
            OutputStream output = conn.getOutputStream();
            InputStream input = conn.getInputStream();
            handler.setOption(1);
            conn.negotiate();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            // Reads until the end of stream caused by the server's shutdownOutput.
            for (int c; (c = input.read()) >= 0;) text.write(c);
            output.write("ls\n".getBytes());
            // Closing the output ends the server's readAllBytes, so the future can complete.
            output.close();

            // IAC IAC arrives as one data byte 255. CR, LF and BS are removed from the text and
            // reported as events instead, leaving a, b, c, d and X.
            assertArrayEquals(bytes('a', 'b', 'c', 'd', 'X', 255), text.toByteArray());
            assertEquals("CR LF BS ", events.toString());
            // DO ECHO from negotiate (so WILL ECHO gets no answer), then DO SGA, DONT STATUS,
            // WONT NAWS, WILL SGA, and the typed line ending in CR LF.
            assertArrayEquals(bytes(IAC, DO, 1, IAC, DO, 3, IAC, DONT, 5, IAC, WONT, 31, IAC, WILL, 3, 'l', 's', '\r', '\n'),
                    received.get(5, TimeUnit.SECONDS));
        }
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        // The cast narrows each int to a byte, so 255 is stored as -1, the same bits as on the
        // wire.
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }
}
