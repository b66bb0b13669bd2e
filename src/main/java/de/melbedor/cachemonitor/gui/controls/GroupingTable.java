/*
 * JTable whose grouped flag is fixed at construction and read by its UI delegate.
 */
package de.melbedor.cachemonitor.gui.controls;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Table painted by GridTableUI. While grouped, a run of equal values in a column is drawn as one
 * tall cell.
 */
public class GroupingTable extends JTable {
    private final boolean grouped;

    public GroupingTable(TableModel model, boolean grouped) {
        super(model);
        this.grouped = grouped;
    }

    public boolean isGrouped() {
        return grouped;
    }

    @Override
    public void updateUI() {
        // JTable's constructor and look-and-feel switches both call updateUI, so GridTableUI
        // replaces the default UI every time.
        setUI(new GridTableUI());
    }
}
