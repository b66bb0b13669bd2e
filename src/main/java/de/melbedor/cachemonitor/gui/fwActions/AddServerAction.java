/*
 * Action that adds a new server under a group of the server tree. When triggered from a menu, it
 * casts the tree's selected node to GroupNode, so that node must be a group. Callers that already
 * hold a group can call addServer directly.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import de.melbedor.cachemonitor.gui.GroupNode;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class AddServerAction extends AbstractAction {
	private static final Icon icon = new ImageIcon(IconManager.class.getResource("regserver.gif"));

	public AddServerAction() {
		putValue(Action.NAME, "Add Server");
		putValue(Action.SMALL_ICON, icon);
	}

	public void actionPerformed(ActionEvent e) {
		addServer((GroupNode)MainController.getInstance().serverTree.getSelectedNode());
	}
	
	public void addServer(GroupNode parentNode) {
		MainController.getInstance().serverTree.addServer(parentNode);
	}
}
