/*
 * Action that removes a server group from the server tree. When triggered from a menu, it casts
 * the selected tree node to GroupNode, so a group must be selected. Callers holding the group can
 * call removeServerGroup directly.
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

public final class RemoveServerGroupAction extends AbstractAction {
	private static final Icon icon = new ImageIcon(IconManager.class.getResource("unregserver.gif"));

	public RemoveServerGroupAction() {
		putValue(Action.NAME, "Remove Server Group");
		putValue(Action.SMALL_ICON, icon);
	}

	public void actionPerformed(ActionEvent e) {
		removeServerGroup((GroupNode) MainController.getInstance().serverTree.getSelectedNode());
	}
	
	public void removeServerGroup(GroupNode node) {
		MainController.getInstance().serverTree.removeGroup(node);
	}
}
