/*
 * Popup entry for terminating a lock, shown with the delete icon in the lock table's menu.
 */
package de.melbedor.cachemonitor.gui.lock;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Menu entry for terminating a lock; always disabled.
 */
public final class TerminateLockAction extends AbstractAction {

	private static final Icon terminateIcon =
		new ImageIcon(IconManager.class.getResource("delete.gif"));
	private LockTab tab;

	TerminateLockAction(LockTab tab) {
		this.tab = tab;
		putValue(Action.NAME, "Terminate Lock");
		putValue(Action.SMALL_ICON, terminateIcon);
		// Disabled at construction, so Swing shows the entry grayed out and the menu never invokes
		// actionPerformed.
		setEnabled(false);
	}

	/** does nothing */
	public void actionPerformed(ActionEvent e) {
	}

}
