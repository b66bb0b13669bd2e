/*
 * Saves a list's selected indices as a count under list.selNumber plus one key per index
 * (list.sel0, list.sel1 and so on) and selects them again on restore.
 */
package de.melbedor.cachemonitor.gui.controls.uistate;

import java.awt.Component;
import java.util.prefs.Preferences;

import javax.swing.JList;

/**
 * This state handler will save a list selection.
 *
 */
public class ListStateHandler extends AbstractStateHandler {

  /**
   * create new state handler.
   */
  public ListStateHandler() {
    super(JList.class);
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler
   * 		#restore(java.awt.Component, java.util.prefs.Preferences)
   */
  public void restore(final Component cmp, final Preferences prefs) {
    final JList list = (JList) cmp;
    // A missing count gives 0 and an empty selection; only as many keys as the count are read, so
    // selection {2, 5} writes count 2 and reads back sel0 = 2, sel1 = 5, ignoring leftovers from a
    // larger earlier selection.
    final int sc = prefs.getInt("list.selNumber", 0);
    final int[] sel = new int[sc];
    for (int i = 0; i < sel.length; i++) {
      sel[i] = prefs.getInt("list.sel" + i, -1);
    }
    list.setSelectedIndices(sel);
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler
   * 		#store(java.awt.Component, java.util.prefs.Preferences)
   */
  public void store(final Component cmp, final Preferences prefs) {
    final int[] sel = ((JList) cmp).getSelectedIndices();
    prefs.putInt("list.selNumber", sel.length);
    for (int i = 0; i < sel.length; i++) {
      prefs.putInt("list.sel" + i, sel[i]);
    }
  }
}
