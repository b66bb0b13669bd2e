/*
 * Action that removes a server from the server tree. When triggered from a menu, it casts the
 * selected tree node to ServerNode, so a server must be selected. Callers holding the node can
 * call removeServer directly.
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

public final class RemoveServerAction extends AbstractAction {
	private static final Icon icon = new ImageIcon(IconManager.class.getResource("unregserver.gif"));

	public RemoveServerAction() {
		putValue(Action.NAME, "Remove Server");
		putValue(Action.SMALL_ICON, icon);
	}

	public void actionPerformed(ActionEvent e) {
		removeServer((ServerNode) MainController.getInstance().serverTree.getSelectedNode());
	}
	
	public void removeServer(ServerNode serverNode) {
		MainController.getInstance().serverTree.removeServer(serverNode);
	}
}
