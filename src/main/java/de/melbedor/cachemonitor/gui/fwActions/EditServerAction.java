/*
 * Action that opens the edit flow for a server of the server tree. When triggered from a menu, it
 * casts the selected tree node to ServerNode, so a server must be selected. Callers holding a node
 * can call editServer directly.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.ServerNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class EditServerAction extends AbstractAction {
	private static final Icon icon = new ImageIcon(IconManager.class.getResource("editserver.gif"));

	public EditServerAction() {
		putValue(Action.NAME, "Edit Server");
		putValue(Action.SMALL_ICON, icon);
	}

	public void actionPerformed(ActionEvent e) {
		editServer((ServerNode) MainController.getInstance().serverTree.getSelectedNode());
	}
	
	public void editServer(ServerNode serverNode) {
		MainController.getInstance().serverTree.editServer(serverNode);
	}
}
