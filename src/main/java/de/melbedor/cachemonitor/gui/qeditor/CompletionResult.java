/*
 * Contract for a completion result: its items, a title, and substitution of a chosen item.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.util.List;

public interface CompletionResult {
  List getItems();
  String getTitle();
  boolean completeItem(int index, boolean enter);
  boolean completeItemAt(int index);
}
