package de.melbedor.cachemonitor.gui.routines;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.DialogUtils;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.SqlEditorPanel;
import de.melbedor.cachemonitor.gui.namespaces.NamespaceNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.netbeans.modules.editor.plain.PlainKit;

/**
 * View listing the routines of one namespace. The panel is built on the first request and reused
 * until refresh drops it.
 */
public final class RoutinesTab extends AbstractNodeView {
    private SqlEditorPanel panel = null;

    public RoutinesTab() {
        node = new RoutinesNode();
    }

    /**
     * The argument is not used. The namespace comes from the parent of this view's own node, which
     * must be a NamespaceNode or the cast fails.
     */
    public JComponent getNodeView(MonitorTreeNode aNode) {
        if (panel == null) {
            // create the content panel.
            panel = new SqlEditorPanel();

            // make sure SQL editor uses plain (i.e. no syntax highlighting) style
            panel.sqlEditor.setEditorKit(new PlainKit());

            // configure the namespace combo.
            DialogUtils.fillNamespaceCombo(panel.namespaceCombo);

            addListeners();

            // retrieve the namespace for the current node.
            String theNamespace = ((NamespaceNode) node.getParent()).toString();
            // make the combo box show the namespace for the current node.
            panel.namespaceCombo.setSelectedItem(theNamespace);
            // and load routines directly.
            loadRoutines();
        }

        return panel;
    }

    private void addListeners() {
        // add listener for the refresh button.
        panel.refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent anEvent) {
                loadRoutines();
            }
        });

        // add listener for when a routine is selected in the result table.
        panel.resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent anEvent) {
                try {
                    // Selection events arrive in a burst while the user drags. Only the final one
                    // queries the server for source.
                    if (!anEvent.getValueIsAdjusting()) {
                        // load routine source code.
                        showSource();
                    }
                } catch (Exception e) {
                    // A listener cannot throw checked exceptions, so failures are reported to the
                    // user here.
                    ErrorHandler.showException(e);
                }
            }
        });
    }

    private void loadRoutines() {
        String theNamespace = (String) panel.namespaceCombo.getSelectedItem();
        // With no namespace selected nothing is loaded and the table keeps its previous rows.
        if (null != theNamespace) {
            try {
                // load the routines.
                Server theServer = MainController.getInstance().getSelectedServer();
                ResultSet theResults = CacheGateway.getInstance().fetchRoutines(theServer, theNamespace);
                // set results to table.
                panel.resultTable.setResultSet(theResults);
                // The result set is closed as soon as the table has taken it. This relies on
                // setResultSet reading the rows it shows before it returns.
                theResults.close();
                // pass the result value to the node.
                node.setValue(panel.resultTable.getRows());
                // set width of first column.
                panel.resultTable.getColumnModel().getColumn(0).setPreferredWidth(250);
            } catch (Exception e) {
                // Failures while fetching or displaying are reported here, so the refresh button
                // listener never sees an exception.
                ErrorHandler.showException(e);
            }
        }
    }

    private void showSource() throws Exception {
        String theNamespace = (String) panel.namespaceCombo.getSelectedItem();
        int selectedRow = panel.resultTable.getSelectedRow();
        // -1 means no row is selected, for example right after the table was cleared.
        if (selectedRow == -1) {
            return;
        }

        // Column 0 of the result model holds the routine name and must be a String for this cast.
        String routineName = (String) panel.resultTable.getQueryModel().getValueAt(selectedRow, 0);
        Server theServer = MainController.getInstance().getSelectedServer();
        String sourceCode = CacheGateway.getInstance().queryServer(theServer, theNamespace, routineName);
        // A placeholder replaces the editor text, so the previous routine's source does not stay
        // visible.
        if (null == sourceCode) {
            panel.sqlEditor.setText("<no sourcecode available>");
        } else {
            panel.sqlEditor.setText(sourceCode);
        }
    }

    public void refresh() {
        // Nothing to release if the view was never built.
        if (panel == null) {
            return;
        }
        panel.resultTable.clear();
        // With the panel dropped, the next getNodeView builds a new panel and loads again.
        panel = null;
    }

    @Override
    public String toString() {
        return "Routines";
    }
}
