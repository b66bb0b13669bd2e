/*
 * Shows the globals of a namespace on the selected server, and the nodes of whichever global is
 * picked from that list. The panel is built lazily on the first getNodeView call. That call fills
 * the namespace combo, preselects the namespace of the parent tree node and loads the global list;
 * later calls return the same panel. The refresh button reloads the list for the combo's current
 * namespace, and choosing a row loads that global's nodes into the navigator. refresh() drops the
 * panel so that the next getNodeView builds and loads a fresh one.
 */
package de.melbedor.cachemonitor.gui.globalbrowser;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.ContentPanel;
import de.melbedor.cachemonitor.gui.DialogUtils;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.namespaces.NamespaceNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class GlobalBrowserController extends AbstractNodeView {

    /**
     * Panel shared by all the methods below; it is null until the first getNodeView call and
     * becomes null again after refresh().
     */
    private ContentPanel view = null;

    public GlobalBrowserController() {

        super();

        // getNodeView reads the namespace from this node's parent, so the node must be placed
        // under a NamespaceNode before the view is first requested.
        node = new GlobalsNode();
    }

    @Override
    public JComponent getNodeView(MonitorTreeNode node) {

        // Only the first call after construction or after refresh() builds and loads the panel;
        // every later call returns the cached one.
        if (view == null) {
            view = new ContentPanel();
            DialogUtils.fillNamespaceCombo(view.namespaceCombo);
            bindListeners();

            // Throws ClassCastException if the parent is not a NamespaceNode; its toString text
            // must match a combo entry for the preselection to pick it.
            String ns = ((NamespaceNode) this.node.getParent()).toString();

            view.namespaceCombo.setSelectedItem(ns);

            // Loads with whatever the combo now shows, so if the preselection matched no entry,
            // the combo's existing selection decides.
            refreshResults();
        }

        return view;
    }

    /**
     * Adds the listeners to the refresh button and the result table.
     */
    private void bindListeners() {

        view.refreshButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                refreshResults();
            }
        });

        // Add ListSelectionListener to result table
        view.resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {

                // A listener method cannot throw checked exceptions, so failures while loading the
                // global's nodes are reported here instead.
                try {
                    // Ignore intermediate selection events
                    if (!e.getValueIsAdjusting()) {
                        showSelectedDetails();
                    }
                } catch (Exception ex) {
                    ErrorHandler.showException(ex);
                }
            }
        });
    }

    /**
     * Loads the globals of the selected namespace.
     */
    private void refreshResults() {

        String namespace = (String) view.namespaceCombo.getSelectedItem();

        // With no namespace selected there is nothing to query, and the table keeps its previous
        // contents.
        if (null != namespace) {
            try {

                Server currentServer = MainController.getInstance().getSelectedServer();
                ResultSet rs = CacheGateway.getInstance().fetchGlobalList(currentServer, namespace);
                view.resultTable.setResultSet(rs);

                // The result set is closed as soon as the table has been given it, so the table
                // must have taken the rows it needs inside setResultSet.
                rs.close();
            } catch (Exception ex) {
                ErrorHandler.showException(ex);
            }
        }
    }

    /**
     * Displays more information about the selected object.
     * 
     * @throws Exception
     */
    private void showSelectedDetails() throws Exception {

        int row = view.resultTable.getSelectedModelRow();

        // -1 means no row is selected, for example after the selection has been cleared.
        if (row == -1) return;

        // Get values from selected row
        String globalName = (String) view.resultTable.getQueryModel().getValueAt(row, 0);
        // Column 0 of the model row is taken as the global's name. The namespace is read from the
        // combo again, so it is the combo's current value, not necessarily the one the list was
        // loaded for.
        String namespace = (String) view.namespaceCombo.getSelectedItem();

        Server currentServer = MainController.getInstance().getSelectedServer();
        ResultSet rs = CacheGateway.getInstance().fetchGlobalNodes(currentServer, namespace, "", globalName);
        view.navigator.setResultSet(rs);

        rs.close();
    }

    /* (non-Javadoc)
     * @see de.melbedor.cachemonitor.gui.AbstractNodeView#refresh()
     */
    @Override
    public void refresh() {

        if (view == null) {
            // There's no view, so nothing to refresh
            return;
        }

        // Detaches the table's listeners before forgetting the panel; the next getNodeView then
        // builds a new panel and queries the server again.
        view.resultTable.removeListeners();
        view = null;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        return "Global Browser";
    }

}
