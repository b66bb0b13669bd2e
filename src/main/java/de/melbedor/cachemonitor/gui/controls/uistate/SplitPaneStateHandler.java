/*
 * Saves a split pane's divider location under dividerLocation and sets it back on restore, using
 * the integer pixel form of setDividerLocation.
 */
package de.melbedor.cachemonitor.gui.controls.uistate;

import java.awt.Component;
import java.util.prefs.Preferences;

import javax.swing.JSplitPane;

/**
 * State handler for splitpanes
 *
 */
public class SplitPaneStateHandler extends AbstractStateHandler {
  /**
   * create new state handler.
   */
  public SplitPaneStateHandler() {
    super(JSplitPane.class);
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#restore(
   * 		java.awt.Component, java.util.prefs.Preferences)
   */
  public void restore(final Component cmp, final Preferences prefs) {
    final JSplitPane sp = (JSplitPane) cmp;
    // A missing key reads as -1 and leaves the divider where the layout put it; any other stored
    // value, including 0, is applied.
    final int loc = prefs.getInt("dividerLocation", -1);
    if (loc != -1) {
      sp.setDividerLocation(loc);
    }
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#store(
   * 		java.awt.Component, java.util.prefs.Preferences)
   */
  public void store(final Component cmp, final Preferences prefs) {
    prefs.putInt("dividerLocation", ((JSplitPane) cmp).getDividerLocation());
  }
}
