/*
 * Exercises the table browser against a live namespace. Each test creates SQLUSER tables over
 * JDBC, opens one through the Tables node with open, and drives the detail panel's tabs, buttons
 * and popup commands. It then checks the database with count or metadata queries. A problems()
 * value is taken before an action and compared afterwards, to assert that the action added none or
 * exactly one. assertShown polls because the value viewer fills in some time after the triggering
 * event is handled.
 */
package de.melbedor.cachemonitor.gui.tables;

import static de.melbedor.cachemonitor.gui.BrowseTestSupport.*;
import static de.melbedor.cachemonitor.gui.ManageTestSupport.*;
import static org.junit.Assert.*;

import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.TableDetailPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

public class TablesTest {

    /** Shows the table list and selects the table's row, which loads the selected tab. */
    private static TableDetailPanel open(final String table) throws Exception {
        // Switching to tab 0 and clicking refresh reloads the list, so tables created just before
        // by sql(...) are listed. Selecting the matching row loads the detail tabs for that table.
        final TableDetailPanel view = (TableDetailPanel) select(namespaceChild("Tables"));
        onEdt(() -> {
            view.tabs.setSelectedIndex(0);
            view.refreshButton.doClick();
            TableModel m = view.resultTable.getModel();
            for (int i = 0; i < m.getRowCount(); i++) {
                // Column 2 of the list model holds the bare table name; the first matching row
                // wins.
                if (table.equals(m.getValueAt(i, 2))) {
                    // The model index is mapped to a view index because the list may be sorted,
                    // and selection works on view rows.
                    int row = view.resultTable.getTable().convertRowIndexToView(i);
                    view.resultTable.getTable().setRowSelectionInterval(row, row);
                    return null;
                }
            }
            throw new AssertionError("table not listed: " + table);
        });
        return view;
    }

    /**
     * Returns the first column of the first row, so it is meant for single-value queries such as
     * COUNT(*).
     */
    private static int count(String sql) throws Exception {
        try (ResultSet rs = jdbc(NS).createStatement().executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /** Waits for the value viewer (Text tab) to show the text. */
    private static void assertShown(String text) throws Exception {
        String shown = null;
        // Polls up to 50 times at 100 ms, about five seconds, and stops as soon as the text
        // matches. On timeout the assertion reports the last text seen, possibly null.
        for (int i = 0; i < 50 && !text.equals(shown); i++) {
            Thread.sleep(100);
            shown = onEdt(() -> find(MainController.getInstance().getContentPanel(), JEditorPane.class).getText());
        }
        assertEquals(text, shown);
    }

    @Test
    public void dataTabEditsInsertsDeletesAndFilters() throws Exception {
        sql("CREATE TABLE SQLUSER.BT_DATA (ID INT PRIMARY KEY, NAME VARCHAR(20) NOT NULL)",
            "INSERT INTO SQLUSER.BT_DATA VALUES (1, 'a'), (2, 'b')");
        final TableDetailPanel view = open("BT_DATA");
        assertEquals(2, view.rowDetail.getModel().getRowCount());
        assertEquals("SQLUSER.BT_DATA", view.titledPanel.getTitle());

        onEdt(() -> {
            // Column 1 is NAME; row 0 (ID 1) gets "x" and the update button writes it to the
            // table.
            view.rowDetail.getModel().setValueAt("x", 0, 1);
            view.dataTable.updateButton.doClick();
            return null;
        });
        assertEquals(1, count("SELECT COUNT(*) FROM SQLUSER.BT_DATA WHERE NAME = 'x'"));

        onEdt(() -> {
            // The table starts with 2 rows, the insert adds one, and deleting row 1 (ID 2) brings
            // it back to 2. The next two asserts check both counts.
            view.dataTable.insertButton.doClick();
            view.rowDetail.getTable().setRowSelectionInterval(1, 1);
            view.dataTable.deleteButton.doClick();
            return null;
        });
        assertEquals(2, count("SELECT COUNT(*) FROM SQLUSER.BT_DATA"));
        assertEquals(0, count("SELECT COUNT(*) FROM SQLUSER.BT_DATA WHERE ID = 2"));

        final int problems = problems();
        onEdt(() -> {
            // The filter text is applied on reload: NAME = 'x' leaves only the edited row, and
            // clearing it shows both rows again with no new problem.
            view.dataTable.filterField.setText("NAME = 'x'");
            view.dataTable.reloadButton.doClick();
            return null;
        });
        assertEquals(1, view.rowDetail.getModel().getRowCount());
        onEdt(() -> {
            view.dataTable.filterField.setText("");
            view.dataTable.reloadButton.doClick();
            return null;
        });
        assertEquals(2, view.rowDetail.getModel().getRowCount());
        assertEquals(problems, problems());
        onEdt(() -> {
            // An unknown column makes the reload fail, which must be counted as exactly one more
            // problem.
            view.dataTable.filterField.setText("NO_SUCH_COLUMN = 1");
            view.dataTable.reloadButton.doClick();
            return null;
        });
        assertEquals(problems + 1, problems());
    }

    @Test
    public void emptyTableShowsNoRows() throws Exception {
        sql("CREATE TABLE SQLUSER.BT_EMPTY (ID INT PRIMARY KEY)");
        final int problems = problems();
        final TableDetailPanel view = open("BT_EMPTY");
        assertEquals(0, view.rowDetail.getModel().getRowCount());
        assertEquals(problems, problems());
    }

    @Test
    public void cellValueIsShownInTheValuePanel() throws Exception {
        sql("CREATE TABLE SQLUSER.BT_VALUE (ID INT PRIMARY KEY, NAME VARCHAR(20))",
            "INSERT INTO SQLUSER.BT_VALUE VALUES (1, 'shown value')");
        final TableDetailPanel view = open("BT_VALUE");
        onEdt(() -> {
            // Selects the NAME cell of the only row, so the popup command shows its value.
            view.rowDetail.getTable().changeSelection(0, 1, false, false);
            return null;
        });
        popup(view.rowDetail.getTable(), "Show column details");
        assertShown("shown value");
    }

    @Test
    public void tableListActionsTuneCopyAndDrop() throws Exception {
        sql("CREATE TABLE SQLUSER.BT_COPY (ID INT PRIMARY KEY, NAME VARCHAR(20))",
            "CREATE INDEX BT_COPY_NAME ON SQLUSER.BT_COPY (NAME)",
            "INSERT INTO SQLUSER.BT_COPY VALUES (1, 'a'), (2, 'b')");
        TableDetailPanel view = open("BT_COPY");
        int problems = problems();
        popup(view.resultTable.getTable(), "Calculate column selectivity (Tune Table)");
        view = open("BT_COPY");
        popup(view.resultTable.getTable(), "Delete Cached Queries");
        popup(view.resultTable.getTable(), "Rebuild Indices");
        assertEquals(problems, problems());

        // Copy Table creates BT_COPY_COPY holding both rows of the source.
        popup(view.resultTable.getTable(), "Copy Table");
        assertEquals(2, count("SELECT COUNT(*) FROM SQLUSER.BT_COPY_COPY"));

        view = open("BT_COPY_COPY");
        // After the drop, the copy must be gone from INFORMATION_SCHEMA.TABLES, and the whole
        // sequence must have added no problem.
        popup(view.resultTable.getTable(), "Drop Table");
        assertEquals(0, count("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = 'BT_COPY_COPY'"));
        assertEquals(problems, problems());
    }

    @Test
    public void triggerCreatedInTheEditorIsListedAndDropped() throws Exception {
        sql("CREATE TABLE SQLUSER.BT_TRIG (ID INT PRIMARY KEY)", "INSERT INTO SQLUSER.BT_TRIG VALUES (1)");
        final TableDetailPanel view = open("BT_TRIG");
        onEdt(() -> { view.tabs.setSelectedIndex(7); return null; });
        // The dialog handler is registered before the popup that opens the dialog. It fills the
        // trigger code and name, then queues the Save click with invokeLater so the click runs
        // after the handler returns.
        inDialog(d -> {
            find(d, TriggerCodePanel.class).codeArea.setText("SET x = 1;");
            field(find(d, TriggerEditorPanel.class), "nameField").setText("BT_TRIG_T");
            SwingUtilities.invokeLater(() -> button(d, "Save").doClick());
        });
        popup(view.triggers.getTable(), "CREATE TRIGGER");
        onEdt(() -> {
            // Switching away and back to tab 7 makes the trigger tab load again, so the newly
            // created trigger is listed.
            view.tabs.setSelectedIndex(0);
            view.tabs.setSelectedIndex(7);
            return null;
        });
        assertEquals(1, view.triggers.getModel().getRowCount());
        assertEquals("BT_TRIG_T", view.triggers.getModel().getValueAt(0, 0));

        onEdt(() -> {
            view.triggers.getTable().setRowSelectionInterval(0, 0);
            return null;
        });
        // A one-element array lets the dialog lambda hand the code text back, since locals
        // captured by a lambda must be effectively final.
        final String[] edited = new String[1];
        inDialog(d -> {
            edited[0] = find(d, TriggerCodePanel.class).codeArea.getText();
            // The edit dialog is disposed without saving; only its code text is checked.
            SwingUtilities.invokeLater(d::dispose);
        });
        popup(view.triggers.getTable(), "EDIT TRIGGER");
        assertTrue(edited[0], edited[0].contains("SET x = 1;"));
        popup(view.triggers.getTable(), "DROP TRIGGER");
        assertEquals(0, view.triggers.getModel().getRowCount());
    }

    @Test
    public void tableAndColumnDescriptionsAreSaved() throws Exception {
        sql("CREATE TABLE SQLUSER.BT_DESC (ID INT PRIMARY KEY)", "INSERT INTO SQLUSER.BT_DESC VALUES (1)");
        final TableDetailPanel view = open("BT_DESC");
        // The answer text is set before the popup whose prompt it fills.
        answer("table text");
        popup(view.resultTable.getTable(), "Edit table description");
        onEdt(() -> {
            view.tabs.setSelectedIndex(2);
            // Row 0 of the column info tab is the ID column, the only column of BT_DESC.
            view.jdbcColumnInfo.getTable().setRowSelectionInterval(0, 0);
            return null;
        });
        answer("column text");
        popup(view.jdbcColumnInfo.getTable(), "Edit column description");
        // JDBC metadata reports saved descriptions in REMARKS, for both the table and the column.
        try (ResultSet rs = jdbc(NS).getMetaData().getTables(null, "SQLUSER", "BT_DESC", null)) {
            rs.next();
            assertEquals("table text", rs.getString("REMARKS"));
        }
        try (ResultSet rs = jdbc(NS).getMetaData().getColumns(null, "SQLUSER", "BT_DESC", "ID")) {
            rs.next();
            assertEquals("column text", rs.getString("REMARKS"));
        }
    }

    @Test
    public void resultGridNumbersRowsFitsColumnsAndShowsACellValue() throws Exception {
        sql("CREATE TABLE SQLUSER.BT_GRID (ID INT PRIMARY KEY, A_RATHER_LONG_COLUMN_NAME VARCHAR(20))",
            "INSERT INTO SQLUSER.BT_GRID VALUES (1, 'a')");
        final TableDetailPanel view = open("BT_GRID");
        onEdt(() -> { view.tabs.setSelectedIndex(1); return null; });
        final JTable grid = view.cacheColumnInfo.getTable();
        // The column grid has one row per table column (ID and A_RATHER_LONG_COLUMN_NAME). The row
        // header numbers rows from 1, so index 1 must read "2".
        JTable rowHeader = (JTable) view.cacheColumnInfo.getRowHeader().getView();
        assertEquals(2, grid.getRowCount());
        assertEquals("2", ((JLabel) rowHeader.prepareRenderer(rowHeader.getCellRenderer(1, 0), 1, 0)).getText());
        // The width is first forced down to 5, so a preferred width above 100 afterwards shows
        // that the fit command measured the data.
        onEdt(() -> { grid.getColumnModel().getColumn(0).setPreferredWidth(5); return null; });
        popup(grid, "Fit width for data");
        assertTrue(grid.getColumnModel().getColumn(0).getPreferredWidth() > 100);

        onEdt(() -> {
            Rectangle cell = grid.getCellRect(1, 0, true);
            // A mouse press with click count 2, two pixels inside the cell at row 1, column 0,
            // acts as a double-click. It must show that cell's text, the long column name, in the
            // value viewer.
            grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                    cell.x + 2, cell.y + 2, 2, false));
            return null;
        });
        assertShown("A_RATHER_LONG_COLUMN_NAME");
    }

    /**
     * Depth-first search of the container tree for a JButton with exactly this text; returns null
     * when none matches.
     */
    private static JButton button(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof JButton && text.equals(((JButton) k).getText())) return (JButton) k;
            if (k instanceof Container && button((Container) k, text) != null) return button((Container) k, text);
        }
        return null;
    }

    /**
     * Reads a private text field of TriggerEditorPanel by reflection; any reflection failure
     * becomes an AssertionError so the test fails rather than continuing.
     */
    private static JTextField field(Object panel, String name) {
        try {
            java.lang.reflect.Field f = TriggerEditorPanel.class.getDeclaredField(name);
            f.setAccessible(true);
            return (JTextField) f.get(panel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
