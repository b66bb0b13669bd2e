/*
 * Answers every control character with an empty callback and keeps a 256-entry flag table, indexed
 * by telnet option code, of the options the connection should ask the server for.
 */
package de.melbedor.cachemonitor.telnet.net;

/**
 * Handler of a TelnetConnection: ignores every control character, and holds the telnet options
 * that the server is asked to enable.
 */
public class TelnetAdapter implements ControlCharListener {
    /**
     * Options set here are requested by TelnetConnection.negotiate() (IAC DO) and accepted when
     * the server offers them (IAC WILL); all other server offers are refused.
     */
    final boolean[] options = new boolean[256];

    public void setOption(int option) {
        // Option codes are single bytes, 0 to 255; any other value throws
        // ArrayIndexOutOfBoundsException. No method here clears a flag.
        options[option] = true;
    }

    public void lineFeed() {
    }

    public void carriageReturn() {
    }

    public void backspace() {
    }

    public void tab() {
    }

    public void bell() {
    }

    public void formFeed() {
    }

    public void verticalTab() {
    }

    public void escape() {
    }
}
