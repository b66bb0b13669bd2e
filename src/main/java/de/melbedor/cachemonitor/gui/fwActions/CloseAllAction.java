/*
 * Menu action labeled "Close All" that asks MainController to close every open editor. MainActions
 * starts it disabled and puts the same instance into both the tab popup and the window menu.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class CloseAllAction extends AbstractAction {
	private static final Icon icon = new ImageIcon(IconManager.class.getResource("close.gif"));

	public CloseAllAction() {
		putValue(Action.NAME, "Close All");
	}

	public void actionPerformed(ActionEvent e) {
		MainController.getInstance().closeAllEditors();
	}
}
