/*
 * Runs the SQL Scanner over the test namespace against tables created once in createTables. Tab 0
 * reports foreign keys without an index. Tab 1 reports joins in cached queries on unindexed
 * columns and offers to create the index. Tab 2 reports indexes that share a leading column. The
 * view and the tables are shared, so each scan also sees what other tests left behind.
 */
package de.melbedor.cachemonitor.gui.performance;

import static de.melbedor.cachemonitor.gui.ManageTestSupport.*;
import static org.junit.Assert.*;

import de.melbedor.cachemonitor.gui.BrowseTestSupport;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.MainController;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

public class SqlScannerTest {
    private static ScannerView view;

    @BeforeClass
    public static void createTables() throws Exception {
        Connection con = jdbc(NS);
        Statement st = con.createStatement();
        st.execute("CREATE TABLE SC_PARENT (ID INT PRIMARY KEY)");
        // FK_LOOSE has no index on PID, so it must be reported.
        st.execute("CREATE TABLE SC_LOOSE (ID INT PRIMARY KEY, PID INT, CONSTRAINT FK_LOOSE FOREIGN KEY (PID) REFERENCES SC_PARENT (ID))");
        st.execute("CREATE TABLE SC_KEPT (ID INT PRIMARY KEY, PID INT)");
        // The index on PID exists before FK_KEPT is added, so that key is covered and must not be
        // reported.
        st.execute("CREATE INDEX IX_KEPT ON SC_KEPT (PID)");
        st.execute("ALTER TABLE SC_KEPT ADD CONSTRAINT FK_KEPT FOREIGN KEY (PID) REFERENCES SC_PARENT (ID)");
        st.execute("CREATE TABLE SC_RED (ID INT PRIMARY KEY, A INT, B INT)");
        // IX_RED_A repeats the leading column A of IX_RED_AB, which makes the pair redundant.
        // SC_ONE has a single index and must not be reported.
        st.execute("CREATE INDEX IX_RED_AB ON SC_RED (A, B)");
        st.execute("CREATE INDEX IX_RED_A ON SC_RED (A)");
        st.execute("CREATE TABLE SC_ONE (ID INT PRIMARY KEY, A INT)");
        st.execute("CREATE INDEX IX_ONE_A ON SC_ONE (A)");
        st.execute("CREATE TABLE SC_ORDER (ID INT PRIMARY KEY, ITEM INT)");
        // This cached query joins unindexed SC_ORDER.ITEM with SC_PARENT.ID, which its primary key
        // covers.
        st.executeQuery("SELECT * FROM SC_ORDER JOIN SC_PARENT ON SC_ORDER.ITEM = SC_PARENT.ID").close();
        con.close();
        // The scanner is selected only after all tables exist.
        view = (ScannerView) select(child(child(server(), "Performance"), "SQL Scanner"));
    }

    /** Runs the scan of one tab and returns the labels of the first branch's children. */
    private static String scan(final int tab, final JTree tree) throws Exception {
        return onEdt(() -> {
            // Namespace and tab are set before start, and the tree is read in the same
            // event-dispatch-thread task. Only the first branch under the root is read, one label
            // per line.
            view.namespaceBox.setSelectedItem(NS);
            view.tabbedPane.setSelectedIndex(tab);
            view.startButton.doClick();
            TreeNode branch = ((TreeNode) tree.getModel().getRoot()).getChildAt(0);
            StringBuilder labels = new StringBuilder();
            for (int i = 0; i < branch.getChildCount(); i++) labels.append(branch.getChildAt(i)).append('\n');
            return labels.toString();
        });
    }

    @Test
    public void foreignKeyWithoutIndexIsReported() throws Exception {
        String found = scan(0, view.indexTree);
        assertTrue(found, found.contains("FK_LOOSE"));
        assertFalse(found, found.contains("FK_KEPT"));
    }

    @Test
    public void joinWithoutIndexIsReportedAndIndexCreated() throws Exception {
        String found = scan(1, view.cachedQueriesTree);
        assertTrue(found, found.contains("No index on SC_ORDER.ITEM"));
        // SC_PARENT.ID is covered by its primary key, so only the SC_ORDER side may be reported.
        assertFalse(found, found.contains("SC_PARENT"));
        onEdt(() -> {
            // The first menu item of the first problem node's popup creates the index. Its
            // confirmation, if one appears, is answered Yes by the dialog timer in
            // ManageTestSupport.
            TreeNode problems = ((TreeNode) view.cachedQueriesTree.getModel().getRoot()).getChildAt(0);
            ((JMenuItem) ((MissingIndexTreeNode) problems.getChildAt(0)).getPopupMenu().getComponent(0)).doClick();
            return null;
        });
        Connection con = jdbc(NS);
        ResultSet rs = con.getMetaData().getIndexInfo(null, null, "SC_ORDER", false, false);
        // The created index is expected under the name IX_SC_ORDER_ITEM_CM.
        boolean created = false;
        while (rs.next()) created |= "IX_SC_ORDER_ITEM_CM".equals(rs.getString("INDEX_NAME"));
        con.close();
        assertTrue(created);
    }

    @Test
    public void aliasedJoinIsCheckedOnTheAliasedTables() throws Exception {
        Connection con = jdbc(NS);
        // The aliases k and p must resolve to SC_KEPT, indexed on PID, and SC_PARENT, keyed on ID.
        // Neither side needs an index, and no alias-mixed column name may be reported.
        con.createStatement().executeQuery("SELECT * FROM SC_KEPT k JOIN SC_PARENT p ON k.PID = p.ID").close();
        con.close();
        String found = scan(1, view.cachedQueriesTree);
        assertFalse(found, found.contains("SC_PARENT.PID"));
        assertFalse(found, found.contains("p.ID"));
    }

    @Test
    public void closingTheConfirmationCreatesNoIndex() throws Exception {
        Connection con = jdbc(NS);
        con.createStatement().execute("CREATE TABLE SC_LINE (ID INT PRIMARY KEY, ITEM INT)");
        con.createStatement().executeQuery("SELECT * FROM SC_LINE JOIN SC_PARENT ON SC_LINE.ITEM = SC_PARENT.ID").close();
        try {
            String found = scan(1, view.cachedQueriesTree);
            assertTrue(found, found.contains("No index on SC_LINE.ITEM"));
            // This handler closes the confirmation without answering. It gets there before the
            // timer, which waits one tick before acting.
            BrowseTestSupport.inDialog(d -> SwingUtilities.invokeLater(d::dispose));
            onEdt(() -> {
                TreeNode problems = ((TreeNode) view.cachedQueriesTree.getModel().getRoot()).getChildAt(0);
                for (int i = 0; i < problems.getChildCount(); i++) {
                    // Only the SC_LINE problem node is clicked, since other tests' joins may also
                    // be listed.
                    if (problems.getChildAt(i).toString().contains("SC_LINE")) {
                        ((JMenuItem) ((MissingIndexTreeNode) problems.getChildAt(i)).getPopupMenu().getComponent(0)).doClick();
                    }
                }
                return null;
            });
            // Closing the dialog must leave no IX_SC_LINE_ITEM_CM index on the table.
            ResultSet rs = con.getMetaData().getIndexInfo(null, null, "SC_LINE", false, false);
            while (rs.next()) assertNotEquals("IX_SC_LINE_ITEM_CM", rs.getString("INDEX_NAME"));
        } finally {
            // with its cached query gone, the join is not reported to the other tests
            onEdt(() -> CacheGateway.getInstance().deleteCachedQueries(MainController.getInstance().getSelectedServer(), NS, "SC_LINE"));
            con.close();
        }
    }

    @Test
    public void indexesOnSameLeadingColumnAreRedundant() throws Exception {
        // Only SC_RED has two indexes with the same leading column.
        String found = scan(2, view.redundantTree);
        assertTrue(found, found.contains("SC_RED"));
        assertFalse(found, found.contains("SC_ONE"));
    }
}
