/*
 * Disconnects the server selected in the tree by its logical name, clears the status message and
 * removes the node from the controller. Failures leave the node in place and are reported.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.ServerNode;
import de.melbedor.cachemonitor.gui.StatusBar;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class DisconnectAction extends AbstractAction {
	private static final Icon icon = new ImageIcon(IconManager.class.getResource("disconnect.gif"));

	public DisconnectAction() {
		putValue(AbstractAction.NAME, "Disconnect");
		putValue(AbstractAction.SHORT_DESCRIPTION,"Disconnect form Server" );
		putValue(AbstractAction.SMALL_ICON, icon);
	}
	public void actionPerformed(ActionEvent e) {
		StatusBar statusBar = MainController.getInstance().statusBar;
		// The selected tree node must be a ServerNode, or the cast fails before the try block.
		ServerNode node = (ServerNode)MainController.getInstance().serverTree.getSelectedNode();
		String name = node.getLogicalName();
		try  {
			CacheGateway.getInstance().disconnect(name);
		    statusBar.setStatus("disconnected " + name);
			statusBar.showMessage("");
			// This is reached only when the disconnect succeeded, so a failed disconnect never
			// removes the node.
			MainController.getInstance().removeServer(node);
		} catch (Exception ex) {
			 // A failure is printed to the console and shown on the status bar. No dialog is
			 // raised.
			 ex.printStackTrace();
			 statusBar.setStatus("Error while disconnecting "+name+" ! Error:"+ex.getMessage());
		}
	}
}
