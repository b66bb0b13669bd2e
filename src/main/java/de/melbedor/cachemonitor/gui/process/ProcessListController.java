/*
 * Drives the process list node: getNodeView builds the view once, fetches the process rows from
 * the selected server and attaches a popup menu whose actions call back into this controller. The
 * shared state is the view and the loaded flag. Every action method reads the view, so getNodeView
 * must have run first. refresh throws the view away for a full rebuild. reload and terminate keep
 * the view and only fetch the rows again. Columns are read by position: 1 holds the pid, 3 the
 * namespace and 4 the routine or cached query name.
 */
package de.melbedor.cachemonitor.gui.process;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.core.sqlformat.CommentDelimiter;
import de.melbedor.cachemonitor.core.sqlformat.SqlFormatter;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.ResultSetTableModel;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * GUI controller for processlists
 *
 */
public final class ProcessListController extends AbstractNodeView {
	
	/**
	 * Null until the first getNodeView and again after refresh.
	 */
	private ProcessDetailsView view=null;
	/**
	 * Stops loadProcesses from fetching again. It becomes true only after a successful load, so a
	 * failed fetch is retried on the next call.
	 */
	private boolean loaded=false;
	
	public ProcessListController() {
		// The node gets this controller so that its own Refresh entry reloads this list.
		this.node=new ProcessListTab(this);
	}

	/**
	 * The node argument is ignored. Later calls return the same view until refresh clears it.
	 */
	public JComponent getNodeView(MonitorTreeNode node) {
		if (view==null) {
			view=new ProcessDetailsView();
			view.initTable();
			loadProcesses();
			initListeners();
		} 
		return view;
	}
	
	@Override
	public void setValue(Object value) {
		// A null value does nothing. Otherwise the value is taken as a pid string and compared
		// with column 1 of each table row. The first match is selected and scrolled into view. For
		// example, pid "1234" in row 5 selects rows 5..5 and scrolls to the rect of cell (5,0).
		// With no match the selection is cleared and the status bar shows "not found".
		if (null!=value) {
			String pid=(String)value;
			final int rows=view.resultTable.getRowCount();
			for (int i=0;i<rows;i++) {
				Object item=view.resultTable.getTable().getValueAt(i, 1);
				if ((null!=item)&&(item.equals(pid))) { 
					view.resultTable.getSelectionModel().setSelectionInterval(i,i);
					Rectangle r=view.resultTable.getTable().getCellRect(i, 0, true);
					view.resultTable.scrollRectToVisible(r);
					return;
				}
			}
			view.resultTable.getTable().clearSelection();
			MainController.getInstance().statusBar.showMessage("not found");
		}
	}

	
	private void initListeners() {
		// The popup items are added once per view. refresh empties the menu again so a rebuilt
		// view does not get duplicates.
		popupMenu.add(new RefreshProcessAction(this));
		popupMenu.add(new ShowSourceOrLastSqlAction(this));
		popupMenu.add(new ShowVariablesAction(this));
		popupMenu.addSeparator();
		popupMenu.add(new ShowLocktableAction(this));
		popupMenu.addSeparator();
		popupMenu.add(new TerminateProcessAction(this));
		// The same check runs on press, click and release because which of these counts as a popup
		// trigger differs between platforms.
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
				if (e.getValueIsAdjusting()) return;
			}
		});
	}
	
	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			// No popup without a selected row, so the row-based actions always have a row to work
			// on.
			if (view.resultTable.getSelectedModelRow()==-1) return;
			popupMenu.show(view.resultTable.getTable(), e.getX(), e.getY());
			e.consume();
		}
	}
	
	private void loadProcesses() {
		if (loaded) return;
		else try {
			Server server=MainController.getInstance().getSelectedServer();
			ResultSet result=CacheGateway.getInstance().fetchProcessList(server);
			view.resultTable.setResultSet(result);
			// The rows are copied into the table before the result set is closed.
			result.close();
			loaded=true;
		}
		catch (Exception e) {
			ErrorHandler.showException(e);
		}
	}


	
	/**
	 * Drops the view and empties the popup so the next getNodeView rebuilds everything.
	 * Does nothing if the view was never built.
	 */
	public void refresh() {
		if (view==null) return;
		view.resultTable.removeListeners();
		view.resultTable.getTable().remove(popupMenu);
		// Needed because initListeners adds every item again when the view is rebuilt.
		popupMenu.removeAll();
		view=null;
		loaded=false;
	}
	
	@Override
	public String toString() {
		return "Processlist";
	}
	public void reload() {
		// Clears the flag so loadProcesses really fetches, while the view and its listeners stay
		// in place.
		loaded=false;
		loadProcesses();
	}
	public void terminate() {
		try {
			// The selected row is turned into a model row and read from the query model, so
			// sorting the table does not pick the wrong pid.
			int row=view.resultTable.getSelectedModelRow();
			if (row==-1) return;
			ResultSetTableModel model=view.resultTable.getQueryModel();
			String pid=(String)model.getValueAt(row,1);
			Server server=MainController.getInstance().getSelectedServer();
			String reply=CacheGateway.getInstance().terminateProcess(server, pid);
			// The list is fetched again after the kill, and the server's reply is shown, e.g.
			// "Pid:<pid> terminated (<reply>)".
			loaded=false;
			loadProcesses();
			MainController.getInstance().statusBar.showMessage("Pid:"+pid+" terminated ("+reply+")");
		} catch (Exception e1) {
			ErrorHandler.showException(e1);
		}
	}
	public void showSource() {
		try {
			int row=view.resultTable.getSelectedModelRow();
			if (row==-1) return;
			ResultSetTableModel model=view.resultTable.getQueryModel();
			String namespace=(String)model.getValueAt(row,3);
			String queryName=(String)model.getValueAt(row,4);
			Server server=MainController.getInstance().getSelectedServer();
			// A null name returns early and leaves the editor's previous text in place.
			if (null==queryName) return;
			if (queryName.startsWith("CacheSql")) {
				String cachedQuery=CacheGateway.getInstance().fetchCachedQueryInfos(server, namespace, queryName);
				CommentDelimiter[] delimiters = new CommentDelimiter[]{
					new CommentDelimiter("/*","*/"),
					new CommentDelimiter("--","\n")};
				SqlFormatter formatter = new SqlFormatter(";", delimiters);
				if ((null!=cachedQuery)&&(cachedQuery.length()>0)) 
					view.sourceEditor.setText(formatter.format(cachedQuery));
				else
					view.sourceEditor.setText("<no sql code available>");
			} else {
				// Otherwise the name is treated as a routine: namespace %SYS stands in when none
				// is given, and ".INT" is appended, so "MyRoutine" is fetched as "MyRoutine.INT".
				if (null==namespace) namespace="%SYS";
				String qualifiedRoutineName=queryName+".INT";
				String source=CacheGateway.getInstance().queryServer(server, namespace,qualifiedRoutineName);
				if (null==source) view.sourceEditor.setText("<no sourcecode available>");
				else view.sourceEditor.setText(source);
			}
		} 
		catch (Exception e1) {
			ErrorHandler.showException(e1);
		}
	}
	public String getSelectedPid() {
		int row=view.resultTable.getSelectedModelRow();
		// Reads pid column 1 for the selected row. The popup is shown only when a row is selected.
		return (String)view.resultTable.getModel().getValueAt(row,1);
	}
	public void showDetails() {
		try {
			String pid=getSelectedPid();
			Server server=MainController.getInstance().getSelectedServer();
			// The variables go into the variables tab, and the column widths are fitted to the
			// fetched values.
			ResultSet resultSet=CacheGateway.getInstance().fetchProcessVariables(server, pid);
			view.variablesPanel.setResultSet(resultSet);
			view.variablesPanel.fitColumnsToData();
		} 
		catch (Exception e1) {
			ErrorHandler.showException(e1);
		}
	}


}
