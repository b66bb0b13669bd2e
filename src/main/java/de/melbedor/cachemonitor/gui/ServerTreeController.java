/*
 * Drives the server JTree: it builds the top-level groups from the user preferences, then fills
 * server and namespace subtrees only when they are first expanded, connecting to a server on
 * demand. Each selection change recomputes which toolbar actions are enabled, swaps the detail
 * panel to the selected node's view and updates the status bar. The add, edit, copy and remove
 * operations change the tree and then save the same preferences object. loadTree must run before
 * any method that reads preferences or the tree model, since it stores the preferences and
 * installs the listeners. The last handled path and a lazily created server dialog are kept
 * between calls.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.config.Group;
import de.melbedor.cachemonitor.config.Namespace;
import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.config.UserPreferences;
import de.melbedor.cachemonitor.gui.namespaces.NamespacesRootNode;
import de.melbedor.cachemonitor.gui.performance.SqlScannerTab;
import de.melbedor.cachemonitor.gui.process.ProcessListController;
import de.melbedor.cachemonitor.gui.tables.TableDetailController;
import de.melbedor.cachemonitor.gui.tasks.TasksTab;
import de.melbedor.cachemonitor.gui.views.ViewsPanel;
import de.melbedor.cachemonitor.gui.namespaces.NamespaceNode;
import de.melbedor.cachemonitor.gui.namespaces.NamespacesTab;
import de.melbedor.cachemonitor.gui.sps.StoredProceduresTab;
import de.melbedor.cachemonitor.gui.indexes.IndexAnalyzerTab;
import de.melbedor.cachemonitor.gui.routines.RoutinesTab;
import de.melbedor.cachemonitor.gui.classes.RoutinesViewer;
import de.melbedor.cachemonitor.gui.cqanalyser.CachedQueriesFeature;
import de.melbedor.cachemonitor.gui.globalbrowser.GlobalBrowserController;
import de.melbedor.cachemonitor.gui.telnet.ConsolePanel;
import de.melbedor.cachemonitor.gui.lock.LockTab;
import de.melbedor.cachemonitor.gui.profiling.ProfilingController;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Class ServerTreeController is responsible for the <code>JTree</code>
 * that displays the hierarchy of groups, servers, namespaces etc.
 */
public final class ServerTreeController
	{
	private JTree tree;
	/**
	 * Path last handled by onSelectionChanged; a new event for the same path is ignored.
	 */
	private TreePath selectedPath;
	/**
	 * Assigned in loadTree; save, the add/remove operations and editServer all call save on it, so
	 * they need loadTree to have run.
	 */
	private UserPreferences preferences;
	/**
	 * Created on first use by getPropertiesDialog and then reused by both addServer and
	 * editServer.
	 */
	private ServerDialog propertiesDialog = null;
		
	/**
	 * The root is hidden because loadTree makes it a synthetic group that only holds the
	 * configured groups.
	 */
	ServerTreeController(JTree treeComponent)
		{
		this.tree = treeComponent;
		this.tree.setRootVisible(false);
		this.tree.setCellRenderer(new TreeNodeRenderer());
		this.tree.setSelectionModel(new NodeSelectionModel());
		}

	public void save()
		{
		this.preferences.save();
		}
		
	/**
	 * Wraps the configured group array in a synthetic root group, adds one GroupNode per
	 * configured group, then expands and selects the first one. getFirstChild throws
	 * NoSuchElementException when the root has no children, so at least one group must exist.
	 */
	public void loadTree(UserPreferences preferences)
		{
		this.preferences = preferences;
		Group rootGroup = new Group();
		GroupNode invisibleRoot = new GroupNode(rootGroup);
		rootGroup.setGroupName("dummy");
		// The root group shares the configured array, which lets removeGroup read the remaining
		// groups back from the root.
		rootGroup.setGroups(this.preferences.getGroups());
		// With asksAllowsChildren true, the model decides leaf status from getAllowsChildren
		// rather than the child count, so a server or namespace node with no children loaded yet
		// can still show an expand handle.
		ServerTreeModel model = new ServerTreeModel(invisibleRoot, true);
		addGroups(invisibleRoot, this.preferences.getGroups());
		tree.setModel(model);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) invisibleRoot.getFirstChild();
		this.tree.expandPath(new TreePath(node.getPath()));
		this.tree.setSelectionPaths(new TreePath[] { new TreePath(node.getPath())});
		addTreeListeners();
		}

	private void addTreeListeners()
		{
		// Platforms raise the popup trigger on different mouse events (press on some, release on
		// others), so all three are routed to showPopupMenu, which ignores any event that is not a
		// trigger.
		tree.addMouseListener(new MouseAdapter()
			{
			public void mousePressed(MouseEvent event)
				{
				showPopupMenu(event);
				}
			public void mouseClicked(MouseEvent event)
				{
				showPopupMenu(event);
				}
			public void mouseReleased(MouseEvent event)
				{
				showPopupMenu(event);
				}
			});
		tree.addTreeWillExpandListener(new TreeWillExpandListener()
			{
			public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException
				{
				// ignore collapse
				}
			// Handling the event before expansion lets children be loaded lazily, or the expansion
			// be vetoed.
			public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
				{
				onTreeWillExpand(event);
				}
			});
		tree.addTreeSelectionListener(new TreeSelectionListener()
			{
			public void valueChanged(TreeSelectionEvent event)
				{
				onSelectionChanged(event);
				}
			});
		}

	/**
	 * Setting the path fires the selection listener, so actions, detail panel and status bar
	 * follow just as for a mouse selection.
	 */
	public void selectNode(MonitorTreeNode node)
		{
		this.tree.setSelectionPath(new TreePath(node.getPath()));
		}
		
	/**
	 * Returns early for a repeated path or a disabled node, leaving the actions, the detail panel
	 * and selectedPath untouched.
	 */
	private void onSelectionChanged(TreeSelectionEvent event)
		{
		if(event.getPath().equals(this.selectedPath))
			{
			return;
			}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
		if(node instanceof MonitorTreeNode)
			{
			if(((MonitorTreeNode)node).isEnabled() == false)
				{
				return;
				}
			}
		// Assumes every node in this tree is a MonitorTreeNode; any other node type would fail
		// this cast.
		MonitorTreeNode selected = (MonitorTreeNode) node;
		if(selected instanceof GroupNode)
			{
			MainController.getInstance().actions.addServerAction.setEnabled(true);
			MainController.getInstance().actions.addServerGroupAction.setEnabled(true);
			MainController.getInstance().actions.editServerAction.setEnabled(false);
			MainController.getInstance().actions.disconnectAction.setEnabled(false);
			MainController.getInstance().actions.setServerActionsEnabled(false);
			MainController.getInstance().actions.removeServerGroupAction.setEnabled(true);
			MainController.getInstance().actions.removeServerAction.setEnabled(false);
			// A top-level group that is the only one cannot be removed: with one child under the
			// root the remove action is disabled, with two it is enabled. This keeps the group
			// that loadTree needs for its first child.
			if(selected.getParent() == selected.getRoot())
				{
				if(selected.getRoot().getChildCount() == 1)
					{
					MainController.getInstance().actions.removeServerGroupAction.setEnabled(false);
					}
				else
					{
					MainController.getInstance().actions.removeServerGroupAction.setEnabled(true);
					}
				}
			}
		else if(selected instanceof ServerNode)
			{
			MainController.getInstance().actions.addServerAction.setEnabled(false);
			MainController.getInstance().actions.addServerGroupAction.setEnabled(false);
			MainController.getInstance().actions.editServerAction.setEnabled(true);
			MainController.getInstance().actions.disconnectAction.setEnabled(true);
			MainController.getInstance().actions.setServerActionsEnabled(true);
			MainController.getInstance().actions.removeServerGroupAction.setEnabled(false);
			MainController.getInstance().actions.removeServerAction.setEnabled(true);
			}
		else
			{
			MainController.getInstance().actions.addServerAction.setEnabled(false);
			MainController.getInstance().actions.addServerGroupAction.setEnabled(false);
			MainController.getInstance().actions.editServerAction.setEnabled(false);
			MainController.getInstance().actions.disconnectAction.setEnabled(false);
			MainController.getInstance().actions.setServerActionsEnabled(false);
			MainController.getInstance().actions.removeServerGroupAction.setEnabled(false);
			MainController.getInstance().actions.removeServerAction.setEnabled(false);
			}

		// A node whose user object is a NodeView shows that view's component; otherwise the detail
		// panel is given a null component.
		if(node.getUserObject() instanceof NodeView)
			{
			NodeView view = (NodeView) node.getUserObject();
			showNodeContent(view, selected);
			}
		else
			{
			showNodeContent(null, selected);
			}
		this.selectedPath = event.getPath();
		MainController.getInstance().actions.updateForPath(this.selectedPath);
		if(null == this.selectedPath)
			{
			return;
			}
		// The status bar shows the note of the selected server, or of the nearest server above the
		// selection; under a group no server is found and the status text is left as it was.
		if(selected instanceof ServerNode)
			{
			String msg = ((ServerNode) selected).getNote();
			MainController.getInstance().statusBar.setStatus(msg);
			}
		else
			{
			ServerNode serverNode = getSelectedServerNode();
			if(null != serverNode)
				{
				String msg = serverNode.getNote();
				MainController.getInstance().statusBar.setStatus(msg);
				}
			}
		}

	/**
	 * Builds children on first expansion. A server with no children gets its fixed subnodes, a
	 * namespaces root gets one node per namespace, and a namespace gets its feature nodes. Any
	 * other node with a NodeView is bound to that view.
	 */
	private void onTreeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
		{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
		if(node instanceof ServerNode)
			{
			ServerNode serverNode = (ServerNode) node;
			if(serverNode.isConnected() == false)
				{
				// Fires the connect action with the server node as source; the check right after
				// reads the state once that call returns, and a veto keeps the node collapsed if
				// it is still disconnected.
				MainController.getInstance().actions.connectAction.actionPerformed(new ActionEvent(serverNode,-1,""));
				if(serverNode.isConnected() == false)
					{
					throw new ExpandVetoException(event, "not connected");
					}
				}
			// Children are built only while the server has none, so expanding it again does not
			// add them twice.
			if(serverNode.getChildCount() < 1)
				{
				addServerSubnodes(serverNode);
				}
			}
		else if(node instanceof NamespacesRootNode)
			{
			NamespacesRootNode namespaceRoot = (NamespacesRootNode) node;
			if(namespaceRoot.getChildCount() == 0)
				{
				loadNamespaces(namespaceRoot);
				}
			}
		else if(node instanceof NamespaceNode)
			{
			NamespaceNode namespaceNode = (NamespaceNode) node;
			if(namespaceNode.getChildCount() == 0)
				{
				// Relies on namespace nodes sitting two levels below their server: namespace, then
				// namespaces root, then server.
				ServerNode serverNode = (ServerNode) namespaceNode.getParent().getParent();
				addServerChildren(serverNode, namespaceNode);
				}
			}
		else
			{
			if(node.getUserObject() instanceof NodeView)
				{
				NodeView view = (NodeView) node.getUserObject();
				view.setTreeNode(node);
				}
			}
		}
		
	public void collapseNode(MonitorTreeNode node)
		{
		this.tree.collapsePath(new TreePath(node.getPath()));
		}
		
	/**
	 * reload fires a structure change for this subtree, which the tree needs after children were
	 * attached with add() instead of through the model.
	 */
	public void reloadNode(ServerNode node)
		{
		((DefaultTreeModel)this.tree.getModel()).reload(node);
		}
	
	/**
	 * Asks the gateway for the server's namespaces and adds one NamespaceNode per returned string,
	 * in list order. On an error the message is shown and the root keeps whatever was added before
	 * it; an empty result leaves no children, so the next expansion queries again.
	 */
	private void loadNamespaces(NamespacesRootNode namespaceRoot)
		{
		try
			{
			ServerNode serverNode = (ServerNode) namespaceRoot.getParent();
			List namespaces = CacheGateway.getInstance().getNamespaces(serverNode.getServer());
			for(int i = 0; i < namespaces.size(); i++)
				{
				NamespaceNode namespaceNode = new NamespaceNode((String) namespaces.get(i));
				namespaceRoot.add(namespaceNode);
				}
			}
		catch(Exception ex)
			{
			ErrorHandler.showException(ex);
			}
		}
	
	/**
	 * Adds the per-namespace feature nodes in a fixed order, and the global browser only when the
	 * server's version check passes. Every view is bound to the server, and its node gets the view
	 * as user object so onSelectionChanged can find it. The tables controller is the only one
	 * given the namespace name.
	 */
	private void addServerChildren(ServerNode serverNode, NamespaceNode namespacesNode)
		{
		TableDetailController tables = new TableDetailController(namespacesNode.toString());
		tables.setServer(serverNode);
		MonitorTreeNode tablesNode = tables.getNode();
		tablesNode.setUserObject(tables);
		namespacesNode.add(tablesNode);
		
		ViewsPanel views = new ViewsPanel();
		views.setServer(serverNode);
		MonitorTreeNode viewsNode = views.getNode();
		viewsNode.setUserObject(views);
		namespacesNode.add(viewsNode);
		
		StoredProceduresTab storedProcedures = new StoredProceduresTab();
		storedProcedures.setServer(serverNode);
		MonitorTreeNode procedureNode = storedProcedures.getNode();
		procedureNode.setUserObject(storedProcedures);
		namespacesNode.add(procedureNode);
		
		IndexAnalyzerTab iatab = new IndexAnalyzerTab();
		iatab.setServer(serverNode);
		MonitorTreeNode indexNode = iatab.getNode();
		indexNode.setUserObject(iatab);
		namespacesNode.add(indexNode);

		RoutinesTab routines = new RoutinesTab();
		routines.setServer(serverNode);
		MonitorTreeNode routinesNode = routines.getNode();
		routinesNode.setUserObject(routines);
		namespacesNode.add(routinesNode);

		RoutinesViewer classesTab = new RoutinesViewer();
		classesTab.setServer(serverNode);
		MonitorTreeNode classNode = classesTab.getNode();
		classNode.setUserObject(classesTab);
		namespacesNode.add(classNode);
		
		CachedQueriesFeature queryFeature = new CachedQueriesFeature();
		queryFeature.setServer(serverNode);
		MonitorTreeNode queryNode = queryFeature.getNode();
		queryNode.setUserObject(queryFeature);
		namespacesNode.add(queryNode);

		if(serverNode.getServer().isServerVersionGreater50())
			{
			GlobalBrowserController globalBrowser = new GlobalBrowserController();
			globalBrowser.setServer(serverNode);
			MonitorTreeNode globalBrNode = globalBrowser.getNode();
			globalBrNode.setUserObject(globalBrowser);
			namespacesNode.add(globalBrNode);
			}
		}
	
	/**
	 * Before the menu opens, the selection moves to the row under the pointer so that the menu's
	 * actions apply to that node. Nodes that return no menu show nothing, and the event is
	 * consumed only after a menu was shown.
	 */
	private void showPopupMenu(MouseEvent e)
		{
		if (!e.isPopupTrigger())
			{
			return;
			}
		TreePath path = tree.getClosestPathForLocation(e.getX(), e.getY());
		MonitorTreeNode selected = (MonitorTreeNode) path.getLastPathComponent();
		int row = tree.getRowForLocation(e.getX(), e.getY());
		if(tree.getMinSelectionRow() != row)
			{
			tree.setSelectionRow(row);
			}
		JPopupMenu popupMenu = selected.getPopupMenu();
		if(null == popupMenu)
			{
			return;
			}
		popupMenu.show(this.tree, e.getX(), e.getY());
		e.consume();
		}
	
	/**
	 * After the detail component is swapped, invalidate, validate and repaint make the main window
	 * lay out and draw the new content.
	 */
	private void showNodeContent(NodeView view, MonitorTreeNode node)
		{
		if(null == view)
			{
			MainController.getInstance().mainWindow.showDetailPanel("xxxx", null);
			}
		else
			{
			JComponent comp = view.getNodeView(node);
			MainController.getInstance().mainWindow.showDetailPanel(view.getNode().toString(),comp);
			}
		MainController.getInstance().mainWindow.invalidate();
		MainController.getInstance().mainWindow.validate();
		MainController.getInstance().mainWindow.repaint();
		}
	
	public void nodeChanged(DefaultMutableTreeNode node)
		{
		((ServerTreeModel)tree.getModel()).nodeChanged(node);
		}
		
	/**
	 * Needs a current selection; with none, getSelectionPath returns null and this call fails.
	 */
	public MonitorTreeNode getSelectedNode()
		{
		return (MonitorTreeNode) this.tree.getSelectionPath().getLastPathComponent();
		}

	/**
	 * Walks up from the selected node and returns the first ServerNode found, or null. The root is
	 * never tested. For example, a Tables node climbs through namespace and namespaces root to its
	 * server, while a group node climbs to the root and yields null.
	 */
	public ServerNode getSelectedServerNode()
		{
		if(this.tree.getSelectionPath() == null)
			{
			return null;
			}
		MonitorTreeNode node = (MonitorTreeNode) this.tree.getSelectionPath().getLastPathComponent();
		while(node.isRoot() == false)
			{
			if(node instanceof ServerNode)
				{
				return (ServerNode) node;
				}
			node = (MonitorTreeNode) node.getParent();
			}
		return null;
		}

	/**
	 * Adds one GroupNode per array entry, in array order, directly under the root.
	 */
	private void addGroups(GroupNode rootNode, Group[] groups)
		{
		for(int i = 0; i < groups.length; i++)
			{
			rootNode.add(new GroupNode(groups[i]));
			}
		}

	/**
	 * Gives a server three children in order: the namespaces node, the Management folder
	 * (processes, locks, tasks, console) and the performance folder (profiling, cached queries,
	 * SQL scanner). Each view is bound to the server and set as its node's user object.
	 */
	private void addServerSubnodes(ServerNode serverNode)
		{
		NamespacesTab namespaces = new NamespacesTab();
		namespaces.setServer(serverNode);
		MonitorTreeNode namespacesNode = namespaces.getNode();
		namespacesNode.setUserObject(namespaces);
		serverNode.add(namespacesNode);

		ProcessListController processList = new ProcessListController();
		processList.setServer(serverNode);
		MonitorTreeNode processNode = processList.getNode();
		processNode.setUserObject(processList);

		TasksTab taskList = new TasksTab();
		taskList.setServer(serverNode);
		MonitorTreeNode taskNode = taskList.getNode();
		taskNode.setUserObject(taskList);
		
		ConsolePanel terminal = new ConsolePanel();
		terminal.setServer(serverNode);
		MonitorTreeNode consoleNode = terminal.getNode();
		consoleNode.setUserObject(terminal);
		
		LockTab locktab = new LockTab();
		locktab.setServer(serverNode);
		MonitorTreeNode lockNode = locktab.getNode();
		lockNode.setUserObject(locktab);
		
		ManagementFolderNode mgmtFolder = new ManagementFolderNode();
		mgmtFolder.add(processNode);
		mgmtFolder.add(lockNode);
		mgmtFolder.add(taskNode);
		mgmtFolder.add(consoleNode);
		serverNode.add(mgmtFolder);

		PerformanceNode perfNode = new PerformanceNode();

		ProfilingController profile = new ProfilingController();
		profile.setServer(serverNode);
		MonitorTreeNode profileNode = profile.getNode();
		profileNode.setUserObject(profile);
		perfNode.add(profileNode);
		
		CachedQueriesFeature queryFeature = new CachedQueriesFeature();
		queryFeature.setServer(serverNode);
		MonitorTreeNode queryNode = queryFeature.getNode();
		queryNode.setUserObject(queryFeature);
		perfNode.add(queryNode);

		// sql analyzer
		SqlScannerTab sqlscanner = new SqlScannerTab();
		sqlscanner.setServer(serverNode);
		MonitorTreeNode sqlScannerNode = sqlscanner.getNode();
		sqlScannerNode.setUserObject(sqlscanner);
		perfNode.add(sqlScannerNode);

		serverNode.add(perfNode);
		// The nodes were added with add(), which fires no model events, so the subtree is reloaded
		// to make the tree show them.
		reloadNode(serverNode);
		}

	/**
	 * A failed disconnect is reported but does not stop the removal; the node is then detached
	 * through the model so the tree updates, and the preferences are saved.
	 */
	public void removeServer(ServerNode node)
		{
		try
			{
			CacheGateway.getInstance().disconnect(node.getLogicalName());
			}
		catch(Exception ex)
			{
			ErrorHandler.showException(ex);
			}
		// The selection is reset before the node is detached.
		tree.setSelectionRow(-1);
		ServerTreeModel model = (ServerTreeModel) tree.getModel();
		model.removeNodeFromParent(node);
		this.preferences.save();
		}

	public void removeGroup(GroupNode groupNode)
		{
		// Same order as removeServer: reset the selection, detach through the model, then sync and
		// save the preferences.
		tree.setSelectionRow(-1);
		ServerTreeModel model = (ServerTreeModel) tree.getModel();
		model.removeNodeFromParent(groupNode);
		// A top-level group is removed from the root's array, which the preferences must take over.
		this.preferences.setGroups(((GroupNode) model.getRoot()).getGroup().getGroups());
		this.preferences.save();
		}
		
	/**
	 * The dialog is modal, so setVisible blocks until it closes. The queued focus request runs
	 * once the dialog's event loop is pumping, putting the cursor in the name field. On cancel
	 * nothing changes. Otherwise the new server is inserted at index 0 of the group through the
	 * model, saved, selected and scrolled into view.
	 */
	public void addServer(GroupNode groupNode)
		{
		ServerDialog dlg = getPropertiesDialog();
		DialogUtils.centerDialog(dlg);
		Server config = new Server();
		dlg.loadSettings(config);
		
		SwingUtilities.invokeLater(new Runnable()
			{
			public void run()
				{
				dlg.serverNameField.requestFocus();
				}
			});
		dlg.setVisible(true);
		if(!dlg.cancelled)
			{
			ServerNode serverNode = new ServerNode(config);
			dlg.saveSettings(serverNode);
			// The subnodes are built before the insert; since the server then already has
			// children, its first expansion will not build them again.
			addServerSubnodes(serverNode);
			((ServerTreeModel)this.tree.getModel()).insertNodeInto(serverNode, groupNode, 0);
			this.preferences.save();
			TreePath path = new TreePath(serverNode.getPath());
			TreePath[] array = new TreePath[] {path};
			this.tree.setSelectionPaths(array);
			this.tree.scrollPathToVisible(new TreePath(serverNode.getPath()));
			}
		}

	/**
	 * A single modal dialog owned by the main window, created on first call and reused afterwards,
	 * so its state carries over between uses.
	 */
	private ServerDialog getPropertiesDialog()
		{
		if(null == this.propertiesDialog)
			{
			this.propertiesDialog = new ServerDialog(MainController.getInstance().mainWindow,"Server Properties",true);
			}
		return this.propertiesDialog;
		}

	/**
	 * On OK, the node's settings are updated and the server's namespace list is reset to an empty
	 * array before saving. nodeChanged then repaints only this node; subnodes built earlier are
	 * kept.
	 */
	public void editServer(ServerNode node)
		{
		ServerDialog dlg = getPropertiesDialog();
		DialogUtils.centerDialog(dlg);
		dlg.loadSettings(node.getServer());
		SwingUtilities.invokeLater(new Runnable()
			{
			public void run()
				{
				dlg.serverNameField.requestFocus();
				}
			});
		dlg.setVisible(true);
		if(!dlg.cancelled)
			{
			dlg.saveSettings(node);
			node.getServer().setNamespaces(new Namespace[0]);
			this.preferences.save();
			((DefaultTreeModel)this.tree.getModel()).nodeChanged(node);
			}
		}

	/**
	 * A cancelled prompt (null) or an empty name does nothing; otherwise the new group is inserted
	 * at index 0 of the parent through the model and the preferences are saved.
	 */
	public void addGroup(GroupNode parent)
		{
		String name = JOptionPane.showInputDialog("Servergroupname");
		if(null != name && name.length() > 0)
			{
			Group group = new Group();
			group.setGroupName(name);
			GroupNode groupNode = new GroupNode(group);
			ServerTreeModel model = (ServerTreeModel) tree.getModel();
			model.insertNodeInto(groupNode, parent, 0);
			preferences.save();
			}
		}

	/**
	 * Clones the server configuration, prefixes the logical name (for example "Prod" becomes "Copy
	 * from Prod"), clears its namespaces and builds its subnodes. It then appends, saves, selects
	 * the copy and opens the editor. Because the copy is saved before editing, cancelling the
	 * editor still keeps it. A clone failure is reported and nothing is added.
	 */
	public void copyServer(GroupNode parent, ServerNode node)
		{
		try
			{
			Server nodeCopy = (Server) node.getServer().clone();
			nodeCopy.setLogicalName("Copy from " + nodeCopy.getLogicalName());
			nodeCopy.setNamespaces(new Namespace[0]);
			ServerNode copyNode = new ServerNode(nodeCopy);
			addServerSubnodes(copyNode);
			ServerTreeModel model = (ServerTreeModel)this.tree.getModel();
			// Added directly and appended at the end, so the whole parent structure is refreshed.
			// GroupNode.insert also puts the copy into the group's configuration.
			parent.add(copyNode);
			model.nodeStructureChanged(parent);
			this.preferences.save();
			TreePath path = new TreePath(copyNode.getPath());
			TreePath[] array = new TreePath[] {path};
			this.tree.setSelectionPaths(array);
			this.tree.scrollPathToVisible(new TreePath(copyNode.getPath()));
			editServer(copyNode);
			}
		catch(CloneNotSupportedException ex)
			{
			ErrorHandler.showException(ex);
			}
		}
	}
