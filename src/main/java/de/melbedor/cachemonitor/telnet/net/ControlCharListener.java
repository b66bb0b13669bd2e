/*
 * Callbacks for the eight control bytes the telnet input stream consumes instead of returning: LF,
 * CR, BS, TAB, BEL, FF, VT and ESC.
 */
package de.melbedor.cachemonitor.telnet.net;

/**
 * Receives the control characters that a TelnetConnection takes out of the text stream.
 */
public interface ControlCharListener {
    void lineFeed();

    void carriageReturn();

    void backspace();

    void tab();

    void bell();

    void formFeed();

    void verticalTab();

    void escape();
}
