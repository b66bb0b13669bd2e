/*
 * Starts the monitor service on the server selected in the tree through the gateway. Success or
 * failure is written to the status bar.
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

public final class StartMonitorServiceAction extends AbstractAction {
    private static final Icon icon =  new ImageIcon(IconManager.class.getResource("product.png"));

    public StartMonitorServiceAction() {
        putValue(AbstractAction.NAME, "Start Monitor Service");
		putValue(AbstractAction.SMALL_ICON, icon);
		putValue(AbstractAction.SHORT_DESCRIPTION,"Start Monitor-Service" );
	}
	public void actionPerformed(ActionEvent e) {
		StatusBar statusBar = MainController.getInstance().statusBar;
		// The cast requires the tree selection to be a ServerNode. It runs before the try block,
		// so a failing cast escapes this method.
		ServerNode node = (ServerNode)MainController.getInstance().serverTree.getSelectedNode();
		try  {
			CacheGateway.getInstance().startMonitorService(node.getServer());
		    // The status message is set only after startMonitorService returns without throwing.
		    statusBar.setStatus("MonitorService on "+node.getServer().getLogicalName()+" started");
		} catch (Exception ex) {
		   // A failure is only reported on the status bar with the exception message. No dialog is
		   // raised.
		   statusBar.setStatus("Error while starting MonitorService on "+node.getServer().getLogicalName()+" ! Error:"+ex.getMessage());
		}
	}
}
