/*
 * Popup action labelled "Terminate Process" that calls terminate. terminate ends the selected pid
 * on the server, reloads the list and shows the server's reply in the status bar.
 */
package de.melbedor.cachemonitor.gui.process;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class TerminateProcessAction extends AbstractAction {

	private final static Icon icon = new ImageIcon(IconManager.class.getResource("delete.gif"));
	private ProcessListController controller;
	
	TerminateProcessAction(ProcessListController controller) {
		super();
		this.controller=controller;
		putValue(Action.NAME, "Terminate Process");
		putValue(Action.SMALL_ICON, icon);
	}
	public void actionPerformed(ActionEvent e) {
		controller.terminate();
	}

}
