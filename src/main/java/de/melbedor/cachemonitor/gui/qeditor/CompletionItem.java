/*
 * Defines an entry in a completion list: it can replace a word range in a text component with its
 * own text, and it can draw itself as a list cell.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.text.JTextComponent;

public interface CompletionItem {

  boolean substitute(final JTextComponent tc, final int wordStart, final int wordLength, final int offset);

  boolean substitute(final JTextComponent tc, final int wordStart, final int wordLength, final boolean bsubst);

  String getText();

  Component renderListCell(final JList listGUI, final boolean isItemSelected, final boolean cellHasFocus);

}
