/*
 * Action carrying a name, an icon, and short and long descriptions for dropping the monitor
 * functions on the selected server. When it is triggered, it asks MainController for the selected
 * server. Any exception from that lookup is shown through ErrorHandler, not thrown to the Swing
 * event thread.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class DropFunctionsAction extends AbstractAction {
	private static final Icon icon = new ImageIcon(IconManager.class.getResource("delete.gif"));

	public DropFunctionsAction() {
		putValue(Action.NAME, "Drop Caché Monitor functions");
		putValue(Action.SMALL_ICON, icon);
		putValue(Action.SHORT_DESCRIPTION, "Drop Caché Monitor functions");
		putValue(Action.LONG_DESCRIPTION, "Drop Caché Monitor functions on selected server");
	}

	public void actionPerformed(ActionEvent e) {
		try {
			MainController.getInstance().getSelectedServer();
		} catch (Exception ex) {
			ErrorHandler.showException(ex);
		}
	}
}
