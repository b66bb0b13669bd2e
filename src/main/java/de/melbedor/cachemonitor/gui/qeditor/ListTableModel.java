/*
 * Base for list-backed table models: subclasses supply getValueAt over dataRows, whose elements
 * are the row lists. The column count follows the names array and is zero until setColumnNames
 * runs. addRows appends without firing any table event.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a list of rows, each row a List of column values.
 */
public abstract class ListTableModel extends AbstractTableModel {

	protected List dataRows = new ArrayList();

	private String[] columnNames = new String[0];

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
		fireTableStructureChanged();
	}

	public void addRows(List rows) {
		dataRows.addAll(rows);
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return dataRows.size();
	}
}
