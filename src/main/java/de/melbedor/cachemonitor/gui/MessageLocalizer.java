package de.melbedor.cachemonitor.gui;

import org.netbeans.editor.LocaleSupport;

/**
 * Turns a message key into the text shown to the user; the editor library asks for it through
 * getString.
 */
public interface MessageLocalizer extends LocaleSupport.Localizer {
	String localize(String key);

	default String getString(String key) {
		return localize(key);
	}
}
