/*
 * Opens a query analyzer after two modal steps in one SelectionDialog. The first step picks a
 * server from all configured groups, preselecting the remembered one. The second step lists that
 * server's namespaces in the same dialog list. Each choice is saved in node preferences, and
 * viewAction's name is refreshed before the connection is opened.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import com.selberix.jdbc.CacheConnection;

import de.melbedor.cachemonitor.config.Group;
import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.DialogUtils;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.SelectionDialog;
import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public final class NewQueryAnalyzerAction2  extends AbstractAction {
	private static final Icon icon =  new ImageIcon(IconManager.class.getResource("query.gif"));
    public  NewQueryAnalyzerAction2(){
		putValue(AbstractAction.NAME, "New Query Analyzer");
		putValue(AbstractAction.SMALL_ICON, icon);
		putValue(AbstractAction.SHORT_DESCRIPTION,"New Query Analyzer with Dialog for Server\\Namespace" );
		// Ctrl+O opens this two-step dialog.
		putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_DOWN_MASK));
    }

    public void actionPerformed(ActionEvent e) {
        try {

            final SelectionDialog dialog = new SelectionDialog(MainController.getInstance().mainWindow,"Please select",true);

            Group root[] = MainController.getInstance().userPreferences.getGroups();
            java.util.List serverList=new ArrayList();

            collectServers(root,serverList);
            String  lastServerValue = MainController.getInstance().nodePreferences.get("lastServer","");
            Server selectedServer = null;
            DefaultListModel model = new DefaultListModel();
            // Names are matched case-insensitively. If several servers match, the last one in list
            // order is preselected.
            for (int i = 0; i < serverList.size(); i++) {
                Server s = (Server) serverList.get(i);
                if (s.getLogicalName().equalsIgnoreCase(lastServerValue))
                {
                    selectedServer = s;
                }
                model.addElement(s);
            }
            dialog.serverList.setModel(model);
            if (null != selectedServer) {
                dialog.serverList.setSelectedValue(selectedServer, true);
            } else {
                // With no remembered match, the first row is selected.
                dialog.serverList.getSelectionModel().setSelectionInterval(0,0);
            }
            dialog.messageLabel.setText("Please select Caché-Server");
            DialogUtils.centerDialog(dialog);
            dialog.setVisible(true);

            if (dialog.isCancelled())
                return;
            // Cancelling or leaving nothing selected ends the action before anything is saved.
            if(-1 == dialog.serverList.getSelectedIndex() )
                return;

            selectedServer = (Server) dialog.serverList.getSelectedValue();
            // A final copy is needed so the anonymous listener below can capture the chosen
            // server.
            final Server namespaceServer = selectedServer;

            // The refresh button is wired only after the server is known. It reloads through
            // loadNamespaces, whereas the first fill uses getNamespaces.
            dialog.refreshButton.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                   fillNamespaceList(namespaceServer, dialog);
                }
            });
            // The server choice is stored now, so it is remembered even if the namespace step is
            // cancelled or fails.
            MainController.getInstance().nodePreferences.put("lastServer",selectedServer.toString());
            MainController.getInstance().actions.viewAction.refreshName();



            java.util.List namespaces = CacheGateway.getInstance().getNamespaces(selectedServer);
            // The same dialog and list are reused. Their model is replaced by namespace strings,
            // and the refresh button is shown.
            fillServerList(namespaces, dialog);

            String lastNamespace = MainController.getInstance().nodePreferences.get(selectedServer.getLogicalName()+"/lastNamespace", "");
            // With no remembered namespace for this server, the first row is selected.
            if(lastNamespace.length() == 0) {
                dialog.serverList.getSelectionModel().setSelectionInterval(0,0);
            } else {
                dialog.serverList.setSelectedValue(lastNamespace,true);
            }
            dialog.messageLabel.setText("Please select Namespace at "+selectedServer.getLogicalName());
            DialogUtils.centerDialog(dialog);
            dialog.setVisible(true);

            if (dialog.isCancelled())
                return;
            if(-1 == dialog.serverList.getSelectedIndex() )
                return;

            String selectedNamespace = (String) dialog.serverList.getSelectedValue();
            // A missing or blank namespace ends the action without saving it.
            if (null ==selectedNamespace )
                return;
            if (selectedNamespace.trim().length() == 0)
                return;
            // The namespace is stored before connecting, so a failing connection still updates the
            // remembered namespace and the label.
            MainController.getInstance().nodePreferences.put(selectedServer.getLogicalName()+"/lastNamespace", selectedNamespace);
            MainController.getInstance().actions.viewAction.refreshName();
            CacheConnection con = CacheGateway.getInstance().openCacheConnection(selectedServer, null, selectedNamespace);
            SqlAnalyser queryAnalyzer = new SqlAnalyser(con, selectedServer, selectedNamespace);

            MainController.getInstance().openEditor(queryAnalyzer);

        } catch (Exception ex) {
            // Any failure in either step is shown in an error dialog.
            ErrorHandler.showException(ex);
        }
    }

    /**
     * Copies the entries into a fresh model and swaps it in. The list's previous entries and
     * selection are dropped.
     */
    private void fillServerList(java.util.List namespaces, SelectionDialog dialog) {
        dialog.showRefreshButton();
        DefaultListModel model = new DefaultListModel();
        for (int i = 0; i < namespaces.size(); i++) {
            model.addElement(namespaces.get(i));
        }
        dialog.serverList.setModel(model);
    }

    /**
     * Runs from the refresh button, so errors are shown here and not passed to the caller.
     */
    private void fillNamespaceList(Server selectedServer, SelectionDialog dialog) {
        try {
            java.util.List namespaces = CacheGateway.getInstance().loadNamespaces(selectedServer);
            fillServerList(namespaces, dialog);
        } catch(Exception e) {
            ErrorHandler.showException(e);
        }

    }

    /**
     * Depth-first walk. A group's subgroups are added before its own servers. For example, group A
     * holding subgroup B (server b) and server a yields [b, a].
     */
    private void collectServers(Group[] root, java.util.List result) {
        for (int i = 0; i < root.length; i++) {
            Group group = root[i];
            collectServers(group.getGroups(),result);
            Server servers[] = group.getServers();
            for (int j=0; j < servers.length; j++) {
                result.add(servers[j]);
            }
        }
    }
}
