/*
 * Wraps either a StringBuffer or a Swing Document as one sink for appended text, so callers write
 * output the same way in both modes.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import javax.swing.text.Document;

public final class OutputTarget {
  
  private final StringBuffer buffer;
  private final Document document;
  
  public OutputTarget(StringBuffer buffer2) {
    document = null;        
    // A null buffer is replaced by a new one, so buffer mode never holds null.
    if (buffer2 == null)
      buffer = new StringBuffer();
    else
      buffer = buffer2;
  }
  
  public OutputTarget(Document doc) {
    buffer = null;
    document = doc;
  }
  
  public final StringBuffer append(String value) {
    if (buffer != null)
      buffer.append(value);
    else {
      try {
        document.insertString(document.getLength(), value, null);
      } catch (Exception e) {
      }
      // In document mode, text goes to the end of the document, exceptions from insertString are
      // caught and dropped, and null is returned instead of a buffer.
      return null;
    }
    return buffer;
  }
  
  @Override
  public String toString() {
    if (buffer != null)
      return buffer.toString();
    else
      return ""; // cannot return document...
  }  
}
