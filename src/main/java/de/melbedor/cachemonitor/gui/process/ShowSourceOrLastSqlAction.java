/*
 * Popup action labelled "Show Routine-Sourcecode or last SQL" that calls showSource. showSource
 * puts the selected row's routine code or formatted cached SQL into the editor tab.
 */
package de.melbedor.cachemonitor.gui.process;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ShowSourceOrLastSqlAction extends AbstractAction {

	private final static Icon icon = new ImageIcon(IconManager.class.getResource("describe.gif"));
	private ProcessListController controller;
	
	ShowSourceOrLastSqlAction(ProcessListController controller) {
		super();
		this.controller=controller;
		putValue(Action.NAME, "Show Routine-Sourcecode or last SQL");
		putValue(Action.SMALL_ICON, icon);
	}
	public void actionPerformed(ActionEvent e) {
		controller.showSource();
	}

}
