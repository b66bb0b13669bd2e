/*
 * Saves a window's bounds and, for frames, its extended state such as maximized or iconified, and
 * puts them back on restore.
 */
package de.melbedor.cachemonitor.gui.controls.uistate;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.prefs.Preferences;

/**
 * Window State Manager
 * will save width, height, x, y and state (minimized, maximized)
 * of a window.
 *
 */
public class WindowStateHandler extends AbstractStateHandler {

  /**
   * create new window state handler.
   */
  public WindowStateHandler() {
    super(Window.class);
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#restore(
   * 		java.awt.Component, java.util.prefs.Preferences)
   */
  public void restore(final Component cmp, final Preferences prefs) {
    final Window wnd = (Window) cmp;

    final int x = prefs.getInt("x", -1);
    final int y = prefs.getInt("y", -1);
    final int width = prefs.getInt("width", -1);
    final int height = prefs.getInt("height", -1);
    // Bounds are applied when any of the four keys was found; with none stored, all read -1 and
    // the window keeps its size and place.
    if (x != -1 || y != -1 || width != -1 || height != -1) {
      wnd.setBounds(x, y, width, height);
    }

    if (wnd instanceof Frame) {
      ((Frame) wnd).setExtendedState(prefs.getInt("extendedState",
          Frame.NORMAL));
    }
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#store(
   * 			java.awt.Component, java.util.prefs.Preferences)
   */
  public void store(final Component cmp, final Preferences prefs) {
    final Window wnd = (Window) cmp;
    if (wnd instanceof Frame) {
      final Frame fwnd = (Frame) wnd;
      prefs.putInt("extendedState", fwnd.getExtendedState());
      // A frame that is not in normal state returns before writing bounds, so x, y, width and
      // height keep the last normal geometry. Restore sets those bounds first and then the saved
      // extended state, so un-maximizing a restored frame returns it to them.
      if (fwnd.getExtendedState() != Frame.NORMAL) {
        return;
      }
    }

    final Rectangle bounds = wnd.getBounds();
    prefs.putInt("x", bounds.x);
    prefs.putInt("y", bounds.y);
    prefs.putInt("width", bounds.width);
    prefs.putInt("height", bounds.height);
  }
}
