/*
 * Both substitute variants call replaceAfterDot, which swaps the typed text after its last dot for
 * the full text or for its first prefixLength characters, with the edit done under the document's
 * atomic lock.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.ErrorHandler;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.BaseDocument;

/**
 * Base of the completion list entries. It holds the text an entry inserts; by default only the part
 * of the typed word after its last dot is replaced, so a qualifier such as "t." stays.
 */
public abstract class CompletionResultItem implements CompletionItem {

  protected String text;

  protected CompletionResultItem(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public boolean substitute(JTextComponent component, int offset, int length, int prefixLength) {
    return replaceAfterDot(component, offset, length, text.substring(0, prefixLength));
  }

  public boolean substitute(JTextComponent component, int offset, int length, boolean shift) {
    return replaceAfterDot(component, offset, length, text);
  }

  private static boolean replaceAfterDot(JTextComponent component, int offset, int length, String insert) {
    BaseDocument document = (BaseDocument) component.getDocument();
    document.atomicLock();
    try {
      // For "t.na" at offset 10 with length 4, the dot is at 1, so the 2 characters from offset 12
      // are replaced; with no dot, lastIndexOf gives -1 and the whole range is replaced.
      int dotIndex = document.getText(offset, length).lastIndexOf('.');
      document.remove(offset + dotIndex + 1, length - dotIndex - 1);
      document.insertString(offset + dotIndex + 1, insert, null);
      return true;
    } catch (BadLocationException e) {
      ErrorHandler.showException(e);
      return false;
    } finally {
      // Unlocked in finally so that a failed edit does not leave the document locked.
      document.atomicUnlock();
    }
  }
}
