/*
 * Action labelled "Show Process details" that calls the controller's showDetails. showDetails
 * fetches the selected pid's variables into the variables tab. ShowVariablesAction does the same
 * work under another label.
 */
package de.melbedor.cachemonitor.gui.process;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ShowProcessDetailsAction extends AbstractAction {

	private final static Icon icon = new ImageIcon(IconManager.class.getResource("describe.gif"));
	private ProcessListController controller;
	
	ShowProcessDetailsAction(ProcessListController controller) {
		super();
		this.controller=controller;
		putValue(Action.NAME, "Show Process details");
		putValue(Action.SMALL_ICON, icon);
		this.controller=controller;
	}
	public void actionPerformed(ActionEvent e) {
		controller.showDetails();
	}

}
