/*
 * Drives the schema browser pane of a SqlEditorPanel: it installs a DbTreeModel built from a
 * connection's DatabaseMetaData, fills deeper tree levels only when a node that still holds a
 * placeholder child is expanded, and shows JDBC metadata for the selected node in the pane's
 * grids. Schema loading waits while the pane is hidden: load sets pendingLoad, and the component
 * listener runs the load on componentShown, or selectNode runs it at once. Selecting the root
 * fills four information grids; any other node picks a DatabaseMetaData query by its class or by
 * its label and parent, and hands the ResultSet to showResults, which closes it. load must come
 * before expansion, selection or selectNode, since they read treeModel and metaData.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import com.selberix.jdbc.CacheConnection;

import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.ServerLeafNode;
import de.melbedor.cachemonitor.gui.TitledNode;
import de.melbedor.cachemonitor.gui.TreeNodeRenderer;
import de.melbedor.cachemonitor.gui.sps.ProcedureNode;
import de.melbedor.cachemonitor.gui.sps.StoredProceduresNode;
import de.melbedor.cachemonitor.gui.tables.CreateTriggerMenuItem;
import de.melbedor.cachemonitor.gui.tables.TablesNodeItem;
import de.melbedor.cachemonitor.gui.views.LabelNode;
import de.melbedor.cachemonitor.gui.views.ViewsNode;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Method;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class MetaDataTreePresenter {
	private SqlEditorPanel tabs = null;
	private SchemaBrowserPane metaDataPanel = null;
	/**
	 * Kept in step by the component listener; it starts false, so a load made before the pane is
	 * first shown is deferred.
	 */
	private boolean visible;
	private DbTreeModel treeModel = null;
	private DatabaseMetaData metaData;

	/**
	 * showResults loads this map whenever it has no result set to show; nothing here adds entries
	 * to it.
	 */
	private final Properties properties = new Properties();
	private boolean pendingLoad;
	private ComponentAdapter visibilityListener = new ComponentAdapter() {
		@Override
		public void componentHidden(ComponentEvent e) {
			visible = false;
		}

		@Override
		public void componentShown(ComponentEvent e) {
			visible = true;
			if (pendingLoad) {
				try {
					treeModel.loadSchemas(metaData);
				} catch (SQLException ex) {
					ErrorHandler.showException(ex);
				}
				// Cleared even when loadSchemas throws, so a failed deferred load is not retried
				// on the next show.
				pendingLoad = false;
			}
		}
	};

	MetaDataTreePresenter(SqlEditorPanel tabs) {
		this.tabs = tabs;
		this.metaDataPanel = tabs.metaBrowserPanel;
		this.metaDataPanel.addComponentListener(visibilityListener);
		// The tree listeners are field initialisers, so they already exist when this runs, even
		// though they are declared further down.
		this.registerListeners();

	}

	private void registerListeners() {
		javax.swing.JTree tree = this.metaDataPanel.schemaTree;
		tree.addTreeExpansionListener(this.expansionListener);
		tree.addTreeSelectionListener(this.selectionListener);

	}

	/**
	 * Listeners are removed before their fields are nulled because removal needs the same
	 * instances; after this call the other methods fail on the null fields.
	 */
	void dispose() {
		javax.swing.JTree tree = this.metaDataPanel.schemaTree;

		tree.removeTreeExpansionListener(this.expansionListener);
		this.expansionListener = null;
		tree.removeTreeSelectionListener(this.selectionListener);
		this.selectionListener = null;
		this.metaDataPanel.removeComponentListener(this.visibilityListener);
		this.visibilityListener = null;

		this.metaDataPanel.dispose();
		this.metaDataPanel = null;
		this.tabs = null;
		this.metaData = null;
		this.treeModel = null;
	}

	/**
	 * Each call replaces the tree model, so children loaded for a previous connection are dropped.
	 * If getMetaData or loadSchemas throws, the error is shown and the tree may keep the new model
	 * without its schemas.
	 */
	void load(CacheConnection conn, String catalogName) {
		try {
			this.metaData = conn.getMetaData();
			this.treeModel = new DbTreeModel(catalogName);
			JTree tree = this.metaDataPanel.schemaTree;
			tree.setModel(this.treeModel);
			tree.setCellRenderer(new TreeNodeRenderer());

			if (visible) {
				treeModel.loadSchemas(this.metaData);
			} else {
				pendingLoad = true;
			}
		} catch (SQLException e) {
			ErrorHandler.showException(e);
		}
	}

	/**
	 * Collects driver properties by reflection: each public method whose return type is primitive
	 * or whose type name ends in String is invoked with no arguments, and its value is stored as
	 * text under its name minus a leading get (getURL becomes URL, isReadOnly stays). Methods that
	 * need arguments fail in invoke and are skipped by the Throwable catch; an AbstractMethodError
	 * stores a marker instead.
	 */
	private Map readMetaData(DatabaseMetaData theDb) {
		Map ht = new HashMap();
		Method[] allMethods = theDb.getClass().getMethods();
		for (int i = 0; i < allMethods.length; i++) {
			String methodName = allMethods[i].getName();
			try {
				Class returnType = allMethods[i].getReturnType();
				if (returnType.isPrimitive() || returnType.getName().endsWith("String")) {
					if (methodName.startsWith("get")) {
						methodName = methodName.substring(3);
					}
					Object value = allMethods[i].invoke(theDb);
					ht.put(methodName, value != null ? value.toString() : null);
				}
			} catch (AbstractMethodError unimplemented) {
				ht.put(methodName, "Unsupported_Method");
			} catch (Throwable notImpl) {
				;
			}
		}
		return ht;
	}

	/**
	 * Level 0 is the root: it fills the info, schema, user-type and data-type grids in one go,
	 * while every other level switches to the single object grid.
	 */
	private void onSelectionChanged(TreeSelectionEvent ev) {
		String name;
		try {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) ev.getPath().getLastPathComponent();
			name = node.toString();
			if (node.getLevel() == 0) {
				metaDataPanel.setDetailView(true);
				((QueryResultTableModel) metaDataPanel.dbInfoGrid.getModel()).loadMap(readMetaData(metaData));
				((QueryResultTableModel) metaDataPanel.schemasGrid.getModel()).loadResultSet(metaData.getSchemas());
				((QueryResultTableModel) metaDataPanel.userTypesGrid.getModel()).loadResultSet(metaData.getUDTs(null, null, null, null));
				((QueryResultTableModel) metaDataPanel.datatypesGrid.getModel()).loadResultSet(metaData.getTypeInfo());
			} else {
				// The name found here goes in the schema-pattern position of each DatabaseMetaData
				// call, with the catalog argument null.
				String catalog = findCatalogName(node);
				metaDataPanel.setDetailView(false);
				ResultSet result = null;
				if (node instanceof TablesNodeItem) {
					result = metaData.getTables(null, catalog, null, new String[] { "TABLE" });
					showResults(result);
				} else if (node instanceof ViewsNode) {
					result = metaData.getTables(null, catalog, null, new String[] { "VIEW" });
					showResults(result);
				} else if (node instanceof StoredProceduresNode) {
					result = metaData.getProcedures(null, catalog, null);
					showResults(result);
				} else if (node instanceof CreateTriggerMenuItem) {
					// Named nodes pass their own label as the table or procedure name pattern, so
					// only the matching object is listed.
					result = metaData.getTables(null, catalog, name, new String[] { "TABLE" });
					showResults(result);
				} else if (node instanceof LabelNode) {
					result = metaData.getTables(null, catalog, name, new String[] { "VIEW" });
					showResults(result);
				} else if (node instanceof StoredProceduresNode) {
					result = metaData.getProcedures(null, catalog, name);
					showResults(result);
				} else if (node instanceof ProcedureNode) {
					result = metaData.getProcedureColumns(null, catalog, name, null);
					showResults(result);
				} else if (node instanceof ServerLeafNode) {
					// The node at depth 3 of the leaf's path is passed as the table pattern and
					// the leaf's own label as the column pattern, so one column's row is shown.
					String schemaName = node.getPath()[3].toString();
					result = metaData.getColumns(null, catalog, schemaName, node.toString());
					showResults(result);
				} else {
					// Remaining nodes are actions under a table: the label, matched ignoring case,
					// picks the query and the parent's label names the table; an unknown label
					// leaves the grid unchanged.
					String actionName = node.toString();
					String tableName = node.getParent().toString();
					try {
						if (actionName.equalsIgnoreCase("Columns")) {
							result = metaData.getColumns(null, catalog, tableName, null);
							showResults(result);
						} else if (actionName.equalsIgnoreCase("Indexes")) {
							result = metaData.getIndexInfo(null, catalog, tableName, false, false);
							showResults(result);
						} else if (actionName.equalsIgnoreCase("Primary-Keys")) {
							result = metaData.getPrimaryKeys(null, catalog, tableName);
							showResults(result);
						} else if (actionName.equalsIgnoreCase("Exported-Keys")) {
							result = metaData.getExportedKeys(null, catalog, tableName);
							showResults(result);
						} else if (actionName.equalsIgnoreCase("Imported-Keys")) {
							result = metaData.getImportedKeys(null, catalog, tableName);
							showResults(result);
						} else if (actionName.equalsIgnoreCase("Version-Columns")) {
							result = metaData.getVersionColumns(null, catalog, tableName);
							showResults(result);
						} else if (actionName.equalsIgnoreCase("Table-Privileges")) {
							result = metaData.getTablePrivileges(null, catalog, tableName);
							showResults(result);
						} else if (actionName.equalsIgnoreCase("Column-Privileges")) {
							result = metaData.getColumnPrivileges(null, catalog, tableName, null);
							showResults(result);
						}
					} catch (Throwable t) {
						ErrorHandler.showProblem(t);
					}
				}
			}

		} catch (SQLException e) {
			// A failed query only clears the grid; any other failure is shown, and the tree
			// selection is dropped as well.
			showResults(null);
		} catch (Throwable e) {
			ErrorHandler.showProblem(e);
			this.metaDataPanel.schemaTree.clearSelection();
			showResults(null);
		}
	}

	/**
	 * Walks up through the parents to the nearest TitledNode. If none is found before the root,
	 * the next parent is null and the recursive call throws a NullPointerException, which the
	 * selection handler's Throwable catch reports.
	 */
	private String findCatalogName(DefaultMutableTreeNode node) {
		if (node instanceof TitledNode) {
			return node.toString();
		} else {
			return findCatalogName((DefaultMutableTreeNode) node.getParent());
		}
	}

	/**
	 * Only nodes that still hold a placeholder child are filled, so each level is loaded once:
	 * depth 2 loads tables or procedures, depth 3 a table's detail nodes, depth 4 its columns.
	 */
	public void onExpanded(TreeExpansionEvent ev) {
		try {
			DefaultMutableTreeNode expandedNode = (DefaultMutableTreeNode) ev.getPath().getLastPathComponent();
			if (treeModel.hasPlaceholderChild(expandedNode)) {
				switch (expandedNode.getLevel()) {
				case 2:
					treeModel.loadTablesOrProcedures(expandedNode);
					break;
				case 3:
					treeModel.loadTableDetails(expandedNode);
					break;
				case 4:
					treeModel.loadColumns(expandedNode);
					break;

				default:
					break;
				}
			}

		} catch (Throwable t) {
			ErrorHandler.showProblem(t);
			showResults(null);
		}

	}

	/**
	 * A null result set loads the properties map instead. The finally closes the result set
	 * whether loading succeeded or not; a close failure is shown only when it is an SQLException.
	 */
	private void showResults(ResultSet res) {
		QueryResultTableModel resultsModel = (QueryResultTableModel) this.metaDataPanel.objectGrid.getModel();

		try {
			if (res != null) {
				resultsModel.loadResultSet(res);
			} else {
				resultsModel.loadMap(properties);
			}

		} catch (Throwable t) {
			ErrorHandler.showProblem(t);
			resultsModel.loadMap(properties);
		} finally {
			try {
				if (res != null) {
					res.close();
				}
			} catch (SQLException se) {
				ErrorHandler.showException(se);
			} catch (Throwable nn) {
			}
		}
	}

	/**
	 * Switches to the browser tab, then, for each top-level node whose label matches catalogName
	 * ignoring case, searches that node's third child (index 2) for the table.
	 */
	public void selectNode(String catalogName, String tableName) {
		this.tabs.setSelectedComponent(this.metaDataPanel);
		// The pane's componentShown event comes only later, so a load deferred until then runs now.
		if (pendingLoad) visibilityListener.componentShown(null);

		DefaultMutableTreeNode databaseNode = (DefaultMutableTreeNode) this.treeModel.getRoot();
		int nodes = databaseNode.getChildCount();
		for (int i = 0; i < nodes; i++) {
			if (databaseNode.getChildAt(i).toString().equalsIgnoreCase(catalogName)) {
				DefaultMutableTreeNode tblsNode = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) databaseNode.getChildAt(i)).getChildAt(2);
				expandAndSelect(tblsNode, tableName);
			}
		}

	}

	/**
	 * Fills the tables folder first when it still holds its placeholder, then, for the first table
	 * whose label matches ignoring case, expands it and selects its first child. That selection
	 * fires onSelectionChanged, so the grid shows the child's data; with no match the tree stays
	 * as it was.
	 */
	private void expandAndSelect(DefaultMutableTreeNode tblsNode, String tableName) {
		if (this.treeModel.hasPlaceholderChild(tblsNode))
			this.treeModel.loadTablesOrProcedures(tblsNode);
		int count = tblsNode.getChildCount();
		for (int i = 0; i < count; i++) {
			if (tblsNode.getChildAt(i).toString().equalsIgnoreCase(tableName)) {
				DefaultMutableTreeNode tableNode = (DefaultMutableTreeNode) tblsNode.getChildAt(i);
				JTree tree = this.metaDataPanel.schemaTree;
				tree.expandPath(new TreePath(tableNode.getPath()));
				DefaultMutableTreeNode columnsNode = (DefaultMutableTreeNode) tableNode.getFirstChild();

				tree.setSelectionPaths(new TreePath[] { new TreePath(columnsNode.getPath()) });
				tree.scrollPathToVisible(new TreePath(columnsNode.getPath()));
				return;
			}
		}

	}

	private TreeSelectionListener selectionListener = new TreeSelectionListener() {
		/**
		 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
		 */
		public void valueChanged(TreeSelectionEvent e) {
			MetaDataTreePresenter.this.onSelectionChanged(e);
		}

	};

	private TreeExpansionListener expansionListener = new TreeExpansionListener() {
		public void treeExpanded(TreeExpansionEvent event) {
			MetaDataTreePresenter.this.onExpanded(event);
		}

		// Collapsing does nothing, so loaded children stay in the model and are not fetched again.
		public void treeCollapsed(TreeExpansionEvent event) {
		}
	};

}
