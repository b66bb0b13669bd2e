/*
 * Popup action that reloads the process list in place. It is labelled Refresh and uses the refresh
 * icon. It is shared by the node's menu and the table's menu.
 */
package de.melbedor.cachemonitor.gui.process;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public final class RefreshProcessAction extends AbstractAction {

	private final static Icon icon = new ImageIcon(IconManager.class.getResource("refresh.gif"));
	private ProcessListController controller;
	
	RefreshProcessAction(ProcessListController controller) {
		super();
		this.controller=controller;
		putValue(Action.NAME, "Refresh");
		putValue(Action.SMALL_ICON, icon);
		// F4 with no modifier keys is the accelerator. A menu item made from this action also
		// shows that key next to its label.
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F4,0));
		
	}
	public void actionPerformed(ActionEvent e) {
		// Calls reload, which fetches the rows again in place, not refresh, which tears the whole view
		// down.
		controller.reload();
	}

}
