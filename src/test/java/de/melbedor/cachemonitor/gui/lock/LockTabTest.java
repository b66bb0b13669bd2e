/*
 * Tests the lock table. An open transaction made by lockOn holds a lock, which the lock view must
 * list and whose detail table must fill on selection. Show Process must then jump to the process
 * list with that lock's process selected. The second test makes the program treat the server as
 * version 4.1 to check the older listing, and restores the version in a finally block.
 */
package de.melbedor.cachemonitor.gui.lock;

import static de.melbedor.cachemonitor.gui.ManageTestSupport.*;
import static org.junit.Assert.*;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.ContentPanel;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.process.ProcessListController;

import java.sql.Connection;

import javax.swing.table.TableModel;

import org.junit.Test;

public class LockTabTest {

    /** A connection whose open transaction holds a lock on a new table. */
    private static Connection lockOn(String table) throws Exception {
        // Auto-commit is turned off only after the CREATE, so the table is committed. The insert
        // stays uncommitted and holds its lock until the caller closes the connection.
        Connection con = jdbc(NS);
        con.createStatement().execute("CREATE TABLE " + table + " (ID INT PRIMARY KEY)");
        con.setAutoCommit(false);
        con.createStatement().executeUpdate("INSERT INTO " + table + " VALUES (1)");
        return con;
    }

    @Test
    public void lockOfOpenTransactionIsListedAndLeadsToItsProcess() throws Exception {
        Connection con = lockOn("LK_ITEMS");
        // The process list is selected and reloaded first, so it already holds the locking process
        // when Show Process looks for it.
        final MonitorTreeNode processes = child(child(server(), "Management"), "Processlist");
        select(processes);
        onEdt(() -> { ((ProcessListController) processes.getUserObject()).reload(); return null; });
        final MonitorTreeNode node = child(child(server(), "Management"), "Locktable");
        final ContentPanel view = (ContentPanel) select(node);
        final LockTab tab = (LockTab) node.getUserObject();
        try {
            onEdt(() -> {
                // Actions are fired directly with a null event, inside the same
                // event-dispatch-thread task as the checks.
                new RefreshLocksAction(tab).actionPerformed(null);
                assertTrue(view.resultTable.getModel().getRowCount() > 0);
                view.resultTable.getSelectionModel().setSelectionInterval(0, 0);
                assertTrue(view.navigator.getModel().getRowCount() > 0);
                assertFalse(new TerminateLockAction(tab).isEnabled());

                // The pid is taken before the jump, to compare with the selection in the process
                // list afterwards.
                String pid = tab.getSelectedPid();
                new ShowProcessAction(tab).actionPerformed(null);
                assertSame(processes, MainController.getInstance().serverTree.getSelectedNode());
                assertEquals(pid, ((ProcessListController) processes.getUserObject()).getSelectedPid());
                return null;
            });
        } finally {
            con.close();
        }
    }

    @Test
    public void serversBefore50ListLocksOfTheLockMethod() throws Exception {
        Connection con = lockOn("LK_OLD");
        Server config = server().getServer();
        String version = config.getServerversion();
        final MonitorTreeNode node = child(child(server(), "Management"), "Locktable");
        final ContentPanel view = (ContentPanel) select(node);
        try {
            // The version is changed on the shared server config, so the finally block must
            // restore it before other tests run.
            config.setServerversion("4.1");
            onEdt(() -> { new RefreshLocksAction((LockTab) node.getUserObject()).actionPerformed(null); return null; });
            TableModel model = view.resultTable.getModel();
            // In the pre-5.0 layout, column 5 is titled Lock Count.
            assertEquals("Lock Count", model.getColumnName(5));
            boolean found = false;
            for (int i = 0; i < model.getRowCount(); i++) {
                // Column 1 is expected to name the lock with the table name without its
                // underscore. The count is compared as the text "1".
                found |= String.valueOf(model.getValueAt(i, 1)).contains("LKOLD") && "1".equals(model.getValueAt(i, 5));
            }
            assertTrue(found);
        } finally {
            config.setServerversion(version);
            con.close();
        }
    }
}
