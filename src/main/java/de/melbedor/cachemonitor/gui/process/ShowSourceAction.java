/*
 * Action labelled "Show Routine-Sourcecode or SQL" that calls showSource. showSource loads the
 * selected row's routine code or cached SQL into the editor tab. Apart from its label, it does
 * what ShowSourceOrLastSqlAction does.
 */
package de.melbedor.cachemonitor.gui.process;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ShowSourceAction extends AbstractAction {

	private final static Icon icon = new ImageIcon(IconManager.class.getResource("describe.gif"));
	private ProcessListController controller;
	
	ShowSourceAction(ProcessListController controller) {
		super();
		this.controller=controller;
		putValue(Action.NAME, "Show Routine-Sourcecode or SQL");
		putValue(Action.SMALL_ICON, icon);
	}
	public void actionPerformed(ActionEvent e) {
		controller.showSource();
	}

}
