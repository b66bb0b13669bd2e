/*
 * Holds the metadata view. Callers fill getterNames directly and add one value list per result
 * column. getValueAt indexes that list by column, so each list needs as many entries as
 * getterNames. Neither reset nor addColumnValues fires a table event, so the caller must notify
 * the table after filling it.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The "meta mode" view of a result: one column per ResultSetMetaData getter, one row per result
 * column.
 */
final class MetaTableModel extends AbstractTableModel {
    final List getterNames = new ArrayList();
    private final List rows = new ArrayList();

    void reset() {
        getterNames.clear();
        rows.clear();
    }

    void addColumnValues(List values) {
        rows.add(values);
    }

    public int getColumnCount() {
        return getterNames.size();
    }

    @Override
    public String getColumnName(int column) {
        return (String) getterNames.get(column);
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(int row, int column) {
        return ((List) rows.get(row)).get(column);
    }
}
