/*
 * Connects a server tree node to its database, marks the node connected and refreshes it, then
 * fetches the licence text as the node's note. The licence step runs only if the connection
 * succeeded.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.ServerNode;
import de.melbedor.cachemonitor.gui.StatusBar;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ConnectAction extends AbstractAction {
	private static final Icon icon = new ImageIcon(IconManager.class.getResource("connect.gif"));

	public ConnectAction() {
		putValue(AbstractAction.NAME, "Connect");
		putValue(AbstractAction.SHORT_DESCRIPTION,"Connect to Server" );
		putValue(AbstractAction.SMALL_ICON, icon);
	}
	public void actionPerformed(ActionEvent e) {
		// A ServerNode passed as the event source takes priority. Otherwise the tree selection is
		// used, and it must then be a ServerNode.
		if (e.getSource() instanceof ServerNode) {
			connectTo((ServerNode)e.getSource());
		} else {
			connectTo((ServerNode)MainController.getInstance().serverTree.getSelectedNode());
		} 
	}
	private void connectTo(ServerNode serverNode) {
		StatusBar statusBar = MainController.getInstance().statusBar;
		Server server = serverNode.getServer();
		try  {
			CacheGateway.getInstance().connectDatabase(server);
		    statusBar.setStatus("connected to " +  server.getLogicalName());
		    // The node is flagged connected before the refresh, so the redrawn node shows the new
		    // state.
		    serverNode.setConnected(true);
			MainController.getInstance().refreshServerNode(serverNode);
		} catch (InterruptedException e2) {
			return;
		} catch (Exception ex) {
			 // On any other failure the node is marked failed and the error is shown. The return
			 // skips the licence lookup.
			 serverNode.markFailed();
			 ErrorHandler.showException(ex);
			 return;
		}
		// A licence failure is only reported on the status bar. The connection and its connected
		// flag stay as they are.
		try {
			String licenseInfo = CacheGateway.getInstance().getLicenseInfo(server);
			serverNode.setNote(licenseInfo);
			statusBar.showMessage(licenseInfo);
		} catch (Exception ex) {
		   statusBar.setStatus("Can't display license info "+server+"! Message:"+ex.getMessage());
		}
	}
}
