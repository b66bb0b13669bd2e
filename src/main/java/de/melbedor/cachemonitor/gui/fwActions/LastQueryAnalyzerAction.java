/*
 * Reopens a query analyzer for the server and namespace remembered in node preferences. It reads
 * the key "lastServer" and the key "<logicalName>/lastNamespace". It also rewrites its own menu
 * label from those same keys whenever refreshName is called.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import com.selberix.jdbc.CacheConnection;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class LastQueryAnalyzerAction extends AbstractAction {
	private static final Icon icon =  new ImageIcon(IconManager.class.getResource("query.gif"));
    /**
     * This field is static, so every instance shares the last computed label.
     */
    private static String lastLabel = "";
    private static final String titlePrefix = "New Query Analyzer for ";

    public LastQueryAnalyzerAction(){
		putValue(AbstractAction.SMALL_ICON, icon);
		putValue(AbstractAction.NAME, "New Query Analyzer for  Server\\Namespace");

		putValue(AbstractAction.SHORT_DESCRIPTION,"New Query Analyzer for  last Server and Namespace" );
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // Each missing piece ends the action silently: no stored server, a name the controller
            // does not know, or no stored namespace.
            String lastServerValue = MainController.getInstance().nodePreferences.get("lastServer","");
            if ("".equals(lastServerValue)) return;
            Server selectedServer = MainController.getInstance().getServer(lastServerValue);
            if (selectedServer == null) return;
              String lastNamespace = MainController.getInstance().nodePreferences.get(selectedServer.getLogicalName()+"/lastNamespace", "");
            if ("".equals(lastNamespace)) return;

            // The connection is opened before the analyzer is built, because the analyzer is
            // constructed with the open connection.
            CacheConnection con = CacheGateway.getInstance().openCacheConnection(selectedServer, null, lastNamespace);
            SqlAnalyser queryAnalyzer = new SqlAnalyser(con, selectedServer, lastNamespace);
            MainController.getInstance().openEditor(queryAnalyzer);

        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        }
    }

    /**
     * Builds the label from preferences. Server "srv1" with namespace "USER" gives "New Query
     * Analyzer for USER@srv1". Without a stored namespace it gives "New Query Analyzer for srv1".
     * If the server cannot be found, the label is left unchanged.
     */
    public void refreshName() {
        String lastServerValue = MainController.getInstance().nodePreferences.get("lastServer","");
        Server selectedServer = MainController.getInstance().getServer(lastServerValue);
        if (selectedServer == null) return;
        String lastNamespace = MainController.getInstance().nodePreferences.get(selectedServer.getLogicalName()+"/lastNamespace", "");
        if ("".equals(lastNamespace)) {
            lastLabel = lastServerValue;
        } else {
            lastLabel = lastNamespace+"@"+lastServerValue;
        }
        putValue(AbstractAction.NAME, titlePrefix + lastLabel);
    }
}
