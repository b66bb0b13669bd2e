/*
 * Drives the Cached Queries view of the test namespace end to end. A query run through JDBC must
 * appear in the list, and the feature must return its text for the selected row. The "Find
 * expensive query" entry must select a row with the largest value in column 6. "Delete Cached
 * Query" must remove the row from the model at once and keep it gone after a refresh.
 */
package de.melbedor.cachemonitor.gui.cqanalyser;

import static de.melbedor.cachemonitor.gui.BrowseTestSupport.popup;
import static de.melbedor.cachemonitor.gui.ManageTestSupport.*;
import static org.junit.Assert.*;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.SqlEditorPanel;

import java.sql.Connection;
import java.sql.Statement;

import javax.swing.table.TableModel;

import org.junit.Test;

public class CachedQueriesTest {

    /**
     * Column 1 holds the query text. Returns the first row containing the text, or -1 when none
     * does.
     */
    private static int rowOf(TableModel model, String text) {
        for (int i = 0; i < model.getRowCount(); i++) {
            if (String.valueOf(model.getValueAt(i, 1)).contains(text)) return i;
        }
        return -1;
    }

    @Test
    public void cachedQueryIsListedShownFoundAndDeleted() throws Exception {
        Connection con = jdbc(NS);
        Statement st = con.createStatement();
        st.execute("CREATE TABLE CQ_ORDERS (ID INT PRIMARY KEY, AMOUNT INT)");
        // Running this select is what puts a CQ_ORDERS query into the cache the view lists.
        st.executeQuery("SELECT AMOUNT FROM CQ_ORDERS WHERE ID = 7").close();
        con.close();

        final MonitorTreeNode node = child(child(child(server(), "Namespaces"), NS), "Cached Queries");
        final SqlEditorPanel panel = (SqlEditorPanel) select(node);
        final CachedQueriesFeature feature = (CachedQueriesFeature) node.getUserObject();
        final TableModel model = panel.resultTable.getModel();
        // The model is read right after selecting the node, with no refresh in between.
        final int row = rowOf(model, "CQ_ORDERS");
        assertTrue(row >= 0);

        onEdt(() -> {
            panel.resultTable.getSelectionModel().setSelectionInterval(row, row);
            assertTrue(feature.getQueryText().contains("CQ_ORDERS"));
            return null;
        });
        // A right click on the list opens its own menu, with the press as the popup trigger.
        popup(panel.resultTable.getTable(), "Find expensive query");
        final int count = onEdt(() -> {
            int found = panel.resultTable.getSelectedRow();
            for (int i = 0; i < model.getRowCount(); i++) {
                // No row may exceed the found row in column 6, so the found row is a maximum; ties
                // are allowed.
                assertTrue(((Number) model.getValueAt(i, 6)).intValue() <= ((Number) model.getValueAt(found, 6)).intValue());
            }
            // The search moved the selection, so the test query's row is selected again before
            // deleting it.
            panel.resultTable.getSelectionModel().setSelectionInterval(row, row);
            return model.getRowCount();
        });
        popup(panel.resultTable.getTable(), "Delete Cached Query");
        onEdt(() -> {
            // The row disappears from the live model before any refresh, and a fresh load must not
            // list it either.
            assertEquals(count - 1, panel.resultTable.getModel().getRowCount());
            panel.refreshButton.doClick();
            assertEquals(-1, rowOf(panel.resultTable.getModel(), "CQ_ORDERS"));
            return null;
        });
    }
}
