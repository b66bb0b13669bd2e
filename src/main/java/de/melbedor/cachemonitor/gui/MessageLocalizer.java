package de.melbedor.cachemonitor.gui;

/**
 * Turns a message key into the text shown to the user.
 */
public interface MessageLocalizer {
	String localize(String key);
}
