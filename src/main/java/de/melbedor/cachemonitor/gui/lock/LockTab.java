/*
 * Shows the server's lock table, plus a detail list for the selected lock on servers where
 * isServerVersionGreater50 holds. getNodeView builds the panel once, loads the locks and then
 * wires the popup and the selection listener. Newer servers deliver the rows as a JDBC result set;
 * older ones deliver LockInfo objects, which are turned into a six-column table model. setValue
 * lets other views select the row of a PID, refresh clears the whole panel and reload refetches
 * only its data. The dataLoaded flag stops repeat loads, and only the older-server path sets it.
 */
package de.melbedor.cachemonitor.gui.lock;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.core.LockInfo;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.ContentPanel;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public final class LockTab extends AbstractNodeView {

	private ContentPanel view = null;
	private boolean dataLoaded = false;

	public LockTab() {
		node = new LockTableNode(this);
	}

	public JComponent getNodeView(MonitorTreeNode n) {
		if (null == view) {
			view = new ContentPanel();
			view.setupPlainView();
			loadLocks();
			setupListeners();
		}
		return view;
	}

	/** selects the lock row of the given PID */
	@Override
	public void setValue(Object pid) {
		if (null == pid) {
			return;
		}
		// The PID must be a String and is compared with view column 0. With rows for PID 1234, the
		// first such row is selected and scrolled into view; if none matches, the selection is
		// cleared and the status bar shows No locks for PID:1234.
		String strPid = (String) pid;
		int rowCount = view.resultTable.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			Object cellValue = view.resultTable.getTable().getValueAt(i, 0);
			if (null != cellValue && cellValue.equals(strPid)) {
				view.resultTable.getSelectionModel().setSelectionInterval(i, i);
				Rectangle cellRect =
					view.resultTable.getTable().getCellRect(i, 0, true);
				view.resultTable.scrollRectToVisible(cellRect);
				return;
			}
		}
		view.resultTable.getTable().clearSelection();
		MainController.getInstance().statusBar.showMessage(
			"No locks for PID:" + strPid);
	}

	/**
	 * Adds the popup items each time it runs, which is why refresh empties the menu before a
	 * rebuild.
	 */
	private void setupListeners() {
		popupMenu.add(new RefreshLocksAction(this));
		popupMenu.add(new ShowProcessAction(this));
		popupMenu.addSeparator();
		popupMenu.add(new TerminateLockAction(this));

		view.resultTable.getTable().addMouseListener(new MouseAdapter() {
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

		view.resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Skips adjusting events, so a drag selection queries details once, when it
				// settles.
				if (!e.getValueIsAdjusting()) {
					loadLockDetails();
				}
			}
		});
	}

	/**
	 * Fetches details by the lock reference in model column 1 of the selected row and shows them
	 * in the navigator list; older servers get no details.
	 */
	private void loadLockDetails() {
		try {
			Server server = MainController.getInstance().getSelectedServer();
			if (!server.isServerVersionGreater50()) {
				return;
			}
			int selectedRow = view.resultTable.getSelectedRow();
			if (selectedRow == -1) {
				return;
			}
			String lockReference = (String) view.resultTable.getQueryModel().getValueAt(selectedRow, 1);
			ResultSet rs = CacheGateway.getInstance().fetchLockDetails(server, lockReference);
			view.navigator.setResultSet(rs);
			rs.close();
		} catch (Exception e1) {
			ErrorHandler.showException(e1);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void showPopup(MouseEvent e) {
		// The popup opens only on the platform's popup trigger and with a row selected, so the
		// actions that read the selected PID have a row to read.
		if (!e.isPopupTrigger() || view.resultTable.getSelectedRow() == -1) {
			return;
		}
		popupMenu.show(view.resultTable.getTable(), e.getX(), e.getY());
		e.consume();
	}

	/**
	 * loads the data
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void loadLocks() {
		// A set flag skips the load; on newer servers the flag is never set, so each call fetches
		// again.
		if (dataLoaded) {
			return;
		}
		try {
			Server server = MainController.getInstance().getSelectedServer();
			if (server.isServerVersionGreater50()) {
				ResultSet rs = CacheGateway.getInstance().fetchLockList(server);
				view.resultTable.setResultSet(rs);
				view.resultTable.fitColumnsToData();
				rs.close();
			} else {
				// Each LockInfo becomes one row whose cell order must match the column names
				// below: PID, lock reference, waiting, waiting type, flags, lock count.
				List<LockInfo> json = CacheGateway.getInstance().fetchLocks(server);
				Vector<Vector> rowData = new Vector<Vector>();
				for (int i = 0; i < json.size(); i++) {
					Vector<Object> v = new Vector<Object>();
					rowData.add(v);
					LockInfo l = json.get(i);
					v.add(l.pid);
					v.add(l.lockReference);
					v.add(l.waiting);
					v.add(l.waitingType);
					v.add(l.flags);
					v.add(l.lockCount);
				}
				Vector<String> colNames = new Vector<String>();
				colNames.add("PID");
				colNames.add("Lock Reference");
				colNames.add("Waiting");
				colNames.add("Waiting Type");
				colNames.add("Flags");
				colNames.add("Lock Count");

				DefaultTableModel model = new DefaultTableModel();
				model.setDataVector(rowData, colNames);
				view.resultTable.setTableModel(model);
				// Rebuilds the view columns from the new model, so the width settings below apply
				// to the six new columns.
				view.resultTable.getTable().createDefaultColumnsFromModel();

				TableColumnModel tcm = view.resultTable.getColumnModel();
				tcm.getColumn(0).setPreferredWidth(100);
				tcm.getColumn(1).setPreferredWidth(350);
				tcm.getColumn(2).setPreferredWidth(100);
				tcm.getColumn(3).setPreferredWidth(100);
				tcm.getColumn(4).setPreferredWidth(100);
				tcm.getColumn(5).setPreferredWidth(100);
				dataLoaded = true;
			}
		} catch (Exception e) {
			ErrorHandler.showException(e);
		}
	}

	/**
	 * Clears the rows, detaches and empties the popup so setupListeners does not add its items
	 * twice, and drops the panel; the next getNodeView builds a new one and loads again.
	 */
	public void refresh() {
		if (null == view) {
			return;
		}
		view.resultTable.clear();
		view.resultTable.getTable().remove(popupMenu);
		popupMenu.removeAll();
		view = null;
		dataLoaded = false;
	}

	/**
	 * Keeps the panel and its listeners and only refetches the rows.
	 */
	public void reload() {
		dataLoaded = false;
		loadLocks();
	}

	/**
	 * @return the PID of the selected lock row
	 */
	public String getSelectedPid() {
		// Reads model column 0, the PID column in the older-server model; popup actions reach this
		// only with a row selected.
		int selectedRow = view.resultTable.getSelectedRow();
		return (String) view.resultTable.getModel().getValueAt(selectedRow, 0);
	}

	@Override
	public String toString() {
		return "Locktable";
	}

}
