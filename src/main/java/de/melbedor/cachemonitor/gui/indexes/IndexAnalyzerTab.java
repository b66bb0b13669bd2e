/*
 * Shows the tables of a chosen namespace and, for a selected table, its indexes, and lets the user
 * act on an index from a popup on the index list. getNodeView builds the panel once, fills the
 * namespace combo, wires the listeners and the popup, and loads the tables of the parent namespace
 * node. reloadTables opens a JDBC connection for the selected server and namespace and caches its
 * DatabaseMetaData per namespace. loadIndexInfo reads that cache when a table row is selected, so
 * it shows nothing for a namespace whose tables were never loaded. refresh drops the panel so the
 * next getNodeView call rebuilds it.
 */
package de.melbedor.cachemonitor.gui.indexes;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.ContentPanel;
import de.melbedor.cachemonitor.gui.ResultSetTableModel;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.DialogUtils;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.namespaces.NamespaceNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

public final class IndexAnalyzerTab extends AbstractNodeView {

	private ContentPanel view = null;

	/**
	 * Maps a namespace name to the DatabaseMetaData from the last reloadTables call for it; a
	 * later reload of the same namespace replaces the entry.
	 */
	private Map metaDataByNamespace = new HashMap();
	private boolean initialized = false;

	private Action refreshAction = new DropIndexAction(this);
	private Action dropIndexAction = new EditIndexAction(this);
	private IndexEditDialog indexEditor = new IndexEditDialog();

	public IndexAnalyzerTab() {
		node = new IndexesNode();
	}

	/** nop */
	@Override
	public void setValue(Object job) {}

	@Override
	public void setTreeNode(DefaultMutableTreeNode dmn) {}

	public JComponent getNodeView(MonitorTreeNode source) {
		if (null == view) {
			view = new ContentPanel();
			DialogUtils.fillNamespaceCombo(view.namespaceCombo);
			registerListeners();
			setupPopupMenu();
			// The tab's node must sit under a NamespaceNode in the tree; its label picks the
			// initial namespace, which must be one of the combo entries for the selection to
			// change.
			String namespace =
				((NamespaceNode) node.getParent()).toString();
			view.namespaceCombo.setSelectedItem(namespace);
			// Loads the tables right away; if the combo holds no selection, reloadTables returns
			// without loading.
			reloadTables();
		}
		return view;
	}

	private void setupPopupMenu() {
		popupMenu.add(dropIndexAction);
		popupMenu.addSeparator();
		popupMenu.add(refreshAction);
		view.navigator.getTable().add(popupMenu);

		view.navigator.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				showPopup(e);
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});
	}

	/**
	 * Called on press, click and release because the popup trigger event differs by platform; only
	 * the event that reports isPopupTrigger opens the menu, and only while an index row is
	 * selected, so the actions run with a selected row.
	 */
	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger()
				|| view.navigator.getTable().getSelectedRow() == -1) {
			return;
		}
		popupMenu.show(view.navigator.getTable(), e.getX(), e.getY());
		e.consume();
	}

	private void registerListeners() {
		view.refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reloadTables();
			}
		});

		// Every selection change reloads the index list of the selected table, including adjusting
		// events; SQL errors are shown rather than thrown out of the listener.
		view.resultTable.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				try {
					loadIndexInfo();
				} catch (SQLException sqlex) {
					ErrorHandler.showException(sqlex);
				}
			}
		});
	}

	/**
	 * Opens a new JDBC connection on each call, lists only objects of type TABLE and sets the node
	 * count to the number of rows shown; any failure, including a connection error, goes to
	 * ErrorHandler.
	 */
	private void reloadTables() {
		String ns = (String) view.namespaceCombo.getSelectedItem();
		if (null == ns) {
			return;
		}
		try {
			Server server = MainController.getInstance().getSelectedServer();
			DatabaseMetaData metadata =
				CacheGateway
					.getInstance()
					.openJdbcConnection(server, ns)
					.getMetaData();
			// Cached so loadIndexInfo can query indexes without opening another connection.
			metaDataByNamespace.put(ns, metadata);
			ResultSet rs =
				metadata.getTables(null, null, null, new String[] { "TABLE" });
			view.resultTable.setResultSet(rs);
			rs.close();
			node.setCount(view.resultTable.getTable().getRowCount());
			// Removing view columns leaves model indexes unchanged; in the JDBC getTables order
			// the first removal drops TABLE_CAT, which shifts TABLE_TYPE from view index 3 to 2,
			// and the second removal drops it, leaving TABLE_NAME at view index 1 to be widened.
			TableColumnModel tcm = view.resultTable.getTable().getColumnModel();
			tcm.removeColumn(tcm.getColumn(0));
			tcm.removeColumn(tcm.getColumn(2));
			tcm.getColumn(1).setPreferredWidth(250);
		} catch (Exception e) {
			ErrorHandler.showException(e);
		}
	}

	/**
	 * Reads catalog, schema and table from model columns 0 to 2, which stay intact although the
	 * view hides some. It then asks the cached metadata for all indexes (unique false) with
	 * accurate data (approximate false).
	 */
	private void loadIndexInfo() throws SQLException {
		int selectedRow = view.resultTable.getSelectedRow();
		if (-1 == selectedRow) {
			return;
		}
		ResultSetTableModel model = view.resultTable.getQueryModel();
		String catalog = (String) model.getValueAt(selectedRow, 0);
		String schema = (String) model.getValueAt(selectedRow, 1);
		String table = (String) model.getValueAt(selectedRow, 2);
		String namespace = (String) view.namespaceCombo.getSelectedItem();
		DatabaseMetaData metadata =
			(DatabaseMetaData) metaDataByNamespace.get(namespace);
		// No cached metadata means reloadTables has not succeeded for this namespace, so the index
		// list is left as it is.
		if (null == metadata) {
			return;
		}

		ResultSet rs = metadata.getIndexInfo(catalog, schema, table, false, false);
		view.navigator.setResultSet(rs);
		rs.close();
		// After TABLE_CAT is dropped the view runs TABLE_SCHEM, TABLE_NAME, NON_UNIQUE,
		// INDEX_QUALIFIER, INDEX_NAME, so removing view index 3 drops INDEX_QUALIFIER and moves
		// INDEX_NAME to index 3; the two widened columns are TABLE_NAME and INDEX_NAME.
		TableColumnModel tcm = view.navigator.getColumnModel();
		tcm.removeColumn(tcm.getColumn(0));
		tcm.removeColumn(tcm.getColumn(3));
		tcm.getColumn(1).setPreferredWidth(250);
		tcm.getColumn(3).setPreferredWidth(250);
	}

	private void markInitialized() {
		if (initialized) {
			return;
		}
		try {
			initialized = true;
		} catch (Exception e) {
			ErrorHandler.showException(e);
		}
	}

	/** nop */
	@Override
	public void setSelected(boolean b) {}

	/** nop */
	@Override
	public void addChangeListener(ChangeListener l) {}

	/** nop */
	@Override
	public void removeChangeListener(ChangeListener l) {}

	/**
	 * Detaches and empties the popup and releases the panel. Does nothing if the panel was never
	 * built.
	 */
	public void refresh() {
		if (null == view) {
			return;
		}
		view.resultTable.clear();
		view.resultTable.getTable().remove(popupMenu);
		popupMenu.removeAll();
		view = null;
	}

	@Override
	public String toString() {
		return "Index-Analyzer";
	}

	/**
	 * Takes the index name from model column 5, INDEX_NAME in the getIndexInfo result, opens a new
	 * connection for the selected namespace and runs DROP INDEX with that name. Afterwards it
	 * reloads the index list of the still-selected table. Errors go to ErrorHandler.
	 */
	public void dropSelectedIndex() {
		int selectedRow = view.navigator.getSelectedRow();
		if (-1 == selectedRow) {
			return;
		}
		ResultSetTableModel model = view.navigator.getQueryModel();
		String indexName = (String) model.getValueAt(selectedRow, 5);
		String namespace = (String) view.namespaceCombo.getSelectedItem();
		if (null == namespace) {
			return;
		}
		try {
			Server server = MainController.getInstance().getSelectedServer();
			CacheGateway
				.getInstance()
				.openJdbcConnection(server, namespace)
				.createStatement()
				.executeUpdate("DROP INDEX " + indexName);
			loadIndexInfo();
		} catch (Exception e) {
			ErrorHandler.showException(e);
		}
	}

	/**
	 * Reads TABLE_NAME (model column 2) and INDEX_NAME (model column 5) from the selected index
	 * row and opens the modal editor for them; returns early without a namespace or a selected
	 * row.
	 */
	public void editSelectedIndex() {
		String namespace = (String) view.namespaceCombo.getSelectedItem();
		if (null == namespace) {
			return;
		}
		int selectedRow = view.navigator.getSelectedRow();
		if (-1 == selectedRow) {
			return;
		}
		ResultSetTableModel model = view.navigator.getQueryModel();
		String table = (String) model.getValueAt(selectedRow, 2);
		String indexName = (String) model.getValueAt(selectedRow, 5);
		indexEditor.showIndexInfo(namespace, table, indexName);
	}

}
