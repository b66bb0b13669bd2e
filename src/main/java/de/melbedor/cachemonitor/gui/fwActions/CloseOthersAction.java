/*
 * Menu action labeled "Close All But This" that asks MainController to close the other editors.
 * MainActions starts it disabled and puts it into both the tab popup and the window menu.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class CloseOthersAction extends AbstractAction {
	private static final Icon icon = new ImageIcon(IconManager.class.getResource("close.gif"));

	public CloseOthersAction() {
		putValue(Action.NAME, "Close All But This");
	}

	public void actionPerformed(ActionEvent e) {
		MainController.getInstance().closeOtherEditors();
	}
}
