/*
 * Checks the quick search of ResultTablePane without a running program. Keys go straight to the
 * table's KeyListeners inside one event-dispatch-thread task, and the row count and the model row
 * of the selection are read back.
 */
package de.melbedor.cachemonitor.gui.controls;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.junit.Test;

public class ResultTablePaneQuickSearchTest {

    @Test
    public void typingFiltersTheSelectedColumnAndEscapeClears() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ResultTablePane pane = new ResultTablePane(new DefaultTableModel(
                    new Object[][] {{"abc", "x"}, {"x", "abd"}, {"abe", "abf"}}, new Object[] {"A", "B"}));
            JXTable table = pane.getTable();
            // Selecting a cell in column B makes B the searched column.
            table.changeSelection(0, 1, false, false);
            // The typed text "Ab" is expected to match B case-insensitively. That keeps "abd" and
            // "abf" and drops "x", giving 2 rows with "abd" first. The "abc" and "abe" in column A
            // are ignored.
            type(table, 'A', 'b');
            assertEquals(2, table.getRowCount());
            assertEquals("abd", table.getValueAt(0, 1));
            // Escape, sent as a typed character, clears the filter and brings back all 3 rows.
            type(table, (char) KeyEvent.VK_ESCAPE);
            assertEquals(3, table.getRowCount());
        });
    }

    @Test
    public void noSelectionUnderAFilterGivesNoModelRow() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            ResultTablePane pane = new ResultTablePane(new DefaultTableModel(
                    new Object[][] {{"abc"}, {"x"}, {"abd"}}, new Object[] {"A"}));
            JXTable table = pane.getTable();
            table.changeSelection(0, 0, false, false);
            type(table, 'a');
            table.clearSelection();
            // While the filter "a" shows two rows, a cleared selection must map to -1 rather than
            // to a model row.
            assertEquals(-1, pane.getSelectedModelRow());
        });
    }

    /**
     * Builds KEY_TYPED events with VK_UNDEFINED as the key code and calls each listener directly,
     * so keyboard focus plays no part.
     */
    private static void type(JXTable table, char... keys) {
        for (char c : keys) {
            for (KeyListener l : table.getKeyListeners()) {
                l.keyTyped(new KeyEvent(table, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
            }
        }
    }
}
