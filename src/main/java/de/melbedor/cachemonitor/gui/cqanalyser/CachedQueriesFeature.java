/*
 * Builds and runs the cached-queries view. It is a lazily created SqlEditorPanel whose table lists
 * the cached query routines of the namespace chosen in its combo, on the selected server. The
 * refresh button, or a NamespaceNode parent of the entry node, triggers loadQueries. Selecting a
 * table row fetches that routine's SQL, formats it and shows it in the editor. A popup menu offers
 * the find and delete actions, which call back into findExpensiveQuery and deleteSelected. All of
 * these read the panel, so getNodeView must run first; refresh drops the panel so the next
 * getNodeView builds it again.
 */
package de.melbedor.cachemonitor.gui.cqanalyser;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.core.sqlformat.CommentDelimiter;
import de.melbedor.cachemonitor.core.sqlformat.SqlFormatter;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.DialogUtils;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.ResultSetTableModel;
import de.melbedor.cachemonitor.gui.SqlEditorPanel;
import de.melbedor.cachemonitor.gui.namespaces.NamespaceNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public final class CachedQueriesFeature extends AbstractNodeView {
	/**
	 * Null until getNodeView first builds the panel, and set back to null by refresh.
	 */
	private SqlEditorPanel panel = null;
	/**
	 * Both actions hold this feature and call back into it when chosen from the table's popup
	 * menu.
	 */
	private Action deleteAction = new DeleteCachedQueryAction(this);
	private Action findAction = new FindExpensiveQueryAction(this);

	public CachedQueriesFeature() {
		// The node field is inherited; it is the entry node whose parent decides the preselected
		// namespace.
		node = new CachedQueriesEntryNode();
	}

	/**
	 * Builds the panel only once. The argument is never read: the parent check uses the inherited
	 * node field. When that entry sits under a NamespaceNode, its name is selected in the combo
	 * and the queries load at once; otherwise the table stays empty until refresh is pressed.
	 */
	public JComponent getNodeView(MonitorTreeNode node) {
		if (panel == null) {
			panel = new SqlEditorPanel();
			DialogUtils.fillNamespaceCombo(panel.namespaceCombo);
			attachListeners();
			createMenu();

			TreeNode parentNode = this.node.getParent();

			if (parentNode instanceof NamespaceNode) {
				String namespace = parentNode.toString();
				panel.namespaceCombo.setSelectedItem(namespace);
				loadQueries();
			}
		}

		return panel;
	}
	
	@Override
	public void setValue(Object value) {
	}

	@Override
	public void setTreeNode(DefaultMutableTreeNode treeNode) {
	}

	/**
	 * Items are appended to the shared popupMenu, so refresh must empty it before a rebuild or
	 * every item would appear twice.
	 */
	private void createMenu() {
		this.popupMenu.add(findAction);
		this.popupMenu.addSeparator();
		this.popupMenu.add(deleteAction);
		panel.resultTable.getTable().add(popupMenu);
		// The popup trigger is the press on some platforms and the release on others, so both are checked.
		panel.resultTable.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				mouseReleased(e);
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popupMenu.show(panel.resultTable.getTable(), e.getX(), e.getY());
				}
			}
		});
	}

	@Override
	public MonitorTreeNode getNode() {
		return this.node;
	}
	
	/**
	 * Takes the routine name from column 0 of the selected row and asks the gateway to delete it
	 * for the chosen namespace on the selected server. Only then is the same row removed from the
	 * model, so an exception from the gateway goes to ErrorHandler and leaves the row in place.
	 */
	void deleteSelected() {
		try {
			String namespace = (String)panel.namespaceCombo.getSelectedItem();
			Server server = MainController.getInstance().getSelectedServer();
			int row = panel.resultTable.getSelectedRow();
			ResultSetTableModel typedModel = (ResultSetTableModel)panel.resultTable.getModel();
			String routine = (String)typedModel.getValueAt(row, 0);
			System.out.println("routine = " + routine);
			String retVal = CacheGateway.getInstance().deleteCachedQueryRoutine(server, namespace, routine);
			System.out.println("retVal = " + retVal);
			typedModel.deleteRow(row);
		} catch (Exception ex) {
			ErrorHandler.showException(ex);
		}
	}

	private void attachListeners() {
		panel.refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadQueries();
			}
		});

		panel.resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				try {
					// Skipping adjusting events means dragging across rows triggers one server
					// fetch, for the final selection, not one fetch per row passed.
					if (!e.getValueIsAdjusting()) {
						showSelectedText();
					}
				} catch (Exception ex) {
					ErrorHandler.showException(ex);
				}
			}
		});
	}

	/**
	 * Does nothing while the combo has no selection. The result set is closed as soon as
	 * setResultSet returns, and the table's row count then becomes the count shown on the entry
	 * node.
	 */
	private void loadQueries() {
		String namespace = (String)panel.namespaceCombo.getSelectedItem();

		if (null != namespace) {
			try {
				Server server = MainController.getInstance().getSelectedServer();
				ResultSet rs = CacheGateway.getInstance().fetchCachedQueries(server, namespace);
				panel.resultTable.setResultSet(rs);
				rs.close();
				node.setCount(panel.resultTable.getRowCount());
			} catch (Exception ex) {
				ErrorHandler.showException(ex);
			}
		}
	}

	private void showSelectedText() throws Exception {
		int selectedIndex = panel.resultTable.getSelectedRow();

		// No selected row gives -1, for example right after the table is cleared; nothing is
		// fetched then.
		if (selectedIndex == -1) {
			return;
		}

		int columnIndex = 0;
		ResultSetTableModel typedModel = (ResultSetTableModel)panel.resultTable.getModel();
		String routine = (String)typedModel.getValueAt(selectedIndex, columnIndex);
		System.out.println("routine = " + routine);
		Server server = MainController.getInstance().getSelectedServer();
		String namespace = (String)panel.namespaceCombo.getSelectedItem();
		String text = CacheGateway.getInstance().fetchCachedQueryInfos(server, namespace, routine);
		// Block comments and double-dash comments ending at a newline are both handed to the
		// formatter, with ";" as the statement separator.
		CommentDelimiter[] commentDelimiters = {new CommentDelimiter("/*", "*/"),
												new CommentDelimiter("--", "\n")};
		SqlFormatter sqlFormatter = new SqlFormatter(";", commentDelimiters);

		// Null or empty text goes straight to the editor. Non-empty text is formatted, and if the
		// formatter throws IllegalStateException the raw text is shown instead.
		if ((text != null) && (text.length() > 0)) {
			try {
				panel.sqlEditor.setText(sqlFormatter.format(text));
			} catch (IllegalStateException ex) {
				// If the expression is unparseable...
				panel.sqlEditor.setText(text);
			}
		} else {
			panel.sqlEditor.setText(text);
		}
	}
	
	@Override
	public void setSelected(boolean b) {
	}

	@Override
	public void addChangeListener(ChangeListener listener) {
	}

	@Override
	public void removeChangeListener(ChangeListener listener) {
	}

	/**
	 * Drops the panel and empties the popup. Does nothing if the view was never built.
	 */
	public void refresh() {
		if (this.panel == null) {
			return;
		}
		
		this.panel.resultTable.clear();
		// Taking the menu off the table and emptying it lets the next createMenu start from an
		// empty popup on a new table.
		this.panel.resultTable.getTable().remove(this.popupMenu);
		this.popupMenu.removeAll();
		this.panel = null;
	}

	@Override
	public String toString() {
		return "Cached Queries";
	}
	
	/**
	 * Scans column 6 of the query model, reading each non-null cell as a Number cut to int, and
	 * selects the row with the largest value. Ties keep the earliest row because the comparison is
	 * strict: values 5, null, 9, 9 select row 2. The selected row is then scrolled into view
	 * through the rectangle of its column 1 cell.
	 */
	public void findExpensiveQuery() {
		ResultSetTableModel model = panel.resultTable.getQueryModel();
		int rowCount = model.getRowCount();
		int maxValue = -1;
		int maxIndex = -1;
		System.out.println("STart searching...");
		for (int y = 0; y < rowCount; y++) {
			Number n = (Number)model.getValueAt(y, 6);
			if (n==null) {
				continue;
			}
			int value = n.intValue();
			if (value > maxValue) {
				maxValue = value;
				maxIndex = y;
			}
		}
		System.out.println("ready! row="+maxIndex);
		panel.resultTable.getSelectionModel().setSelectionInterval(maxIndex, maxIndex);
		panel.resultTable.scrollRectToVisible(panel.resultTable.getTable().getCellRect(panel.resultTable.getSelectedRow(), 1, true));
	}
	
	/**
	 * Returns whatever text the editor currently holds, normally the SQL of the last selected
	 * routine.
	 */
	public String getQueryText() {
		return this.panel.sqlEditor.getText();
	}
}
