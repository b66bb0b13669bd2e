/*
 * Builds the stored-procedure view for a namespace the first time it is shown: it fills the
 * namespace combo, selects the namespace of the parent tree node and lists procedures from that
 * namespace's JDBC metadata. Selecting a table row fetches system column data for the chosen owner
 * and procedure into the panel's navigator. The panel field is the shared state: getNodeView
 * creates it once and then reuses it, while refresh clears its table and drops it so that the next
 * getNodeView call rebuilds and reloads everything. The metadata of each loaded namespace is kept
 * in a map keyed by namespace name.
 */
package de.melbedor.cachemonitor.gui.sps;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.ContentPanel;
import de.melbedor.cachemonitor.gui.DialogUtils;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.ResultSetTableModel;
import de.melbedor.cachemonitor.gui.namespaces.NamespaceNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

public final class StoredProceduresTab extends AbstractNodeView {
    private ContentPanel panel = null;
    /**
     * Namespace name to the DatabaseMetaData from its latest load; loading the same namespace
     * again replaces the entry.
     */
    private Map metaDataCache = new HashMap();

    public StoredProceduresTab() {
        this.node = new StoredProceduresNode();
    }

    /**
     * aNode is not read; the view always uses its own node, whose parent must be a NamespaceNode
     * or the cast below fails.
     */
    public JComponent getNodeView(MonitorTreeNode aNode) {
        if (this.panel == null) {
            // create the content panel.
            this.panel = new ContentPanel();

            // configure the namespace combo.
            DialogUtils.fillNamespaceCombo(this.panel.namespaceCombo);

            // Runs only when a new panel is built, so each panel gets exactly one refresh listener
            // and one selection listener.
            addListeners();

            // retrieve the namespace for the current node.
            String theNamespace = ((NamespaceNode) this.node.getParent()).toString();
            // make the combo box show the namespace for the current node.
            this.panel.namespaceCombo.setSelectedItem(theNamespace);
            // and load procedures directly.
            loadProcedures();
        }

        return this.panel;
    }

    private void addListeners() {
        // add listener for the refresh button.
        this.panel.refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent anEvent) {
                loadProcedures();
            }
        });

        // add listener for when a procedure is selected in the result table.
        this.panel.resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent anEvent) {
                try {
                    // Skips the intermediate events fired while a selection is still changing, so
                    // the server is queried once per settled selection.
                    if (!anEvent.getValueIsAdjusting()) {
                        // load procedure details.
                        showProcedureText();
                    }
                } catch (Exception e) {
                    ErrorHandler.showException(e);
                }
            }
        });
    }

    private void loadProcedures() {
        // Takes the namespace from the combo rather than from the tree node, so the user can pick
        // another namespace and press refresh; with no selection nothing is loaded.
        String theNamespace = (String) this.panel.namespaceCombo.getSelectedItem();
        if (null != theNamespace) {
            try {
                // get the DatabaseMetaData from namespace.
                Server theServer = MainController.getInstance().getSelectedServer();
                // Opens a JDBC connection on every load and uses its metadata as the source of the
                // procedure list.
                DatabaseMetaData theMetaData = CacheGateway.getInstance().openJdbcConnection(theServer, theNamespace).getMetaData();
                this.metaDataCache.put(theNamespace, theMetaData);
                // retrieve the procedures.
                ResultSet theResults = theMetaData.getProcedures(null, null, null);
                // set results to table.
                this.panel.resultTable.setResultSet(theResults);
                // The result set is closed right after it is handed to the table, and the node
                // then takes its rows from the table.
                theResults.close();
                // pass the result value to the node.
                this.node.setValue(this.panel.resultTable.getRows());
                // remove first column (PROCEDURE_CAT).
                TableColumnModel columnModel = this.panel.resultTable.getColumnModel();
                // Removing a column from the column model hides it in the view only, so the model
                // keeps its JDBC getProcedures order (catalog, schema, name); view column 1 is now
                // the procedure name at model index 2.
                columnModel.removeColumn(columnModel.getColumn(0));
                // set width of second column.
                columnModel.getColumn(1).setPreferredWidth(250);
            } catch (Exception e) {
                ErrorHandler.showException(e);
            }
        }
    }

    private void showProcedureText() throws Exception {
        int theRow = this.panel.resultTable.getSelectedRow();
        if (theRow == -1) {
            return;
        }
        // Reads through the query model with model indices, which the hidden catalog column does
        // not shift: 1 is the schema, used as owner, and 2 is the procedure name.
        ResultSetTableModel theModel = this.panel.resultTable.getQueryModel();
        String theOwner = (String) theModel.getValueAt(theRow, 1);
        String theProcedure = (String) theModel.getValueAt(theRow, 2);
        String theNamespace = (String) this.panel.namespaceCombo.getSelectedItem();
        Server theServer = MainController.getInstance().getSelectedServer();
        // The system column rows for this owner and procedure go to the navigator, and the result
        // set is closed once they are set.
        ResultSet theResult = CacheGateway.getInstance().fetchSystemColumns(theServer, theNamespace, theOwner, theProcedure);
        this.panel.navigator.setResultSet(theResult);
        theResult.close();
    }

    /**
     * Before the first build there is nothing to clear; afterwards the panel is dropped so the
     * next getNodeView rebuilds it and loads again.
     */
    public void refresh() {
        if (this.panel == null) {
            return;
        }
        this.panel.resultTable.clear();
        this.panel = null;
    }

    @Override
    public String toString() {
        return "StoredProcedures";
    }
}
