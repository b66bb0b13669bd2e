/*
 * Starts Cache on the server selected in the tree through the gateway. The outcome is reported
 * only on the status bar.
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

public final class StartCacheAction extends AbstractAction {
    private static final Icon icon =  new ImageIcon(IconManager.class.getResource("product.png"));

    public StartCacheAction() {
        putValue(AbstractAction.NAME, "Start Cache");
		putValue(AbstractAction.SMALL_ICON, icon);
	}
	public void actionPerformed(ActionEvent e) {
		StatusBar statusBar = MainController.getInstance().statusBar;
		// The selected node must be a ServerNode. The cast happens outside the try block, so a
		// wrong selection is not caught here.
		ServerNode node = (ServerNode)MainController.getInstance().serverTree.getSelectedNode();
		try  {
			CacheGateway.getInstance().startCache(node.getServer());
		    // The success message uses the server's logical name.
		    statusBar.setStatus("Cache on "+node.getServer().getLogicalName()+" started");
		} catch (Exception ex) {
		   // Errors are only shown as a status bar message. No dialog appears and nothing is
		   // logged.
		   statusBar.setStatus("Error while starting Cache on "+node.getServer().getLogicalName()+" ! Error:"+ex.getMessage());
		}
	}
}
