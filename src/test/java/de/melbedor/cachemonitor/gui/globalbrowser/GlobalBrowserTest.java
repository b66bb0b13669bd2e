/*
 * Checks the Globals view: after a table is created in the test namespace, the view lists globals,
 * and selecting the first one fills the lower navigator table with that global's nodes.
 */
package de.melbedor.cachemonitor.gui.globalbrowser;

import static de.melbedor.cachemonitor.gui.ManageTestSupport.*;
import static org.junit.Assert.*;

import de.melbedor.cachemonitor.gui.ContentPanel;

import java.sql.Connection;

import org.junit.Test;

public class GlobalBrowserTest {

    @Test
    public void globalsOfNamespaceAndNodesOfSelectedGlobal() throws Exception {
        Connection con = jdbc(NS);
        // The table is created before the view is selected, so it exists when the list loads.
        con.createStatement().execute("CREATE TABLE GB_ITEMS (ID INT PRIMARY KEY)");
        con.close();
        final ContentPanel view = (ContentPanel) select(child(child(child(server(), "Namespaces"), NS), "Globals"));
        assertTrue(view.resultTable.getModel().getRowCount() > 0);
        onEdt(() -> {
            view.resultTable.getSelectionModel().setSelectionInterval(0, 0);
            return null;
        });
        // Read on the test thread after the selection change on the event dispatch thread has
        // returned.
        assertTrue(view.navigator.getModel().getRowCount() > 0);
    }
}
