/*
 * Implements a telnet client as a URLConnection: connect opens a socket to the URL's host and
 * port, and two inner streams wrap its raw streams. Negotiation happens while reading: the input
 * stream consumes IAC sequences, answers WILL, WONT, DO and DONT through option(), skips
 * subnegotiations, reports control characters to the handler and returns only the remaining bytes.
 * The remote and local tables remember each option's state, and negotiate() adds the options the
 * handler wants. Every write to the raw output locks rawOut, so a three-byte reply never splits a
 * data write.
 */
package de.melbedor.cachemonitor.telnet.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

/**
 * A telnet session (RFC 854) on a TCP socket. The input stream answers the server's option
 * requests, drops the protocol bytes and hands control characters to the handler, so it returns
 * only text. The output stream writes text as network virtual terminal data.
 */
public class TelnetConnection extends URLConnection {
    /**
     * Telnet command bytes; WILL to DONT are 251 to 254, which command() tests as one range.
     */
    static final int IAC = 255, DONT = 254, DO = 253, WONT = 252, WILL = 251, SB = 250, SE = 240;
    /** SUPPRESS-GO-AHEAD: keys are sent one at a time and no go-ahead is ever sent. */
    static final int SGA = 3;
    private Socket socket;
    private InputStream rawIn, in;
    private OutputStream rawOut, out;
    private TelnetAdapter handler = new TelnetAdapter();
    /** Options on, or asked for, at the server's side and at this side. */
    private final boolean[] remote = new boolean[256], local = new boolean[256];

    public TelnetConnection(URL url) {
        super(url);
    }

    @Override
    public synchronized void connect() throws IOException {
        // Repeat calls return at once, so getInputStream, getOutputStream and negotiate can each
        // call connect first.
        if (connected) return;
        socket = new Socket();
        // A port of -1 means the URL names none; the default then comes from the URL's stream
        // handler, which TelnetStreamHandler sets to 23.
        socket.connect(new InetSocketAddress(url.getHost(), url.getPort() < 0 ? url.getDefaultPort() : url.getPort()), getConnectTimeout());
        // Timeouts come from the URLConnection settings, so they must be set before connecting; a
        // read timeout of 0 waits forever, otherwise a stalled read throws SocketTimeoutException.
        socket.setSoTimeout(getReadTimeout());
        rawIn = socket.getInputStream();
        rawOut = socket.getOutputStream();
        in = new TelnetInputStream();
        out = new TelnetOutputStream();
        connected = true;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        connect();
        return in;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        connect();
        return out;
    }

    public void setHandler(TelnetAdapter handler) {
        this.handler = handler;
    }

    /**
     * Asks the server to enable the options set on the handler. The answers, and the server's own
     * requests, are dealt with as the input stream reads them.
     */
    public synchronized void negotiate() throws IOException {
        connect();
        // Each wanted option not yet on or asked for gets one DO; marking it first means the
        // server's WILL reply finds it already set and is not answered a second time.
        for (int option = 0; option < 256; option++) {
            if (handler.options[option] && !remote[option]) {
                remote[option] = true;
                send(DO, option);
            }
        }
    }

    /**
     * Answers a WILL, WONT, DO or DONT. A request for the state an option is already in gets no
     * answer, so the two sides cannot loop.
     */
    private synchronized void option(int command, int option) throws IOException {
        switch (command) {
        case WILL:
            if (!remote[option]) {
                // Server offers are accepted only for options the handler wants and for SGA; for
                // example WILL 1 with no flag for option 1 leaves remote[1] false and sends DONT
                // 1.
                remote[option] = handler.options[option] || option == SGA;
                send(remote[option] ? DO : DONT, option);
            }
            break;
        case WONT:
            if (remote[option]) {
                remote[option] = false;
                send(DONT, option);
            }
            break;
        case DO:
            if (!local[option]) {
                // This side agrees to perform only SGA; every other DO is answered with WONT.
                local[option] = option == SGA;
                send(local[option] ? WILL : WONT, option);
            }
            break;
        case DONT:
            if (local[option]) {
                local[option] = false;
                send(WONT, option);
            }
            break;
        }
    }

    private void send(int command, int option) throws IOException {
        // Locks the raw stream as the output stream does, so a reply sent from the reading thread
        // cannot land inside a data write; the flush sends it at once.
        synchronized (rawOut) {
            rawOut.write(new byte[] {(byte) IAC, (byte) command, (byte) option});
            rawOut.flush();
        }
    }

    private class TelnetInputStream extends InputStream {
        @Override
        public int read() throws IOException {
            while (true) {
                // End of stream, -1, matches no case and is returned by the default branch.
                int c = rawIn.read();
                if (c == IAC) {
                    c = rawIn.read();
                    if (c == IAC) return IAC; // an escaped data byte 255
                    // Any other byte after IAC is a command; it is handled and reading goes on.
                    command(c);
                    continue;
                }
                switch (c) {
                case '\n': handler.lineFeed(); break;
                case '\r': handler.carriageReturn(); break;
                case '\b': handler.backspace(); break;
                case '\t': handler.tab(); break;
                case 7: handler.bell(); break;
                case '\f': handler.formFeed(); break;
                case 11: handler.verticalTab(); break;
                case 27: handler.escape(); break;
                case 0: break; // NUL is a no-operation, also sent after a bare CR
                default: return c;
                }
            }
        }

        /** Returns at most one byte, so it never waits for text that has not been sent. */
        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            // A zero length must return 0 without reading, as InputStream requires.
            if (len == 0) return 0;
            int c = read();
            if (c < 0) return -1;
            b[off] = (byte) c;
            return 1;
        }

        private void command(int command) throws IOException {
            if (command >= WILL && command <= DONT) {
                int option = rawIn.read();
                // If the stream ends between command and option byte, the command is dropped.
                if (option >= 0) option(command, option);
            } else if (command == SB) {
                // Subnegotiations follow only options this side agreed to; they are skipped.
                for (int p = 0, c; (c = rawIn.read()) >= 0 && !(p == IAC && c == SE); p = p == IAC ? 0 : c) {
                }
            }
            // Other commands (NOP, GA, DM, AYT, ...) need nothing from a plain terminal.
        }

        @Override
        public void close() throws IOException {
            // Closing either stream closes the socket, which ends both directions.
            socket.close();
        }
    }

    private class TelnetOutputStream extends OutputStream {
        /** End of line is CR LF and a bare CR is CR NUL (RFC 854); a data byte 255 is doubled. */
        @Override
        public void write(int b) throws IOException {
            synchronized (rawOut) {
                // Masks to the low byte, as OutputStream.write(int) defines, so both 255 and -1
                // count as IAC.
                switch (b & 0xff) {
                case '\n': rawOut.write(new byte[] {'\r', '\n'}); break;
                case '\r': rawOut.write(new byte[] {'\r', 0}); break;
                case IAC: rawOut.write(new byte[] {(byte) IAC, (byte) IAC}); break;
                default: rawOut.write(b);
                }
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
