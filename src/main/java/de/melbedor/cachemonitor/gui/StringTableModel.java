/*
 * Table model over rows held as String arrays, with column names fixed at construction.
 */
package de.melbedor.cachemonitor.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public final class StringTableModel extends AbstractTableModel
{
	private String[] columnNames = null;
	private List rows = new ArrayList();

	public StringTableModel(String[] columnNames)
	{
		this.columnNames = columnNames;
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public Object getValueAt(int row, int col)
	{
		// Each list element must be a String array with at least as many entries as there are
		// columns.
		return ((String[]) rows.get(row))[col];
	}

	@Override
	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public void addRow(String[] row)
	{
		// New rows go to the top, so the most recent row is shown first.
		rows.add(0, row);

		fireTableRowsInserted(0, 0);
	}

	public void setRows(List rows)
	{
		// The given list is stored as is, not copied, so later changes to it show up in the table.
		this.rows = rows;

		if (this.rows == null)
		{
			// A null list clears the table.
			this.rows = new ArrayList();
		}

		fireTableDataChanged();
	}

	public void setRows(String[] row)
	{
		// One row, e.g. a header line of the statistics file.
		List single = new ArrayList();
		single.add(row);
		setRows(single);
	}
}
