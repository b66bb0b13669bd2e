/*
 * Popup action labelled "Show Process variables" that calls showDetails. showDetails fetches the
 * selected process's variables into the variables tab and fits the column widths.
 */
package de.melbedor.cachemonitor.gui.process;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ShowVariablesAction extends AbstractAction {

	private final static Icon icon = new ImageIcon(IconManager.class.getResource("describe.gif"));
	private ProcessListController controller;
	
	ShowVariablesAction(ProcessListController controller) {
		super();
		this.controller=controller;
		putValue(Action.NAME, "Show Process variables");
		putValue(Action.SMALL_ICON, icon);
		this.controller=controller;
	}
	public void actionPerformed(ActionEvent e) {
		controller.showDetails();
	}

}
