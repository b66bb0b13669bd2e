/*
 * restoreState and storeState pick the first StateHandler that fits the component, let it prepare
 * a name prefix, and pass it a Preferences node under this package's user node, so a component's
 * saved state is found again under the same name.
 */
package de.melbedor.cachemonitor.gui.controls.uistate;

import java.awt.Component;
import java.util.prefs.Preferences;

/**
 * The StateManager: stores and restores a component's state through the state handler of its
 * class, in a preferences node named after the component.
 */
public final class UIStateManager {
  /**
   * Handlers tried in this order; the first whose component class fits serves the component.
   */
  private static final StateHandler[] handlers = { new InternalFrameStateHandler(),
    new WindowStateHandler(), new SplitPaneStateHandler(), new TabbedPaneStateHandler(),
    new TableStateHandler(), new TreeStateHandler(), new ListStateHandler(),
    new ViewportStateHandler(), new DesktopPaneStateHandler() };

  private UIStateManager() {
  }

  /**
   * restores the state of <code>cmp</code>.
   */
  public static void restoreState(final Component cmp) {
    // Restore asks the handlers with true and store with false, so a handler can accept a
    // component for one direction only.
    final StateHandler handler = handlerFor(cmp, true);
    if (handler != null) {
      handler.restore(cmp, nodeFor(cmp, handler.prepare(cmp, true, "")));
    }
  }

  /**
   * stores the state of <code>cmp</code>.
   */
  public static void storeState(final Component cmp) {
    final StateHandler handler = handlerFor(cmp, false);
    if (handler != null) {
      handler.store(cmp, nodeFor(cmp, handler.prepare(cmp, false, "")));
    }
  }

  private static StateHandler handlerFor(final Component cmp, final boolean finished) {
    for (final StateHandler handler : handlers) {
      if (handler.getComponentClass().isInstance(cmp) && handler.accepts(cmp, finished)) {
        return handler;
      }
    }
    // With no fitting handler, restore and store do nothing.
    return null;
  }

  private static Preferences nodeFor(final Component cmp, final String prefix) {
    // Unnamed components fall back to their class name, so all unnamed instances of a class share
    // one node.
    final String name = cmp.getName() != null ? cmp.getName() : cmp.getClass().getName();
    return Preferences.userNodeForPackage(UIStateManager.class)
      .node((prefix == null || prefix.length() == 0 ? "" : prefix + ".") + name.replace('/', '.'));
  }
}
