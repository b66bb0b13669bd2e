/*
 * Opens a new SQL analyser editor for a server and namespace, asking the user for whichever one
 * the tree selection does not give. Server choices come from all groups in the user preferences,
 * and namespace choices come from the gateway. The last server and each server's last namespace
 * are remembered in node preferences and preselected next time. The same modal SelectionDialog is
 * reused for the second question when the first was asked. Every failure along the way is shown
 * through ErrorHandler.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import com.selberix.jdbc.CacheConnection;

import de.melbedor.cachemonitor.config.Group;
import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.DialogUtils;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.SelectionDialog;
import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.namespaces.NamespaceNode;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public final class NewQueryAnalyzerAction extends AbstractAction {
	private static final Icon icon = new ImageIcon(IconManager.class.getResource("query.gif"));

	public NewQueryAnalyzerAction() {
		putValue(NAME, "New Query Analyzer for selected Server\\Namespace");
		putValue(SMALL_ICON, icon);
		putValue(SHORT_DESCRIPTION, "New Query Analyzer on selected Server\\Namespace");
		// Ctrl+Q triggers this action wherever it is installed as a menu item.
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_DOWN_MASK); 
		putValue(ACCELERATOR_KEY, key);
	}

	/**
	 * Nothing is opened when either dialog is cancelled, or when no usable namespace results:
	 * null, empty or blank.
	 */
	public void actionPerformed(ActionEvent e) {
		try {

			// look at selected node
			MonitorTreeNode rawNode = MainController.getInstance().serverTree.getSelectedNode();
			Server selectedServer = MainController.getInstance().getSelectedServer();
			SelectionDialog serverListDlg = null;
			// means nothing has been selected
			if (null == selectedServer) {
				serverListDlg = new SelectionDialog(MainController.getInstance().mainWindow, "Please select", true);
				Group[] groups = MainController.getInstance().userPreferences.getGroups();
				List servers = new ArrayList();
				collectServers(groups, servers);
				// Preferences give an empty string when nothing was saved yet, and no logical name
				// is expected to match it, so the first row is selected instead.
				String lastServerStr = MainController.getInstance().nodePreferences.get("lastServer", "");
				Server lastServer = null;
				DefaultListModel listModel = new DefaultListModel();

				for (int i = 0; i < servers.size(); i++) {
					Server server = (Server) servers.get(i);

					// The match ignores case, and when several servers match, the last one in the
					// list wins.
					if (server.getLogicalName().equalsIgnoreCase(lastServerStr)) {
						lastServer = server;
					}

					listModel.addElement(server);
				}

				serverListDlg.serverList.setModel(listModel);

				if (null != lastServer) {
					serverListDlg.serverList.setSelectedValue(lastServer, true);
				} else {
					serverListDlg.serverList.getSelectionModel().setSelectionInterval(0, 0);
				}

				serverListDlg.messageLabel.setText("Please select Cache-Server");
				DialogUtils.centerDialog(serverListDlg);
				serverListDlg.setVisible(true);

				if (serverListDlg.isCancelled()) {
					return;
				}

				// A closed dialog with no selected row leaves selectedServer as it was.
				if (-1 != serverListDlg.serverList.getSelectedIndex()) {
					selectedServer = (Server) serverListDlg.serverList.getSelectedValue();
					MainController.getInstance().nodePreferences.put("lastServer", selectedServer.toString());
				}
			}

			String namespace = null;

			// A selected NamespaceNode gives the namespace directly, with no server round trip and
			// no dialog.
			if ((null != rawNode) && (rawNode instanceof NamespaceNode)) {
				namespace = rawNode.toString();
			} else {
				List namespaces = CacheGateway.getInstance().getNamespaces(selectedServer);
				if (null == serverListDlg) {
					serverListDlg = new SelectionDialog(MainController.getInstance().mainWindow, "Please select", true);
				}

				populateServerList(namespaces, serverListDlg);

				// Final copies let the refresh listener reuse the server and dialog. The listener
				// is added to a dialog created during this same call, so it is attached once per
				// dialog.
				final Server serverback = selectedServer;
				final SelectionDialog dlgBack = serverListDlg;
				serverListDlg.refreshButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						loadNamespaces(serverback, dlgBack);
					}
				});

				// The preference key is the server's logical name followed by "/lastNamespace", so
				// each server remembers its own namespace.
				String lastNamespace = MainController.getInstance().nodePreferences.get(selectedServer.getLogicalName() + "/lastNamespace", "");
	
				if (lastNamespace.length() == 0) {
					serverListDlg.serverList.getSelectionModel().setSelectionInterval(0, 0);
				} else {
					serverListDlg.serverList.setSelectedValue(lastNamespace, true);
				}
	
				serverListDlg.messageLabel.setText("Please select Namespace at " + selectedServer.getLogicalName());
				DialogUtils.centerDialog(serverListDlg);
				serverListDlg.setVisible(true);
	
				if (serverListDlg.isCancelled()) {
					return;
				}
	
				if (-1 != serverListDlg.serverList.getSelectedIndex()) {
					namespace = (String)serverListDlg.serverList.getSelectedValue();
				}
			}

			if ((namespace == null) || (namespace.trim().length() == 0)) {
				return;
			}

			// Both choices are saved before the connection opens, so they are remembered even if
			// opening it throws.
			MainController.getInstance().nodePreferences.put("lastServer", selectedServer.toString());
			MainController.getInstance().nodePreferences.put(selectedServer.getLogicalName() + "/lastNamespace", namespace);
			MainController.getInstance().actions.viewAction.refreshName();
			// The connection is opened on the chosen namespace, and the analyser editor receives
			// it together with the server and namespace.
			CacheConnection connection = CacheGateway.getInstance().openCacheConnection(selectedServer, (CacheConnection) null, namespace);
			SqlAnalyser analyser = new SqlAnalyser(connection, selectedServer, namespace);
			MainController.getInstance().openEditor(analyser);
		} catch (Exception exc) {
			ErrorHandler.showException(exc);
		}
	}
	
	/**
	 * Shows the dialog's refresh button and replaces the list model with the namespaces in their
	 * given order; the previous selection is lost.
	 */
	private void populateServerList(List namespaces, SelectionDialog serverListDlg) {
		serverListDlg.showRefreshButton();
		DefaultListModel listModel = new DefaultListModel();

		for (int i = 0; i < namespaces.size(); i++) {
			listModel.addElement(namespaces.get(i));
		}

		serverListDlg.serverList.setModel(listModel);
	}
	
	/**
	 * Backs the dialog's refresh button: reloads the namespaces through the gateway's
	 * loadNamespaces and refills the list. Errors are shown without closing the dialog.
	 */
	private void loadNamespaces(Server selectedServer, SelectionDialog serverListDlg) {
		try {
			List namespaces = CacheGateway.getInstance().loadNamespaces(selectedServer);
			populateServerList(namespaces, serverListDlg);
		} catch (Exception ex) {
			ErrorHandler.showException(ex);
		}
	}

	/**
	 * Walks the group tree depth first, adding a group's nested servers before its own. For
	 * example, group A holding subgroup B with server s2, plus its own server s1, gives [s2, s1].
	 */
	private void collectServers(Group[] groups, List serverList) {
		for (int i = 0; i < groups.length; i++) {
			Group group = groups[i];

			collectServers(group.getGroups(), serverList);

			Server[] servers = group.getServers();
	
			for (int j = 0; j < servers.length; j++) {
				serverList.add(servers[j]);
			}
		}
	}
}
