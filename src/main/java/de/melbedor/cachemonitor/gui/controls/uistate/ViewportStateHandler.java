package de.melbedor.cachemonitor.gui.controls.uistate;

import java.awt.Component;
import java.awt.Point;
import java.util.prefs.Preferences;

import javax.swing.JViewport;

/**
 * This class stores the scrollposition of a scrollpane.
 *
 */
public class ViewportStateHandler extends AbstractStateHandler {
  /**
   * create a new viewport state handler class.
   */
  public ViewportStateHandler() {
    super(JViewport.class);
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler
   * 		#restore(java.awt.Component, java.util.prefs.Preferences)
   */
  public void restore(final Component cmp, final Preferences prefs) {
    final JViewport viewport = (JViewport) cmp;
    final int x = prefs.getInt("viewPosition.x", -1);
    final int y = prefs.getInt("viewPosition.y", -1);
    // -1 marks a missing key. Either coordinate being stored restores the position, and (0, 0) is
    // stored like any other.
    if (x != -1 || y != -1) {
      viewport.setViewPosition(new Point(x, y));
    }
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler
   * 			#store(java.awt.Component, java.util.prefs.Preferences)
   */
  public void store(final Component cmp, final Preferences prefs) {
    final JViewport viewport = (JViewport) cmp;
    // The view position is the top-left corner of the visible area in view coordinates.
    final Point viewPosition = viewport.getViewPosition();

    prefs.putInt("viewPosition.x", viewPosition.x);
    prefs.putInt("viewPosition.y", viewPosition.y);
  }
}
