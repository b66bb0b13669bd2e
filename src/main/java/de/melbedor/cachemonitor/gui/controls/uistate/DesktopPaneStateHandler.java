/*
 * Keeps the saved state of internal frames in step with a desktop pane's contents. When prepare is
 * called with finished set, it attaches a listener to the pane. From then on, a frame added to the
 * pane is restored through UIStateManager the first time it gets that listener, and a frame that
 * is removed or hidden is stored. The listener detaches itself when the pane loses its parent, and
 * store and restore do nothing.
 */
package de.melbedor.cachemonitor.gui.controls.uistate;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * This is not a class for storing the desktop panes state but rather listens on
 * all internal frames inside the desktop pane.
 */
public class DesktopPaneStateHandler extends AbstractStateHandler {
  /**
   * One instance serves every desktop pane; it holds no fields, and its identity is what
   * componentAdded checks for.
   */
  private static final DesktopPaneListener listener = new DesktopPaneListener();

  /**
   * create new handler.
   */
  public DesktopPaneStateHandler() {
    super(JDesktopPane.class);
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#restore(
   * 		java.awt.Component, java.util.prefs.Preferences)
   */
  public void restore(final Component cmp, final Preferences prefs) {
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#store(
   * 		java.awt.Component, java.util.prefs.Preferences)
   */
  public void store(final Component cmp, final Preferences prefs) {
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#prepare(
   * 		java.awt.Component, boolean, java.lang.String)
   */
  public String prepare(final Component cmp, final boolean finished,
    final String currentPrefix) {
    // Only the finished pass installs the listener; both passes return null.
    if (!finished) {
      return null;
    }
    listener.install((JDesktopPane) cmp);
    return null;
  }

  private static final class DesktopPaneListener
    implements ContainerListener, HierarchyListener, ComponentListener {
    public void componentAdded(final ContainerEvent event) {
      // Swing's default desktop manager iconifies a frame by removing it and adding its icon, so
      // componentRemoved has just stored the frame and dropped the listener; this branch
      // re-attaches the listener without restoring.
      if (event.getChild() instanceof JInternalFrame.JDesktopIcon) {
        ((JInternalFrame.JDesktopIcon) event.getChild()).getInternalFrame()
          .addComponentListener(this);
      } else {
        final JInternalFrame child = (JInternalFrame) event.getChild();
        // A frame that already carries this listener, such as one returning from its icon, is not
        // restored again.
        if (!Arrays.asList(child.getComponentListeners())
          .contains(this)) {
          child.addComponentListener(this);
          UIStateManager.restoreState(child);
        }
      }
    }

    public void componentRemoved(final ContainerEvent event) {
      if (event.getChild() instanceof JInternalFrame.JDesktopIcon) {
        return;
      }
      UIStateManager.storeState(event.getChild());
      event.getChild().removeComponentListener(this);
    }

    public void hierarchyChanged(final HierarchyEvent e) {
      if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0
        && e.getChangedParent() == null) {
        // the desktop pane was removed from its parent: detach the listeners.
        ((JDesktopPane) e.getChanged()).removeHierarchyListener(this);
        ((JDesktopPane) e.getChanged()).removeContainerListener(this);
      }
    }

    public void componentHidden(final ComponentEvent e) {
      UIStateManager.storeState(e.getComponent());
    }

    public void componentMoved(final ComponentEvent e) {
    }

    public void componentResized(final ComponentEvent e) {
    }

    public void componentShown(final ComponentEvent e) {
    }

    public void install(final JDesktopPane cmp) {
      cmp.addContainerListener(this);
      cmp.addHierarchyListener(this);
    }
  }
}
