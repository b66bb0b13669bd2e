package de.melbedor.cachemonitor.gui.controls.uistate;

import java.awt.Component;
import java.util.prefs.Preferences;

import javax.swing.JTabbedPane;

/**
 * State handler for tabbed panes
 *
 */
public class TabbedPaneStateHandler extends AbstractStateHandler {
  /**
   * create new state handler.
   */
  public TabbedPaneStateHandler() {
    super(JTabbedPane.class);
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#restore(
   * 		java.awt.Component, java.util.prefs.Preferences)
   */
  public void restore(final Component cmp, final Preferences prefs) {
    final JTabbedPane tp = (JTabbedPane) cmp;
    // Skipped on an empty pane. A missing key selects the first tab.
    if (tp.getTabCount() > 0) {
      tp.setSelectedIndex(prefs.getInt("tab.sel", 0));
    }
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#store(
   * 		java.awt.Component, java.util.prefs.Preferences)
   */
  public void store(final Component cmp, final Preferences prefs) {
    // An unselected pane stores -1 as returned.
    prefs.putInt("tab.sel", ((JTabbedPane) cmp).getSelectedIndex());
  }
}
