/*
 * Creates one instance of each main-window action and holds it in a public field. Some fields hold
 * action types other than their names suggest: for example, disconnectAction is a
 * StartMonitorServiceAction and helpAction is a TuneTableAction. The constructor sets the starting
 * enabled states and adds the actions to the window's menus. Later, updateForPath, setConnected
 * and setServerActionsEnabled switch actions on and off as the tree selection and connection
 * change. Each action is a single shared instance, so every menu item built from it follows the
 * same enabled state.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import de.melbedor.cachemonitor.gui.MainWindow;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.RefreshServerAction;
import de.melbedor.cachemonitor.gui.ServerNode;
import de.melbedor.cachemonitor.gui.namespaces.NamespaceNode;

import javax.swing.Action;
import javax.swing.tree.TreePath;

public final class MainActions {
	public Action functionsAction = new AboutAction();
	public Action exitAction = new ExitAction();
	/**
	 * openAction and connectAction are two separate ConnectAction instances, so enabling one does
	 * not enable the other.
	 */
	public Action openAction = new ConnectAction();
	public Action propertiesAction = new DisconnectAction();
	public Action disconnectAction = new StartMonitorServiceAction();
	public Action reconnectAction = new StopMonitorServiceAction();
	public Action connectAction = new ConnectAction();
	public Action disconnectAllAction = new StartCacheAction();
	public Action serverInfoAction = new RefreshServerAction();
	public Action addServerAction = new AddServerAction();
	public Action removeServerAction = new RemoveServerAction();
	public Action removeServerGroupAction = new RemoveServerGroupAction();
	public Action editServerAction = new EditServerAction();
	public Action addServerGroupAction = new AddServerGroupAction();
	public Action copyServerAction = new CopyServerAction();
	public Action newQueryAnalyzerAction = new NewQueryAnalyzerAction();
	public Action queryToolAction = new NewQueryAnalyzerAction2();
	/**
	 * Typed as LastQueryAnalyzerAction rather than Action so callers can reach refreshName, which
	 * NewQueryAnalyzerAction calls after saving the last server and namespace.
	 */
	public LastQueryAnalyzerAction viewAction = new LastQueryAnalyzerAction();
	public Action closeServerAction = new CloseQueryAnalyzerAction();
	public Action closeAllAction = new CloseAllAction();
	public Action closeOthersAction = new CloseOthersAction();
	public Action helpAction = new TuneTableAction();
	public Action stopCacheAction = new StopCacheAction();
	// popup menus of the server, group and namespace nodes
	public Action serverMenuFirstAction = newQueryAnalyzerAction;
	public Action serverMenuSecondAction = openAction;
	public Action serverMenuThirdAction = propertiesAction;
	public Action serverMenuFourthAction = disconnectAction;
	public Action serverMenuFifthAction = reconnectAction;
	public Action serverMenuSixthAction = disconnectAllAction;
	public Action serverMenuSeventhAction = stopCacheAction;
	public Action serverMenuEighthAction = serverInfoAction;
	public Action serverMenuNinthAction = copyServerAction;
	public Action serverMenuTenthAction = editServerAction;
	public Action serverMenuEleventhAction = removeServerAction;
	public Action groupMenuFirstAction = addServerAction;
	public Action groupMenuSecondAction = addServerGroupAction;
	public Action groupMenuThirdAction = removeServerGroupAction;
	public Action primaryMenuAction = newQueryAnalyzerAction;
	public Action secondaryMenuAction = helpAction;
	

	/**
	 * Only the add-server and add-group actions start enabled among those set here. Actions never
	 * touched here, such as exit and the query tools, keep the default enabled state of their own
	 * class.
	 */
	public MainActions(MainWindow window) {
		this.connectAction.setEnabled(false);
		this.disconnectAllAction.setEnabled(false);
		this.disconnectAction.setEnabled(false);
		this.reconnectAction.setEnabled(false);
		this.stopCacheAction.setEnabled(false);
		this.removeServerGroupAction.setEnabled(false);
		this.editServerAction.setEnabled(false);
		this.removeServerAction.setEnabled(false);
		this.copyServerAction.setEnabled(false);
		this.addServerAction.setEnabled(true);
		this.addServerGroupAction.setEnabled(true);
		this.newQueryAnalyzerAction.setEnabled(false);
		this.closeServerAction.setEnabled(false);
		this.closeOthersAction.setEnabled(false);
		this.closeAllAction.setEnabled(false);
		// attach Actions to menu
		window.fileMenu.add(this.exitAction);
		window.helpMenu.add(this.functionsAction);
		window.toolsMenu.add(this.newQueryAnalyzerAction);
		window.toolsMenu.add(this.queryToolAction);
		window.toolsMenu.add(this.viewAction);
		window.tabPopupMenu.add(this.closeServerAction);
		window.tabPopupMenu.add(this.closeOthersAction);
		window.tabPopupMenu.add(this.closeAllAction);
		window.windowMenu.add(this.closeServerAction);
		window.windowMenu.add(this.closeOthersAction);
		window.windowMenu.add(this.closeAllAction);
		window.serverMenu.add(this.openAction);
		window.serverMenu.add(this.propertiesAction);
		window.serverMenu.addSeparator();
		window.serverMenu.add(this.addServerGroupAction);
		window.serverMenu.add(this.removeServerGroupAction);
		window.serverMenu.add(this.addServerAction);
		window.serverMenu.add(this.removeServerAction);
		window.serverMenu.add(this.editServerAction);
		window.serverMenu.add(this.copyServerAction);
		window.serverMenu.add(this.serverInfoAction);

		// The last call sets the state for "nothing selected": open, server info and properties
		// all start disabled.
		setConnectionState(false, true);
	}

	/**
	 * A null path is treated like an empty selection. A ServerNode enables the query analyzer and
	 * follows that server's connection state. A NamespaceNode also enables the query analyzer, but
	 * leaves the connection actions as if nothing were selected. Any other node disables the query
	 * analyzer.
	 */
	public void updateForPath(TreePath path) {
		if (path == null) {
			setConnectionState(false, true);

			return;
		}

		MonitorTreeNode lastPathComponent = (MonitorTreeNode) path.getLastPathComponent();

		if (lastPathComponent instanceof ServerNode) {
			ServerNode serverNode = (ServerNode) lastPathComponent;
			this.newQueryAnalyzerAction.setEnabled(true);
			this.setConnected(serverNode.isConnected());
		} else if (lastPathComponent instanceof NamespaceNode) {
			this.newQueryAnalyzerAction.setEnabled(true);
			setConnectionState(false, true);
		} else {
			this.newQueryAnalyzerAction.setEnabled(false);
			setConnectionState(false, true);
		}
	}

	/**
	 * Actions that need a selected server node: stop monitor service, start and stop Caché, copy.
	 */
	public void setServerActionsEnabled(boolean enabled) {
		this.reconnectAction.setEnabled(enabled);
		this.disconnectAllAction.setEnabled(enabled);
		this.stopCacheAction.setEnabled(enabled);
		this.copyServerAction.setEnabled(enabled);
	}

	public void setConnected(boolean isConnected) {
		setConnectionState(isConnected, false);
	}

	/**
	 * openAction is enabled only when something is selected and it is not connected. Traced:
	 * (false, true) disables it, (false, false) enables it, and (true, either) disables it. Server
	 * info and properties simply follow isConnected.
	 */
	public void setConnectionState(boolean isConnected, boolean nothingSelected) {
		if (!isConnected && nothingSelected) {
			this.openAction.setEnabled(false);
		} else {
			this.openAction.setEnabled(!isConnected);
		}

		this.serverInfoAction.setEnabled(isConnected);
		this.propertiesAction.setEnabled(isConnected);
	}
}
