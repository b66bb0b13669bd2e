/*
 * Action that copies a server entry in the server tree. It needs the tree's selected node to be a
 * ServerNode whose parent is a GroupNode, and it passes that parent and node to the tree's
 * copyServer.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import de.melbedor.cachemonitor.gui.GroupNode;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.ServerNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class CopyServerAction extends AbstractAction {
	private static final Icon icon = new ImageIcon(IconManager.class.getResource("regserver.gif"));

	public CopyServerAction() {
		putValue(Action.NAME, "Copy Server");
		putValue(Action.SMALL_ICON, icon);
	}

	public void actionPerformed(ActionEvent e) {
		ServerNode node = (ServerNode)MainController.getInstance().serverTree.getSelectedNode();
		GroupNode parentNode = (GroupNode)node.getParent();
		MainController.getInstance().serverTree.copyServer(parentNode, node);
	}
}
