/*
 * Browses the database tables of one connection and shows the chosen table's data and metadata in
 * a tabbed panel. getNodeView builds the panel once, fills the table list from JDBC metadata, and
 * wires the listeners and popup menus. Choosing a table, either from the list or from a
 * "schema.table" tree node, sets schemaName and tableName. refreshDetails then fetches content
 * only for the tab that is currently selected. Blocking JDBC work goes through foxtrot's
 * Worker.post, which waits for a worker thread while the Swing event queue keeps running, and all
 * queries share the one connection from getConnection.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.TableDetailPanel;
import de.melbedor.cachemonitor.gui.controls.ResultTablePane;
import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.ResultSetTableModel;
import de.melbedor.cachemonitor.metaengine.ColumnInfo;
import de.melbedor.cachemonitor.metaengine.QueryResult;
import de.melbedor.cachemonitor.metaengine.QueryRunner;
import de.melbedor.cachemonitor.metaengine.schema.Trigger;

import foxtrot.Worker;
import foxtrot.Task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Popup actions call back into the public and package methods here, which act on the selected list
 * rows or the current schemaName and tableName. refresh() undoes what getNodeView set up.
 */
public final class TableDetailController extends AbstractNodeView {

    /**
     * Null until the first getNodeView call builds the panel; refresh() sets it back to null.
     */
    private TableDetailPanel view = null;
    
    /**
     * Each action is handed this controller so its menu entry can call the matching method here,
     * and refresh() disposes and nulls every one of them.
     */
    private TuneTableAction tuneTableAction = new TuneTableAction(this);
    private DeleteCachedQueriesAction deleteCachedQueriesAction = new DeleteCachedQueriesAction(this);
    private DropTableAction dropTableAction = new DropTableAction(this);
    private CopyTableAction copyTableAction = new CopyTableAction(this);
    private CreateTriggerAction createTriggerAction = new CreateTriggerAction(this); 
    private EditTriggerAction editTriggerAction = new EditTriggerAction(this);
    private DropTriggerAction dropTriggerAction = new DropTriggerAction(this);
    private RebuildIndicesAction rebuildIndicesAction = new RebuildIndicesAction(this);
    private ShowColumnDetailsAction showColumnDetailsAction = new ShowColumnDetailsAction(this);
    private HideColumnDetailsAction hideColumnDetailsAction = new HideColumnDetailsAction(this);
    private EditDescriptionAction editDescriptionAction = new EditDescriptionAction(this);
    private EditColumnDescriptionAction editColumnDescriptionAction = new EditColumnDescriptionAction(this);
    
    /**
     * These three actions are built in initMenus rather than here, so they stay null until the
     * panel exists.
     */
    private Action filterBySelectionAction;
    private Action filterNotInAction;
    
    private Action removeFilterAction;
    
    /**
     * tablePopupMenu serves the table list, columnPopupMenu the JDBC column tab, filterPopupMenu
     * the row data grid and cellPopupMenu the trigger tab.
     */
    private JPopupMenu tablePopupMenu = new JPopupMenu();
    private JPopupMenu columnPopupMenu = new JPopupMenu();
    private JPopupMenu filterPopupMenu = new JPopupMenu();
    private JPopupMenu cellPopupMenu = new JPopupMenu();
    /**
     * Created in initMenus before cellSelectionListener is registered, so the listener never reads
     * it while it is still null.
     */
    private JCheckBoxMenuItem refreshOnSelectItem;
    
    /**
     * Created lazily by getInfoHelper on first use.
     */
    private TriggerEditor infoHelper;
    
    /**
     * Unlike the table list listener, this one also reacts to events while a selection is still
     * adjusting, so dragging across cells can show several values in turn.
     */
    private ListSelectionListener cellSelectionListener = new ListSelectionListener() {

        public void valueChanged(final ListSelectionEvent event) {
            if (refreshOnSelectItem.isSelected()) {
                showCellValue();
            }
        }
    };
    
    private ListSelectionListener tableSelectionListener = new ListSelectionListener() {

        public void valueChanged(ListSelectionEvent evt) {
            try {
                // Intermediate events during a drag are skipped, so details are fetched once per
                // finished selection and not once per row crossed.
                if (!evt.getValueIsAdjusting()) {
                    updateSelection();
                    refreshDetails();
                }
            } catch (Exception ex) {
                ErrorHandler.showException(ex);
            }
        }
    };
    
    /**
     * Switching tabs loads the newly selected tab for the current table, since refreshDetails only
     * loads the visible tab.
     */
    private ChangeListener tabChangeListener = new ChangeListener() {

        public void stateChanged(final ChangeEvent event) {
            try {
                refreshDetails();
            } catch (Exception ex) {
                ErrorHandler.showException(ex);
            }
        }
    };
    
    /**
     * Passed to every gateway call and to openJdbcConnection to pick the connection on the
     * selected server.
     */
    String connectionName;
    
    /**
     * Set by getNodeView from a tree node or by updateSelection from the list. Null means no table
     * is selected, and refreshDetails then does nothing.
     */
    String schemaName;
    
    String tableName;
    
    private DefaultMutableTreeNode selectedNode;    
    
    private Connection connection;
    
    /**
     * True, if the tab is already initialized
     */
    boolean[] tabLoaded = new  boolean[10];
    
    public TableDetailController(String connectionName) {
        super();
        
        this.connectionName = connectionName;
        // Root node of this view; setTreeNode adds one child per table beneath it.
        this.node = new TablesNodeItem();
    }

    @Override
    public void setTreeNode(DefaultMutableTreeNode node) {
        this.selectedNode = node;
        // Tables are added only while the selected tables node has no children, so selecting it
        // again does not add the same tables twice.
        if (selectedNode instanceof TablesNodeItem && 
                selectedNode.getChildCount() == 0) {
            try {
                // Worker.post returns only after run() has finished on foxtrot's worker thread, so
                // the finally block below runs after the tree has been filled.
                Worker.post(new Task() {
                    // Holds the outer controller for the body of run() and is set to null once the
                    // loop completes.
                    private TableDetailController controller = null;
                    {
                        controller = TableDetailController.this;
                    }
                    @Override
                    public Object run() throws Exception {
                        Connection connection = controller.getConnection();
                        DatabaseMetaData dbMetaData = connection.getMetaData();
                        ResultSet resultSet = dbMetaData.getTables(null, null, null, new String[] {"TABLE"});

                        // scroll through resultSet
                        while (resultSet.next()) {
                            StringBuilder path = new StringBuilder();
                            // Builds the tree label as schema, dot, table; for example schema
                            // SQLUser and table Person give "SQLUser.Person", which getNodeView
                            // later splits at the dot.
                            path.append(resultSet.getString("TABLE_SCHEM"))
                                    .append('.')
                                    .append(resultSet.getString("TABLE_NAME"));
                            
                            DefaultMutableTreeNode newNode = new CreateTriggerMenuItem(path.toString());
                            newNode.setUserObject(controller);
                            controller.node.add(newNode);
                        }
                        controller = null;
                        return null;
                    }
                });
            } catch (Exception ex) {
                ErrorHandler.showException(ex);
            } finally {
                // Clears the busy indicator whether the metadata load succeeded or threw.
                MainController.getInstance().dashboard.setBusy(false);
            }
        }
    }

    /**
     * Builds and wires the panel once, then, for a table node, takes the schema and table from its
     * label and loads the current tab. For any other node it hides the detail area so only the
     * table list shows.
     */
    public JComponent getNodeView(MonitorTreeNode node) {
        if (view == null) {
            view = new TableDetailPanel();
            view.initTable();
            // loadTableList, registerListeners and initMenus all reach into the panel, so they run
            // only after initTable.
            loadTableList();
            registerListeners();
            initMenus();
        }
        
        if (node instanceof CreateTriggerMenuItem) {
            String path = node.toString();
            // The dot is escaped because split takes a regular expression. "SQLUser.Person" yields
            // ["SQLUser", "Person"]; the label must have the schema.table form built in
            // setTreeNode.
            String[] segments = path.split("\\.");
            schemaName = segments[0];
            tableName = segments[1];
            
            try {
                refreshDetails();
            } catch (Exception ex) {
                ErrorHandler.showException(ex);
            }
            
            view.setDetailVisible(true);
        } else {
           view.setDetailVisible(false);
        }
        return view;
    }

    /**
     * The same call to showPopup is made on press, click and release because platforms differ in
     * which mouse event reports isPopupTrigger. showPopup ignores the other two.
     */
    private void initMenus() {
        this.tablePopupMenu.add(createTriggerAction);
        
        this.tablePopupMenu.addSeparator();
        this.tablePopupMenu.add(tuneTableAction);
        this.tablePopupMenu.add(deleteCachedQueriesAction);
        this.tablePopupMenu.add(rebuildIndicesAction);
        this.tablePopupMenu.addSeparator();
        this.tablePopupMenu.add(copyTableAction);
        this.tablePopupMenu.addSeparator();
        this.tablePopupMenu.add(editDescriptionAction);
        this.tablePopupMenu.addSeparator();
        this.tablePopupMenu.add(dropTableAction);
        // The popup is added as a child of the table, and the mouse listener below positions it.
        this.view.resultTable.getTable().add(tablePopupMenu);
        
        this.view.resultTable.getTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showPopup(tablePopupMenu, view.resultTable, e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                showPopup(tablePopupMenu, view.resultTable, e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopup(tablePopupMenu, view.resultTable, e);
            }
        });
        
        // The two filter actions differ only in the operator they pass to applyFilter.
        filterBySelectionAction = new AbstractAction("Filter by selection") {

            public void actionPerformed(final ActionEvent event) {
                filterBySelection();
            }
        };
        filterBySelectionAction.putValue(Action.SMALL_ICON, IconManager.filterIcon);
        this.filterPopupMenu.add(filterBySelectionAction);
        
        filterNotInAction = new AbstractAction("Filter excluding selection") {

            public void actionPerformed(final ActionEvent event) {
                filterExcludingSelection();
            }
        };
        filterNotInAction.putValue(Action.SMALL_ICON, IconManager.filterIcon);
        this.filterPopupMenu.add(filterNotInAction);
        
        removeFilterAction = new AbstractAction("Remove Filter") {

            public void actionPerformed(final ActionEvent event) {
                clearFilter();
            }
        };
        removeFilterAction.putValue(Action.SMALL_ICON, IconManager.filterIcon);
        this.filterPopupMenu.add(removeFilterAction);
        
        this.filterPopupMenu.addSeparator();
        this.filterPopupMenu.add(showColumnDetailsAction);
        this.filterPopupMenu.add(hideColumnDetailsAction);
        
        // A plain check box that starts unticked, so changing the cell selection does nothing
        // until the user turns this on.
        refreshOnSelectItem = new JCheckBoxMenuItem("Refresh if cell selection changed", IconManager.refreshIcon);
        this.filterPopupMenu.add(refreshOnSelectItem);
        this.view.rowDetail.getTable().add(filterPopupMenu);
        
        this.view.rowDetail.getTable().addMouseListener(new MouseAdapter() {
            
            @Override
            public void mousePressed(MouseEvent e) {
                showPopup(filterPopupMenu, view.rowDetail, e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                showPopup(filterPopupMenu, view.rowDetail, e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopup(filterPopupMenu, view.rowDetail, e);
            }
        });
        // Registered only now, after refreshOnSelectItem exists, because the listener dereferences
        // it.
        this.view.rowDetail.getTable().getSelectionModel().addListSelectionListener(cellSelectionListener);
        
        
        // The same createTriggerAction instance sits in both tablePopupMenu and cellPopupMenu, so
        // the two entries share its enabled state.
        this.cellPopupMenu.add(createTriggerAction);
        this.cellPopupMenu.add(editTriggerAction);
        this.cellPopupMenu.add(dropTriggerAction);
        
        this.view.triggers.getTable().addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(final MouseEvent event) {
                showPopup(cellPopupMenu, view.triggers, event);
            }

            @Override
            public void mouseClicked(final MouseEvent event) {
                showPopup(cellPopupMenu, view.triggers, event);
            }

            @Override
            public void mouseReleased(final MouseEvent event) {
                showPopup(cellPopupMenu, view.triggers, event);
            }
        });
        
        this.columnPopupMenu.add(editColumnDescriptionAction);
        
        this.view.jdbcColumnInfo.getTable().addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(final MouseEvent event) {
                showPopup(columnPopupMenu, view.jdbcColumnInfo, event);
            }

            @Override
            public void mouseClicked(final MouseEvent event) {
                showPopup(columnPopupMenu, view.jdbcColumnInfo, event);
            }

            @Override
            public void mouseReleased(final MouseEvent event) {
                showPopup(columnPopupMenu, view.jdbcColumnInfo, event);
            }
        });
    }

    /**
     * Filter all entries not present in current selection
     */
    private void filterExcludingSelection() {
        applyFilter("NOT IN");
    }

    /**
     * Filter all entries only present in current selection
     */
    private void filterBySelection() {
        applyFilter("IN");
    }

    /**
     * Builds one condition per selected column, listing that column's values from every selected
     * row, and joins the conditions with AND. For example, columns Name (a String) and Age over
     * rows ("Ann", 30) and ("O'Neil", 40) with "IN" give Name IN ('Ann','O''Neil') AND Age IN
     * (30,40). The text is then put into the filter field and the data is reloaded.
     */
    private void applyFilter(String operator) {
        // Sorting on this grid is switched off in loadTableData, so these model rows also serve as
        // view rows in the getValueAt calls below.
        int[] selectedRows = view.rowDetail.getSelectedModelRows();
        int[] selectedColumns = view.rowDetail.getTable().getSelectedColumns();
        ResultSetTableModel model = (ResultSetTableModel) view.rowDetail.getModel();

        StringBuilder filter = new StringBuilder();
        for (int index = 0; index < selectedColumns.length; index++) {
            int column = selectedColumns[index];
            
            String columnName = view.rowDetail.getTable().getColumnName(column);
            boolean markQuote = false;
            // Only columns whose model class is String are quoted; all other values are appended
            // through their toString form.
            Class columnClass = model.getColumnClass(column);
            if (columnClass == String.class) {
                markQuote = true;
            }

            if (index > 0) {
                filter.append(" AND ");
            }
            filter.append(columnName).append(' ').append(operator).append(' ').append('(');
            for (int rowIndex = 0; rowIndex < selectedRows.length; rowIndex++) {
                int row = selectedRows[rowIndex];
                Object value = view.rowDetail.getTable().getValueAt(row, column);
                if (rowIndex > 0) {
                    filter.append(',');
                }
                if (markQuote) {
                    // escape quotes inside the SQL string literal
                    filter.append('\'').append(String.valueOf(value).replace("'", "''")).append('\'');
                } else {
                    filter.append(value);
                }
            }
            filter.append(')');
        }

        // The filter field is the single place loadTableData reads the WHERE condition from, so
        // the user can also edit it by hand before reloading.
        view.dataTable.filterField.setText(filter.toString());

        loadTableData();
    }

    /**
     * An empty filter makes loadTableData omit the WHERE clause and load every row.
     */
    private void clearFilter() {
        view.dataTable.filterField.setText("");
        loadTableData();
    }    
    
    /**
     * Returns unless the event is this platform's popup trigger. Consuming the event marks it as
     * handled once the menu is shown at the click point.
     */
    private void showPopup(JPopupMenu menu, ResultTablePane table,
            final MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        menu.show(table.getTable(), e.getX(), e.getY());
        e.consume();
    }

    /**
     * Each tab index is tied to one source: 0 table data, 1 cache columns, 2 JDBC columns, 3 row
     * count, 4 primary key, 5 JDBC indexes, 6 cache indexes, 7 triggers, 8 privileges, 9
     * constraints. No other index loads anything.
     */
    private void refreshDetails() throws Exception {
        if (schemaName == null) {
            return;
        }
        int index = view.tabs.getSelectedIndex();
        
        Connection connection = getConnection();
        DatabaseMetaData dbMetaData = connection.getMetaData();
        
        // The selected server is needed only by the CacheGateway fetches for tabs 1, 6, 7 and 9.
        Server server = MainController.getInstance().getSelectedServer();
        view.titledPanel.setTitle(schemaName + "." + tableName);
        // The filter is reset on every refresh, so changing tab or table drops any filter before
        // the data tab reloads.
        view.dataTable.filterField.setText("");
        
        if (index == 0) {
            loadTableData();
        } else if (index == 1) {
            // cache column info
            ResultSet resultSet = CacheGateway.getInstance().fetchNamespaces(server, this.connectionName, this.schemaName, this.tableName);
            loadResult(view.cacheColumnInfo, index, resultSet);
        } else if (index == 2) {
            // jdbc column info
            ResultSet resultSet = dbMetaData.getColumns(null, schemaName, tableName, null);
            loadResult(view.jdbcColumnInfo, index, resultSet);
        } else if (index == 3) {
            // row count
            loadRowCount(index);
        } else if (index == 4) {
            // primary key
            ResultSet resultSet = dbMetaData.getPrimaryKeys(null, schemaName, tableName);
            loadResult(view.primaryKey, index, resultSet);
        } else if (index == 5) {
            // jdbcIndices
            ResultSet resultSet = dbMetaData.getIndexInfo(null, schemaName, tableName, false, false);
            loadResult(view.jdbcIndexes, index, resultSet);
        } else if (index == 6) {
            ResultSet resultSet = CacheGateway.getInstance().fetchIndexes(server, this.connectionName, this.schemaName, this.tableName);
            loadResult(view.cacheIndexes, index, resultSet);
        } else if (index == 7) {
            ResultSet resultSet = CacheGateway.getInstance().fetchTriggers(server, this.connectionName, this.schemaName, this.tableName);
            loadResult(view.triggers, index, resultSet);
        } else if (index == 8) {
            // privileges
            ResultSet resultSet = dbMetaData.getTablePrivileges(null, schemaName, tableName);
            loadResult(view.privileges, index, resultSet);
        } else if (index == 9) {
            // constraints
            ResultSet resultSet = CacheGateway.getInstance().fetchConstraints(server, this.connectionName, this.schemaName, this.tableName);
            loadResult(view.constraints, index, resultSet);
        }
    }

    /**
     * Runs SELECT * over the current table, adding the filter field text as a WHERE clause when it
     * is not blank. The result is read into a new ResultSetTableModel for the data grid. The
     * statement is scroll-sensitive and updatable so the insert, update and cancel buttons can
     * work on the model's result set.
     */
    private void loadTableData() {
        String filter = view.dataTable.filterField.getText();

        CacheGateway.getInstance().setStatus("fetching data");
        try {
            // open a scrollable, updatable result
            final Connection connection = getConnection();
            final Statement statement = connection.createStatement(
                    ResultSet.TYPE_SCROLL_SENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);
            // Asks the driver to fetch 100 rows per round trip.
            statement.setFetchSize(100);
            
            // select all columns
            final StringBuilder query = new StringBuilder("SELECT * FROM ");
            query.append(this.schemaName).append('.').append(this.tableName);
            // A blank or whitespace-only filter is dropped. For SQLUser.Person with filter "Age IN
            // (30)" the query is SELECT * FROM SQLUser.Person WHERE Age IN (30).
            if (filter != null && filter.trim().length() > 0) {
                query.append(" WHERE ").append(filter);
            }
            
            // execute query in background thread
            ResultSet resultSet = (ResultSet) Worker.post(new Task() {

                @Override
                public Object run() throws Exception {
                    return statement.executeQuery(query.toString());
                }
                
            });
            
            // fill the view
            QueryResult result = QueryRunner.readResultSet(resultSet);
            ResultSetTableModel model = new ResultSetTableModel();
            model.setQuery(result);
            view.rowDetail.setTableModel(model);
            // Sorting stays off so that grid rows keep result set order, which applyFilter and the
            // absolute() positioning in showCellValue both depend on.
            view.rowDetail.getTable().setSortable(false);
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        } finally {
            // The busy indicator is cleared on success and on failure.
            MainController.getInstance().dashboard.setBusy(false);
        }
    }

    /**
     * Counts the table's rows in a one-row result whose column is aliased RowCount, and shows it
     * through loadResult like the metadata tabs.
     */
    private void loadRowCount(int index) {
        CacheGateway.getInstance().setStatus("fetching data");
        try {
            // open a forward-only, read only stream
            final Connection connection = getConnection();
            final Statement statement = connection.createStatement();
            final String query = "SELECT COUNT(*) AS RowCount FROM " + this.schemaName + "." + this.tableName;

            // execute query in background thread
            ResultSet resultSet = (ResultSet) Worker.post(new Task() {

                @Override
                public Object run() throws Exception {
                    return statement.executeQuery(query);
                }
            });
            
            loadResult(view.rowCount, index, resultSet);
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        } finally {
            MainController.getInstance().dashboard.setBusy(false);
        }
    }
    
    /**
     * On the first load of a tab the pane gets the result set through setResultSet, and later
     * loads go through loadResultSet with false. The flag is set only after setResultSet returns,
     * so a failed first load is tried the same way again.
     */
    private void loadResult(ResultTablePane tablePane, int index, ResultSet resultSet) throws SQLException {
        if (this.tabLoaded[index]) {
            tablePane.loadResultSet(resultSet, false);
        } else {
            tablePane.setResultSet(resultSet);
            this.tabLoaded[index] = true;
        }
    }
    
    /**
     * Wires the data tab buttons to the grid's current model, the tab change and table list
     * selection listeners, and the refresh and reload buttons.
     */
    private void registerListeners() {
        // data Table
        view.dataTable.insertButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // The model is fetched at click time because loadTableData puts in a new model on
                // every load.
                de.melbedor.cachemonitor.gui.qeditor.ResultSetTableModel model = (de.melbedor.cachemonitor.gui.qeditor.ResultSetTableModel) view.rowDetail.getModel();
                try {
                    model.insertRow();
                } catch (SQLException ex) {
                    ErrorHandler.showException(ex);
                }
            }
        });
        view.dataTable.deleteButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                de.melbedor.cachemonitor.gui.qeditor.ResultSetTableModel model = (de.melbedor.cachemonitor.gui.qeditor.ResultSetTableModel) view.rowDetail.getModel();
                model.deleteRow(view.rowDetail.getSelectedModelRow());
            }
        });
        view.dataTable.updateButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                de.melbedor.cachemonitor.gui.qeditor.ResultSetTableModel model = (de.melbedor.cachemonitor.gui.qeditor.ResultSetTableModel) view.rowDetail.getModel();
                try {
                    // Writes pending cell edits on the result set's current row back to the
                    // database; cancelRowUpdates below discards them instead.
                    model.getQuery().resultSet.updateRow();
                } catch (SQLException ex) {
                    ErrorHandler.showException(ex);
                }
            }
        });
        view.dataTable.cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                de.melbedor.cachemonitor.gui.qeditor.ResultSetTableModel model = (de.melbedor.cachemonitor.gui.qeditor.ResultSetTableModel) view.rowDetail.getModel();
                try {
                    model.getQuery().resultSet.cancelRowUpdates();
                } catch (SQLException ex) {
                    ErrorHandler.showException(ex);
                }
            }
        });
        
        // Tabs
        view.tabs.addChangeListener(tabChangeListener);
        
        // Table List
        view.refreshButton.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent event) {
                loadTableList();
            }
        });
        // Selecting a row in the table list sets schemaName and tableName and loads the current
        // tab.
        view.resultTable.getTable().getSelectionModel().addListSelectionListener(tableSelectionListener);
        
        // Reload Handler
        view.dataTable.reloadButton.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent event) {
                loadTableData();
            }
        });
    }
    
    /**
     * Fetches every object of type TABLE through JDBC metadata and shows it in the list. In the
     * standard getTables column order (catalog, schema, name, type, remarks), the view first drops
     * the catalog column. View index 1 is then the table name, which gets widened, and view index
     * 2 is the type, which is dropped. The model keeps all columns, so updateSelection still reads
     * schema and name at model columns 1 and 2.
     */
    private void loadTableList() {
        try {
            CacheGateway.getInstance().setStatus("fetching metadata");
            
            ResultSet resultSet = (ResultSet) Worker.post(new Task() {

                @Override
                public Object run() throws Exception {
                    return getConnection().getMetaData().getTables(null, null, null, new String[] {"TABLE"});
                }
            });
        
            // Cleared first, so no selection event reads a table of the old list (one just dropped).
            view.resultTable.getTable().clearSelection();
            view.resultTable.setResultSet(resultSet);
            // Update node count
            this.node.setCount(view.resultTable.getTable().getRowCount());
            
            TableColumnModel colModel = view.resultTable.getTable().getColumnModel();
            
            // remove column #1, to hide the catalog
            colModel.removeColumn(colModel.getColumn(0));
            colModel.getColumn(1).setPreferredWidth(250);
            
            // remove the table type column
            colModel.removeColumn(colModel.getColumn(2));
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        } finally {
            CacheGateway.getInstance().setBusy(false);
        }
    }

    /**
     * Reads the schema and name from model columns 1 and 2 of the selected row. A row of -1 means
     * nothing is selected and clears both names, so refreshDetails then does nothing.
     */
    private void updateSelection() throws Exception {
        int row = view.resultTable.getSelectedModelRow();
        if (row == -1) {
            schemaName = null;
            tableName = null;
            return;
        }
        de.melbedor.cachemonitor.gui.ResultSetTableModel model = view.resultTable.getQueryModel();
        schemaName = (String) model.getValueAt(row, 1);
        tableName = (String) model.getValueAt(row, 2);
    }

    /**
     * Tears the controller down. It removes the listeners, refreshes and disposes the panel,
     * disposes every action, clears the popup menus' input and action maps and nulls the fields.
     * It does nothing if the panel was never built.
     */
    public void refresh() {
        if (view == null) {
            return;
        }
        System.out.println("TblController.close");
        
        view.resultTable.getTable().getSelectionModel().removeListSelectionListener(cellSelectionListener);
        view.resultTable.getTable().getSelectionModel().removeListSelectionListener(tableSelectionListener);
        tableSelectionListener = null;
        cellSelectionListener = null;
        
        view.tabs.removeChangeListener(tabChangeListener);
        tabChangeListener = null;
        
        // The panel is refreshed before dispose, while it still exists.
        view.refreshAll();
        view.dispose();
        view = null;
        node = null;
        
        // actions
        tuneTableAction.dispose();
        tuneTableAction = null;
        deleteCachedQueriesAction.dispose();
        deleteCachedQueriesAction = null;
        dropTableAction.dispose();
        dropTableAction = null;
        copyTableAction.dispose();
        copyTableAction = null;
        createTriggerAction.dispose();
        createTriggerAction = null;
        editTriggerAction.dispose();
        editTriggerAction = null;
        dropTriggerAction.dispose();
        dropTriggerAction = null;
        rebuildIndicesAction.dispose();
        rebuildIndicesAction = null;
        showColumnDetailsAction.dispose();
        showColumnDetailsAction = null;
        hideColumnDetailsAction.dispose();
        hideColumnDetailsAction = null;
        editDescriptionAction.dispose();
        editDescriptionAction = null;
        editColumnDescriptionAction.dispose();
        editColumnDescriptionAction = null;
        
        tablePopupMenu.getInputMap().clear();
        tablePopupMenu.getActionMap().clear();
        tablePopupMenu = null;
        
        columnPopupMenu.getInputMap().clear();
        columnPopupMenu.getActionMap().clear();
        columnPopupMenu = null;
        
        filterPopupMenu.getInputMap().clear();
        filterPopupMenu.getActionMap().clear();
        filterPopupMenu = null;
        
        cellPopupMenu.getInputMap().clear();
        cellPopupMenu.getActionMap().clear();
        cellPopupMenu = null;
        
        refreshOnSelectItem = null;          
        infoHelper = null;
        connection = null;
    }

    /**
     * Tunes each selected table, named "schema.table", through the gateway and then reloads the
     * list. An exception stops the loop and the remaining tables are not tuned.
     */
    public void tuneSelectedTables() {
        try {
            Server server = MainController.getInstance().getSelectedServer();
            List<String> tableNames = getSelectedTableNames();
            for (String tableName : tableNames) {
                CacheGateway.getInstance().tuneTable(server, connectionName, tableName);
            }
            loadTableList();
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        }
    }

    /**
     * Unlike tuning or dropping, clearing cached queries does not change the list, so the list is
     * not reloaded.
     */
    public void clearSelectedTables() {
        try {
            Server server = MainController.getInstance().getSelectedServer();
            List<String> tableNames = getSelectedTableNames();
            for (String tableName : tableNames) {
                CacheGateway.getInstance().deleteCachedQueries(server, connectionName, tableName);
            }
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        }
    }
    
    /**
     * Any answer other than Yes, including closing the dialog, leaves all tables untouched.
     */
    public void dropSelectedTables() {
        int confirm = JOptionPane.showConfirmDialog(MainController.getInstance().mainWindow, 
                "DROP all selected Tables?", 
                "DROP Table(s)?", 
                JOptionPane.YES_NO_OPTION, 
                JOptionPane.QUESTION_MESSAGE);
        if (confirm != JOptionPane.YES_OPTION) {
            return;
        }
        
        try {
            Server server = MainController.getInstance().getSelectedServer();
            List<String> tableNames = getSelectedTableNames();
            for (String tableName : tableNames) {
                CacheGateway.getInstance().dropTable(server, connectionName, tableName);
            }
            // Reloaded so that the dropped tables disappear from the list.
            loadTableList();
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        }
    }

    /**
     * Copies only the first selected table. For "SQLUser.Person" the copy is named
     * "SQLUser.Person_COPY" and is filled from SELECT * FROM SQLUser.Person. The list is reloaded
     * even when nothing was selected.
     */
    public void copySelectedTable() {
        try {
            Server server = MainController.getInstance().getSelectedServer();
            List<String> tableNames = getSelectedTableNames();
            
            if (tableNames.size() > 0) {
                // copy only the first selected table
                String myCopy = tableNames.get(0) + "_COPY";
                String query = "SELECT * FROM " + tableNames.get(0);
                CacheGateway.getInstance().copyTableData(server, connectionName, myCopy, query);
            }
            loadTableList();
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        }
    }

    /**
     * Returns one "schema.table" string per selected list row, read from model columns 1 and 2.
     * With no selection it is empty, so the callers' loops run zero times.
     */
    private List getSelectedTableNames() {
        List result = new ArrayList();
        int[] rows = view.resultTable.getTable().getSelectedRows();
        
        for (int row : rows) {
            de.melbedor.cachemonitor.gui.ResultSetTableModel model = view.resultTable.getQueryModel();
            String spcOid = (String) model.getValueAt(row, 1);
            String className = (String) model.getValueAt(row, 2);
            result.add(spcOid + "." + className);
        }
        return result;
    }

    /**
     * Rebuilds indices table by table; as with tuning, an exception skips the rest.
     */
    public void rebuildSelectedIndices() {
        try {
            Server server = MainController.getInstance().getSelectedServer();
            List<String> tableNames = getSelectedTableNames();
            for (String tableName : tableNames) {
                CacheGateway.getInstance().rebuildIndices(server, connectionName, tableName);
            }
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        }
    }
    
    /**
     * Opens the trigger editor for a new trigger on the current schemaName and tableName.
     */
    void createTrigger() {
        getInfoHelper().open(schemaName, tableName);
    }
    
    /**
     * Creates the editor on the shared connection on first use. If getConnection throws, the error
     * is shown and null is returned.
     */
    TriggerEditor getInfoHelper() {
        try {
            if (infoHelper == null) {
                infoHelper = new TriggerEditor(getConnection());
            }
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        }
        return infoHelper;
    }

    /**
     * Takes the trigger name from column 0 of the trigger tab, loads its definition through the
     * gateway and opens it in the editor. With no row selected it does nothing.
     */
    public void editSelectedTrigger() {
        try {
            int row = view.triggers.getSelectedModelRow();
            if (row == -1) {
                return;
            }
            String triggerName = (String) view.triggers.getQueryModel().getValueAt(row, 0);
            Trigger trigger = CacheGateway.getInstance().loadTrigger(getConnection(), this.schemaName, this.tableName, triggerName);
            getInfoHelper().open(trigger);
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        }
    }

    /**
     * Drops the selected trigger with no confirmation, qualifying it with the current schema, for
     * example DROP TRIGGER SQLUser.MyTrig. refreshDetails then reloads the current tab so the
     * trigger list reflects the drop.
     */
    public void dropSelectedTrigger() {
        try {
            int row = view.triggers.getSelectedModelRow();
            if (row == -1) {
                return;
            }
            String triggerName = (String) view.triggers.getQueryModel().getValueAt(row, 0);
            getConnection().createStatement().executeUpdate("DROP TRIGGER " + this.schemaName + "." + triggerName);
            refreshDetails();
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        }
    }

    public void editTableDescription() {
        // The dialog returns null only when cancelled; an empty entry is still sent as the new
        // description.
        String description = JOptionPane.showInputDialog(MainController.getInstance().mainWindow, "Please insert description");
        if (description == null) {
            return;
        }
        try {
            CacheGateway.getInstance().updateTableDesc(getConnection(), schemaName, tableName, description);
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        }
    }

    /**
     * The description is asked for before the row is checked, so without a selected column row the
     * entered text is discarded.
     */
    public void editColumnDescription() {
        String description = JOptionPane.showInputDialog(MainController.getInstance().mainWindow, "Please insert description");
        if (description == null) {
            return;
        }
        
        int row = view.jdbcColumnInfo.getSelectedModelRow();
        if (row == -1) {
            return;
        }
        // Model column 3 of a JDBC getColumns result is COLUMN_NAME, after the catalog, schema and
        // table columns.
        String columnName = (String) view.jdbcColumnInfo.getQueryModel().getValueAt(row, 3);
        
        try {
            CacheGateway.getInstance().updateColumnDesc(getConnection(), this.schemaName, this.tableName, columnName, description);
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        }
    }

    /**
     * Shows the selected data cell in the main content panel. For LONGVARCHAR and LONGVARBINARY
     * columns the value is streamed from the live result set, positioned on that row. Other types
     * are shown from the value already held by the model.
     */
    public void showCellValue() {
        int row = view.rowDetail.getSelectedModelRow();
        int column = view.rowDetail.getSelectedColumn();
        
        try {
            System.out.println("tbl.getSelectedRow()=" + row + "/tbl.getSelectedColumn()=" + column);
            ResultSetTableModel model = (ResultSetTableModel) view.rowDetail.getModel();
            ResultSet resultSet = model.getQuery().resultSet;
            ColumnInfo columnInfo = (ColumnInfo) model.getQuery().columns.get(column);
            System.out.println("columnDataTypeName = " + columnInfo.typeName);
            System.out.println("columnName = " + columnInfo.name);
            Object value = model.getValueAt(row, column);
            // JDBC rows and columns count from 1 while the model counts from 0, so model row 0,
            // column 2 becomes absolute(1) and column 3.
            row++;
            column++;
            if (columnInfo.sqlType == Types.LONGVARCHAR || columnInfo.sqlType == Types.LONGVARBINARY) {
                // absolute returns false when the row lies outside the result set, and nothing is
                // shown then.
                if (resultSet.absolute(row)) {
                    MainController.getInstance().getContentPanel().showResult(resultSet, column);
                }
            } else {
                MainController.getInstance().getContentPanel().showValue(value);
            }
        } catch (Exception ex) {
            ErrorHandler.showException(ex);
        }
    }

    /**
     * Hides the column details by switching the main window back to the server info view.
     */
    public void hideColumnDetails() {
        MainController.getInstance().showServerInfo();
    }

    /**
     * Any exception from isClosed or from opening the connection propagates; every caller catches
     * Exception and reports it through ErrorHandler.
     */
    private synchronized Connection getConnection() throws Exception {
        // The connection is opened on first use and reused while it is open (the gateway closes a
        // server's connection when another namespace is opened). The method is synchronized so
        // that concurrent callers cannot open two.
        if (connection == null || connection.isClosed()) {
            Server server = this.server.getServer();
            connection = CacheGateway.getInstance().openJdbcConnection(server, this.connectionName);
        }
        return connection;
    }

    /**
     * Returns the text of the parent tree node of this view's root node.
     */
    private String getSchemaPath() {
        return node.getParent().toString();
    }


}
