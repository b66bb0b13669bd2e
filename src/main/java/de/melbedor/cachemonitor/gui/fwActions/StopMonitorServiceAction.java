/*
 * Stops the monitor service on the server selected in the tree through the gateway. It shares the
 * cancel icon with the stop-Cache action and reports on the status bar.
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

public final class StopMonitorServiceAction extends AbstractAction {
    private static final Icon icon = IconManager.cancelIcon;

    public StopMonitorServiceAction() {
        putValue(AbstractAction.NAME, "Stop Monitor Service");
		putValue(AbstractAction.SMALL_ICON, icon);
		putValue(AbstractAction.SHORT_DESCRIPTION,"Stop Monitor-Service" );
	}
	public void actionPerformed(ActionEvent e) {
		StatusBar statusBar = MainController.getInstance().statusBar;
		// The tree selection must be a ServerNode. The cast precedes the try block, so a failure
		// there is not caught below.
		ServerNode node = (ServerNode)MainController.getInstance().serverTree.getSelectedNode();
		try  {
			CacheGateway.getInstance().stopMonitorService(node.getServer());
		    // The message appears only once stopMonitorService has returned normally.
		    statusBar.setStatus("MonitorService on "+node.getServer().getLogicalName()+" stopped");
		} catch (Exception ex) {
		   // The error is shown only in the status bar, with the exception message appended.
		   statusBar.setStatus("Error while stopping MonitorService on "+node.getServer().getLogicalName()+" ! Error:"+ex.getMessage());
		}
	}
}
