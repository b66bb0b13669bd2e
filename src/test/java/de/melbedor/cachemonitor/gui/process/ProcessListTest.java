/*
 * Drives the process list under Management end to end: refresh actions fill the view's result
 * table, a second JDBC connection must show up as exactly one new row, and the per-process actions
 * then work on that row. The controller is the node's user object and the view is what selecting
 * the node shows, so both act on the same table. Every action runs on the event thread through
 * onEdt, so the table is read only after each step has finished.
 */
package de.melbedor.cachemonitor.gui.process;

import static de.melbedor.cachemonitor.gui.ManageTestSupport.*;
import static org.junit.Assert.*;

import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import java.sql.Connection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.table.TableModel;

import org.junit.Test;

public class ProcessListTest {

    /**
     * Gathers the second column of every row into a set; the test treats that column as the
     * process id, so the difference between two refreshes gives the ids that appeared in between.
     */
    private static Set<Object> pids(ProcessDetailsView view) {
        Set<Object> pids = new HashSet<Object>();
        TableModel model = view.resultTable.getModel();
        for (int i = 0; i < model.getRowCount(); i++) pids.add(model.getValueAt(i, 1));
        return pids;
    }

    @Test
    public void secondConnectionIsListedShownAndTerminated() throws Exception {
        final MonitorTreeNode node = child(child(server(), "Management"), "Processlist");
        final ProcessDetailsView view = (ProcessDetailsView) select(node);
        final ProcessListController controller = (ProcessListController) node.getUserObject();
        onEdt(() -> { new RefreshProcessAction(controller).actionPerformed(null); return null; });
        Set<Object> before = pids(view);
        assertFalse(before.isEmpty());

        // The extra connection adds one server process, and its query leaves SELECT 1 as that
        // process's SQL, which the source editor is checked for further down.
        Connection second = jdbc(NS);
        second.createStatement().executeQuery("SELECT 1").close();
        onEdt(() -> { new RefreshProcessAction(controller).actionPerformed(null); return null; });
        Set<Object> added = pids(view);
        added.removeAll(before);
        // Exactly one new id is required; any other process starting between the two refreshes
        // makes this fail.
        assertEquals(1, added.size());
        final String pid = (String) added.iterator().next();

        onEdt(() -> {
            // The show and terminate actions all work on the controller's selected pid, so it is
            // set first.
            controller.setValue(pid);
            assertEquals(pid, controller.getSelectedPid());
            new ShowVariablesAction(controller).actionPerformed(null);
            new ShowSourceOrLastSqlAction(controller).actionPerformed(null);
            new ShowLocktableAction(controller).actionPerformed(null);
            assertEquals("Locktable", MainController.getInstance().serverTree.getSelectedNode().getLabel());
            new TerminateProcessAction(controller).actionPerformed(null);
            return null;
        });
        assertTrue(view.variablesPanel.getModel().getRowCount() > 0);
        assertTrue(view.sourceEditor.getText(), view.sourceEditor.getText().toUpperCase().contains("SELECT 1"));
        // The last check reads the table as the terminate action left it, with no further refresh
        // by the test.
        assertTrue(second.isClosed());
        assertFalse(pids(view).contains(pid));
    }
}
