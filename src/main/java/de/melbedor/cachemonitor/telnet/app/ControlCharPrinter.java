/*
 * Prints the line feed, carriage return, backspace and tab control bytes to standard output. Each
 * one is flushed at once, so it appears as soon as it arrives.
 */
package de.melbedor.cachemonitor.telnet.app;

import de.melbedor.cachemonitor.telnet.net.ControlCharListener;
import de.melbedor.cachemonitor.telnet.net.TelnetAdapter;

class ControlCharPrinter extends TelnetAdapter implements ControlCharListener {

    @Override
    public void lineFeed() {
        System.out.print('\n');
        System.out.flush();
    }

    @Override
    public void carriageReturn() {
        System.out.print('\r');
        System.out.flush();
    }

    @Override
    public void backspace() {
        System.out.print('\b');
        System.out.flush();
    }

    @Override
    public void tab() {
        System.out.print('\t');
        System.out.flush();
    }
}
