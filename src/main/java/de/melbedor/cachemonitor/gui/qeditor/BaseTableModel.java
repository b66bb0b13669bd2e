/*
 * Rows are added without firing events: callers fill columnNames and rows and then call refresh(),
 * which tells the views that the whole structure changed.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

/**
 * A table model of rows held as ArrayLists under a list of column names.
 */
public class BaseTableModel extends AbstractTableModel {
    protected ArrayList columnNames = new ArrayList();
    protected ArrayList rows = new ArrayList();

    public void reset() {
        clear();
        refresh();
    }

    /**
     * No header rows here; subclasses may override this.
     */
    public int getHeaderRowCount() {
        return 0;
    }

    public void clear() {
        columnNames.clear();
        rows.clear();
    }

    public void addRow(ArrayList row) {
        rows.add(row);
    }

    public void setColumnNames(String[] names) {
        columnNames.clear();
        columnNames.addAll(Arrays.asList(names));
    }

    /** tells the views that columns and rows may all have changed */
    public void refresh() {
        fireTableStructureChanged();
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columnNames.size();
    }

    @Override
    public String getColumnName(int column) {
        // String.valueOf gives "null" for a null name instead of throwing.
        return String.valueOf(columnNames.get(column));
    }

    public Object getValueAt(int row, int column) {
        ArrayList r = (ArrayList) rows.get(row);
        // A row shorter than the column list gives null for the missing cells, for example a
        // 2-cell row read at column 3.
        return column < r.size() ? r.get(column) : null;
    }
}
