/*
 * Popup action that sends the selected pid to the monitor node named Locktable. The process can
 * then be found in the lock table view.
 */
package de.melbedor.cachemonitor.gui.process;

import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ShowLocktableAction extends AbstractAction {

	private final static Icon icon = new ImageIcon(IconManager.class.getResource("lock.gif"));
	private ProcessListController controller;
	
	ShowLocktableAction(ProcessListController controller) {
		super();
		this.controller=controller;
		putValue(Action.NAME, "Show PID in Locktable");
		putValue(Action.SMALL_ICON, icon);
		// This repeats the controller assignment made a few lines earlier, with the same value.
		this.controller=controller;
	}

	public void actionPerformed(ActionEvent e) {
		// getSelectedPid reads column 1 of the selected row, so a row must be selected.
		MainController.getInstance().updateMonitorNode("Locktable", controller.getSelectedPid());
	}

}
