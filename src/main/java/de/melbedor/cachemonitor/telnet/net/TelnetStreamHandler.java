/*
 * Lets java.net.URL open telnet: URLs by returning a new, not yet connected TelnetConnection for
 * each call; a URL without a port gets 23.
 */
package de.melbedor.cachemonitor.telnet.net;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Stream handler of the telnet: scheme; its connections are TelnetConnections.
 */
public class TelnetStreamHandler extends URLStreamHandler {
    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return new TelnetConnection(url);
    }

    @Override
    protected int getDefaultPort() {
        return 23;
    }
}
