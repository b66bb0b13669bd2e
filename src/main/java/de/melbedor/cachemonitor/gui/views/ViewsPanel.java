/*
 * Lists the SQL views of a namespace and shows the formatted source of the one selected.
 * getNodeView builds the editor panel once, fills the namespace combo and preselects the namespace
 * named by the parent tree node. It then runs loadTables, which reads view metadata over JDBC into
 * the result table and adds a child node for each row. The refresh button reruns loadTables, and a
 * completed row selection runs loadViewSource, which fetches the view's text into the SQL editor.
 * refresh throws the panel away so all of this is rebuilt on the next display.
 */
package de.melbedor.cachemonitor.gui.views;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.core.sqlformat.CommentDelimiter;
import de.melbedor.cachemonitor.core.sqlformat.SqlFormatter;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.DialogUtils;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.SqlEditorPanel;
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

public final class ViewsPanel extends AbstractNodeView {
    private SqlEditorPanel viewPanel = null;
    /**
     * Maps each namespace name to the DatabaseMetaData from its latest loadTables; reloading the
     * same namespace replaces its entry.
     */
    private Map metaDataCache = new HashMap();

    public ViewsPanel() {
        node = new ViewsNode();
    }

    /**
     * The parameter shadows the field, and the preselection uses this.node, whose parent must be a
     * NamespaceNode or the cast throws ClassCastException.
     */
    public JComponent getNodeView(MonitorTreeNode node) {
        if (viewPanel == null) {
            viewPanel = new SqlEditorPanel();
            DialogUtils.fillNamespaceCombo(viewPanel.namespaceCombo);
            addListeners();
            String nshName = ((NamespaceNode) this.node.getParent()).toString();
            viewPanel.namespaceCombo.setSelectedItem(nshName);
            loadTables();
        }
        return viewPanel;
    }

    private void addListeners() {
        viewPanel.refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loadTables();
            }
        });
        viewPanel.resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                try {
                    // Skipping adjusting events means a click or drag loads the source once, after
                    // the selection has settled.
                    if (!e.getValueIsAdjusting()) {
                        loadViewSource();
                    }
                }
                catch (Exception ex) {
                    ErrorHandler.showException(ex);
                }
            }
        });
    }

    private void loadTables() {
        String selectedNamespace = (String) viewPanel.namespaceCombo.getSelectedItem();
        // With no namespace selected nothing is queried, and the table keeps whatever it showed
        // before.
        if (null != selectedNamespace) {
            try {
                Server server = MainController.getInstance().getSelectedServer();
                DatabaseMetaData dbmd = CacheGateway.getInstance().openJdbcConnection(server, selectedNamespace).getMetaData();
                metaDataCache.put(selectedNamespace, dbmd);
                // Null catalog, schema and name patterns match everything, and only the VIEW table
                // type is requested.
                ResultSet rs = dbmd.getTables(null, null, null, new String[]{"VIEW"});
                viewPanel.resultTable.setResultSet(rs);
                // The result set is closed only after the table has been handed it.
                rs.close();
                node.addChildNodes(viewPanel.resultTable.getRows());
                TableColumnModel cm = viewPanel.resultTable.getColumnModel();
                // removeColumn hides the first column only from the view, so the model keeps it
                // and loadViewSource still reads schema and name at model indexes 1 and 2. After
                // the removal, view index 1 is what was the third column.
                cm.removeColumn(cm.getColumn(0));
                cm.getColumn(1).setPreferredWidth(250);
            }
            catch (Exception e) {
                ErrorHandler.showException(e);
            }
        }
    }

    private void loadViewSource() throws Exception {
        int index = viewPanel.resultTable.getSelectedRow();
        // getSelectedRow gives -1 when no row is selected, and the editor is then left unchanged.
        if (index == -1) return;
        ResultSetTableModel tableModel = viewPanel.resultTable.getQueryModel();
        String schema = (String) tableModel.getValueAt(index, 1);
        String view = (String) tableModel.getValueAt(index, 2);
        String namespace = (String) viewPanel.namespaceCombo.getSelectedItem();
        Server server = MainController.getInstance().getSelectedServer();
        // The view is addressed as schema plus dot plus name, e.g. schema "Sales" and view
        // "Orders" give "Sales.Orders".
        ResultSet viewResultSet = CacheGateway.getInstance().fetchViews(server, namespace, schema + "." + view);
        StringBuilder result = new StringBuilder();
        while (viewResultSet.next()) {
            CommentDelimiter[] comments = new CommentDelimiter[]{
                    new CommentDelimiter("/*", "*/"),
                    new CommentDelimiter("--", "\n")
            };
            SqlFormatter formatter = new SqlFormatter(";", comments);
            String s = viewResultSet.getString(1);
            String formatted = formatter.format(s);
            // Each row's formatted text is appended with no separator, so the text of several rows
            // is joined directly.
            result.append(formatted);
        }
        viewResultSet.close();
        viewPanel.sqlEditor.setText(result.toString());
    }

    /**
     * Disposes the table and clears the panel so the next display rebuilds; a panel that was
     * never shown is left alone.
     */
    public void refresh() {
        if (viewPanel == null) return;
        viewPanel.resultTable.dispose();
        viewPanel = null;
    }

    public String toString() {
        return "Views";
    }
}
