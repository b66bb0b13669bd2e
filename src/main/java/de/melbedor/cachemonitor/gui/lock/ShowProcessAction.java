/*
 * Popup action that passes the PID of the LockTab's selected row to the main controller for its
 * Processlist node.
 */
package de.melbedor.cachemonitor.gui.lock;

import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Shows the PID of the selected lock in the process list.
 */
@SuppressWarnings("serial")
public final class ShowProcessAction extends AbstractAction {

	private static final Icon processIcon =
		new ImageIcon(IconManager.class.getResource("processinfo.gif"));
	private LockTab tab;

	ShowProcessAction(LockTab tab) {
		this.tab = tab;
		putValue(Action.NAME, "Show PID in Processlist");
		putValue(Action.SMALL_ICON, processIcon);
		this.tab = tab;
	}

	public void actionPerformed(ActionEvent e) {
		// Hands the node name and the PID, read from model column 0 of the selected lock row, to
		// MainController.updateMonitorNode.
		MainController.getInstance().updateMonitorNode("Processlist", tab.getSelectedPid());
	}

}
