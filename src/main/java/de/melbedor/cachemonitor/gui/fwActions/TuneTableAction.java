/*
 * Runs the gateway's tuneTable on a namespace node selected in the server tree. It passes the
 * owning server and the namespace name, and any error is shown in a dialog.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.ServerNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.namespaces.NamespaceNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class TuneTableAction extends AbstractAction {
	private static final Icon icon = new ImageIcon(IconManager.class.getResource("tunetable.gif"));

	/**
	 * The constructor is package-private, so only classes in this package can create the action.
	 */
	TuneTableAction() {
		putValue(AbstractAction.NAME, "Calculate column selectivity (Tune Table)");
		putValue(AbstractAction.SMALL_ICON, icon);
	}
	public void actionPerformed(ActionEvent e) {
		try {
			ServerNode serverNode = MainController.getInstance().serverTree.getSelectedServerNode();
			// Without a selected server node the action does nothing.
			if (null == serverNode) return;
			MonitorTreeNode node = MainController.getInstance().serverTree.getSelectedNode();
			// Only a selected namespace node triggers tuning. Any other selection, including the
			// server node itself, does nothing. The namespace name is the node's toString, and "*"
			// is passed unchanged as the third argument.
			if (node instanceof NamespaceNode) {
				String ns = node.toString();
				CacheGateway.getInstance().tuneTable(serverNode.getServer(),ns,"*");
			}
		} catch (Exception ex) {
			ErrorHandler.showException(ex);
		}
	}
}
