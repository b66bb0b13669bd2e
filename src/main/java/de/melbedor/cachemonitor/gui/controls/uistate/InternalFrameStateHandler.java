/*
 * Saves and restores an internal frame's position, size, maximized and iconified flags under the
 * keys x, y, width, height, maximized and iconified. Bounds are written only while the frame is in
 * normal state and applied only while it is, so the stored rectangle is the last normal geometry
 * that maximizing or iconifying returns to.
 */
package de.melbedor.cachemonitor.gui.controls.uistate;

import java.awt.Component;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.util.prefs.Preferences;

import javax.swing.JInternalFrame;

/**
 * State manager for internal frames.
 *
 */
public class InternalFrameStateHandler extends AbstractStateHandler {
  /**
   * create new internal frame state handler.
   */
  public InternalFrameStateHandler() {
    super(JInternalFrame.class);
  }

  /**
   * Needed by derrivates.
   *
   * @param cmpClass used by derrivates to pass the component class
   * 			to the super constructor
   */
  public InternalFrameStateHandler(final Class cmpClass) {
    super(cmpClass);
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler
   * 		#restore(java.awt.Component, java.util.prefs.Preferences)
   */
  public void restore(final Component cmp, final Preferences prefs) {
    final JInternalFrame frm = (JInternalFrame) cmp;
    final boolean icon = prefs.getBoolean("iconified", false);
    final boolean maximum = prefs.getBoolean("maximized", false);

    if (!frm.isMaximum() && !frm.isIcon()) {
      final int x = prefs.getInt("x", -1);
      final int y = prefs.getInt("y", -1);
      final int width = prefs.getInt("width", -1);
      final int height = prefs.getInt("height", -1);
      // Missing keys read as -1, so a frame never stored keeps its bounds; a stored rectangle at x
      // = 10, y = -1, width 300, height 200 still passes, because only one coordinate needs to
      // differ from -1.
      if ((x != -1 || y != -1) && width >= 0 && height >= 0) {
        frm.setBounds(x, y, width, height);
      }
    }
    // A vetoed change is ignored and the frame stays in its current state.
    try {
      frm.setMaximum(maximum);
      frm.setIcon(icon);
    } catch (PropertyVetoException e) {
      /* propertyveto */
    }
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler
   * 		#store(java.awt.Component, java.util.prefs.Preferences)
   */
  public void store(final Component cmp, final Preferences prefs) {
    final JInternalFrame frm = (JInternalFrame) cmp;
    prefs.putBoolean("maximized", frm.isMaximum());
    prefs.putBoolean("iconified", frm.isIcon());

    if (!frm.isMaximum() && !frm.isIcon()) {
      final Rectangle bounds = frm.getBounds();
      prefs.putInt("x", bounds.x);
      prefs.putInt("y", bounds.y);
      prefs.putInt("width", bounds.width);
      prefs.putInt("height", bounds.height);
    }
  }
}
