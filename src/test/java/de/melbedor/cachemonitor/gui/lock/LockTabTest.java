package de.melbedor.cachemonitor.gui.lock;

import static de.melbedor.cachemonitor.gui.ManageTestSupport.*;
import static org.junit.Assert.*;

import de.melbedor.cachemonitor.gui.ContentPanel;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.ServerNode;
import de.melbedor.cachemonitor.gui.process.ProcessListController;

import java.sql.Connection;

import org.junit.Test;

public class LockTabTest {

    @Test
    public void lockOfOpenTransactionIsListedAndLeadsToItsProcess() throws Exception {
        Connection con = jdbc(NS);
        con.createStatement().execute("CREATE TABLE LK_ITEMS (ID INT PRIMARY KEY)");
        con.setAutoCommit(false);
        con.createStatement().executeUpdate("INSERT INTO LK_ITEMS VALUES (1)");

        final ServerNode server = server();
        final MonitorTreeNode processes = child(child(server, "Management"), "Processlist");
        select(processes);
        onEdt(() -> { ((ProcessListController) processes.getUserObject()).refresh3(); return null; });
        final MonitorTreeNode node = child(child(server, "Management"), "Locktable");
        final ContentPanel view = (ContentPanel) select(node);
        final LockTab tab = (LockTab) node.getUserObject();
        try {
            onEdt(() -> {
                new RefreshLocksAction(tab).actionPerformed(null);
                assertTrue(view.resultTable.getModel().getRowCount() > 0);
                view.resultTable.getSelectionModel().setSelectionInterval(0, 0);
                assertTrue(view.navigator.getModel().getRowCount() > 0);
                assertFalse(new TerminateLockAction(tab).isEnabled());

                String pid = tab.getSelectedPid();
                new ShowProcessAction(tab).actionPerformed(null);
                assertSame(processes, MainController.getInstance().serverTree.getSelectedNode());
                assertEquals(pid, ((ProcessListController) processes.getUserObject()).getSelectedPid());
                return null;
            });
        } finally {
            con.rollback();
            con.close();
        }
    }
}
