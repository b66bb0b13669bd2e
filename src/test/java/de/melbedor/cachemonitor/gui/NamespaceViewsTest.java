/*
 * Drives the namespace branch of the monitor tree through its GUI. Each test creates database
 * objects with SQL, selects a tree node and clicks the panel's refresh button. It then checks the
 * node's children, the listed rows and the detail shown for a selected row. selectRow and children
 * are the local helpers; the statically imported support classes supply selecting, SQL and dialog
 * handling. The tests read children and rows only after refresh has been clicked.
 */
package de.melbedor.cachemonitor.gui;

import static de.melbedor.cachemonitor.gui.BrowseTestSupport.*;
import static de.melbedor.cachemonitor.gui.ManageTestSupport.*;
import static org.junit.Assert.*;

import de.melbedor.cachemonitor.gui.controls.ResultTablePane;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

public class NamespaceViewsTest {

    /** Selects the first row whose column holds the value. */
    private static void selectRow(final ResultTablePane pane, final int column, final String value) throws Exception {
        // The scan and the selection are done together in one onEdt call, and returning null ends
        // the search at the first match.
        onEdt(() -> {
            TableModel m = pane.getModel();
            for (int i = 0; i < m.getRowCount(); i++) {
                // String.valueOf turns a null cell into the text "null" instead of throwing, and
                // the comparison ignores case, so "bv_view" would match "BV_VIEW".
                if (value.equalsIgnoreCase(String.valueOf(m.getValueAt(i, column)))) {
                    pane.getTable().setRowSelectionInterval(i, i);
                    return null;
                }
            }
            // Reaching the end without a match fails the test with the value in the message,
            // rather than leaving an earlier selection in place.
            throw new AssertionError(value + " not listed");
        });
    }

    /**
     * Collects the toString labels of the node's direct children in order; only the children
     * present at the time are seen, so callers refresh the panel first.
     */
    private static List<String> children(MonitorTreeNode node) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < node.getChildCount(); i++) labels.add(node.getChildAt(i).toString());
        return labels;
    }

    @Test
    public void namespacesAreListedWithTheirSchemas() throws Exception {
        // Column 0 of the namespaces table is matched against NS; selecting that row fills the
        // lower pane of the split view, whose editor text must then name the SQLUSER schema.
        final JSplitPane view = (JSplitPane) select(child(ready(), "Namespaces"));
        selectRow((ResultTablePane) view.getTopComponent(), 0, NS);
        String schemas = onEdt(() -> ((JEditorPane) ((JScrollPane) view.getBottomComponent()).getViewport().getView()).getText());
        assertTrue(schemas, schemas.contains("SQLUSER"));
    }

    @Test
    public void viewsAreListedWithTheirSource() throws Exception {
        sql("CREATE TABLE SQLUSER.BV_BASE (ID INT)", "CREATE VIEW SQLUSER.BV_VIEW AS SELECT ID FROM SQLUSER.BV_BASE");
        MonitorTreeNode node = namespaceChild("Views");
        SqlEditorPanel panel = (SqlEditorPanel) select(node);
        // The new view is only expected among the node's children after this refresh, which the
        // next assertion relies on.
        onEdt(() -> { panel.refreshButton.doClick(); return null; });
        assertTrue(children(node).toString(), children(node).contains("SQLUSER.BV_VIEW"));
        // Column 2 holds the bare view name while the tree label is schema-qualified; selecting
        // the row should load the view's defining SQL, which mentions BV_BASE.
        selectRow(panel.resultTable, 2, "BV_VIEW");
        assertTrue(panel.sqlEditor.getText(), panel.sqlEditor.getText().toUpperCase().contains("BV_BASE"));
    }

    @Test
    public void storedProceduresAreListedWithTheirInfo() throws Exception {
        // The alias maps a procedure onto a static Java method, so the test has one procedure of
        // its own to find.
        sql("CREATE ALIAS SQLUSER.BP_ABS FOR 'java.lang.Math.abs(int)'");
        MonitorTreeNode node = namespaceChild("Stored Procedures");
        ContentPanel panel = (ContentPanel) select(node);
        onEdt(() -> { panel.refreshButton.doClick(); return null; });
        assertTrue(children(node).toString(), children(node).contains("SQLUSER.BP_ABS"));
        selectRow(panel.resultTable, 2, "BP_ABS");
        // Selecting the procedure fills the navigator table; the test only requires at least one
        // row of information.
        assertTrue(panel.navigator.getModel().getRowCount() > 0);
    }

    @Test
    public void indexesOfATableAreListedShownAndDropped() throws Exception {
        // The primary key gives the table an index besides BI_NAME, which is why at least two
        // index rows are expected below.
        sql("CREATE TABLE SQLUSER.BI_TABLE (ID INT PRIMARY KEY, NAME VARCHAR(10))", "CREATE INDEX BI_NAME ON SQLUSER.BI_TABLE (NAME)");
        ContentPanel panel = (ContentPanel) select(namespaceChild("Indexes"));
        onEdt(() -> { panel.refreshButton.doClick(); return null; });
        selectRow(panel.resultTable, 2, "BI_TABLE");
        TableModel indexes = panel.navigator.getModel();
        assertTrue(indexes.getRowCount() >= 2);
        int row = -1;
        // Column 5 of the navigator holds the index name; if several rows matched, the last would
        // win, and with no match row stays -1 and the selection below throws.
        for (int i = 0; i < indexes.getRowCount(); i++) if ("BI_NAME".equals(indexes.getValueAt(i, 5))) row = i;
        final int selected = row;
        onEdt(() -> { panel.navigator.getTable().setRowSelectionInterval(selected, selected); return null; });
        // Single-element arrays let the dialog handler, a lambda, hand its readings back to the
        // test method.
        final String[] shown = new String[1];
        final int[] columns = new int[1];
        // The handler is set up before popup opens the edit dialog; it reads the dialog's SQL text
        // and column table, then disposes the dialog later on the event thread so the popup call
        // can return.
        inDialog(d -> {
            shown[0] = find(d, JTextArea.class).getText();
            columns[0] = find(d, ResultTablePane.class).getTable().getRowCount();
            SwingUtilities.invokeLater(d::dispose);
        });
        popup(panel.navigator.getTable(), "Edit");
        assertTrue(shown[0], shown[0].contains("BI_NAME") && shown[0].contains("BI_TABLE"));
        // The edit dialog must list only BI_NAME's one column, NAME, and none from the table's
        // other index.
        assertEquals("only the edited index's one column", 1, columns[0]);
        // Drop acts on the still-selected BI_NAME row; the JDBC index metadata then must not
        // contain that name for the table.
        popup(panel.navigator.getTable(), "Drop Index");
        try (ResultSet rs = jdbc(NS).getMetaData().getIndexInfo(null, "SQLUSER", "BI_TABLE", false, false)) {
            while (rs.next()) assertNotEquals("BI_NAME", rs.getString("INDEX_NAME"));
        }
    }

    @Test
    public void routinesAreListedWithTheirSource() throws Exception {
        sql("CREATE TABLE SQLUSER.BR_TABLE (ID INT)");
        // The query runs once on its own connection first, so that the routine list can hold one
        // whose source is this SELECT.
        jdbc(NS).createStatement().executeQuery("SELECT ID FROM SQLUSER.BR_TABLE").close();
        MonitorTreeNode node = namespaceChild("Routines");
        SqlEditorPanel panel = (SqlEditorPanel) select(node);
        onEdt(() -> { panel.refreshButton.doClick(); return null; });
        boolean shown = false;
        // Each listed routine is selected in turn, and the test passes if any of them shows the
        // SELECT, since which routine holds it is not fixed in advance.
        for (String routine : children(node)) {
            selectRow(panel.resultTable, 0, routine);
            shown |= panel.sqlEditor.getText().contains("SELECT ID FROM SQLUSER.BR_TABLE");
        }
        assertTrue(shown);
    }

    @Test
    public void classesAreListedWithTheirMethods() throws Exception {
        sql("CREATE TABLE SQLUSER.BC_TABLE (ID INT)");
        MonitorTreeNode node = namespaceChild("Classes");
        SqlEditorPanel panel = (SqlEditorPanel) select(node);
        onEdt(() -> { panel.refreshButton.doClick(); return null; });
        // The expected class label drops the underscore of BC_TABLE and carries the User package,
        // giving User.BCTABLE.
        assertTrue(children(node).toString(), children(node).contains("User.BCTABLE"));
        selectRow(panel.resultTable, 0, "User.BCTABLE");
        assertTrue(panel.sqlEditor.getText(), panel.sqlEditor.getText().startsWith("Methods of class"));
    }
}
