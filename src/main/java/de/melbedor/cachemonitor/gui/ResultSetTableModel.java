/*
 * Table model over a cached row set, with column names, row and column counts copied from it when
 * it is set, column classes looked up lazily and cached, and columns read-only unless marked
 * editable.
 */
package de.melbedor.cachemonitor.gui;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.rowset.CachedRowSet;
import javax.swing.table.AbstractTableModel;

public final class ResultSetTableModel extends AbstractTableModel
{
	protected CachedRowSet rowSet;
	protected int rowCount;
	protected int columnCount;
	protected String[] columnNames;
	/**
	 * Column class by zero-based column index, filled on first lookup.
	 */
	private Map classCache = new HashMap();

	/**
	 * Columns marked as editable
	 */
	private Map editableColumns = new HashMap();

	public ResultSetTableModel(CachedRowSet rowSet) throws SQLException
	{
		setRowSet(rowSet);
	}

	public ResultSetTableModel()
	{
		rowSet = null;
		rowCount = 0;
		columnCount = 0;
		columnNames = new String[0];
	}

	public int getRowCount()
	{
		return rowCount;
	}

	public int getColumnCount()
	{
		return columnCount;
	}

	@Override
	public Class getColumnClass(int col)
	{
		try
		{
			// Post-increment keeps idx as the zero-based cache key while col becomes the one-based
			// JDBC index, so table column 0 reads metadata column 1.
			Integer idx=new Integer(col++);

			if (classCache.containsKey(idx)) {
				return (Class) classCache.get(idx);
			}

			String className = rowSet.getMetaData().getColumnClassName(col);
			Class cls = Class.forName(className);
			classCache.put(idx, cls);
			return cls;
		}
		catch (Exception ex)
		{
			// Failures are shown to the user and answered with String, and nothing is cached, so
			// the lookup is tried again on the next call.
			ErrorHandler.showException(ex);
		}

		return String.class;
	}

	public Object getValueAt(int row, int col)
	{
		Object value = null;

		try
		{
			// The row set has a single cursor, so positioning and reading are done together under
			// its lock to stop another thread moving it in between.
			synchronized (rowSet)
			{
				// Row 0 maps to JDBC row 1.
				rowSet.absolute(row + 1);
				value = rowSet.getObject(col + 1);
			}
		}
		catch (SQLException ex)
		{
			ErrorHandler.showException(ex);
			// A readable marker is returned in the cell instead of propagating the failure.
			value = "*** ERROR *** ";
		}

		return value;
	}

	@Override
	public String getColumnName(int col)
	{
		return columnNames[col];
	}

	public ResultSet getResultSet()
	{
		return rowSet;
	}

	public void setRowSet(CachedRowSet rowSet) throws SQLException
	{
		// A null row set resets the model to an empty table of zero rows and columns.
		if (rowSet != null)
		{
			this.rowSet = rowSet;

			ResultSetMetaData metaData = rowSet.getMetaData();
			columnCount = metaData.getColumnCount();
			columnNames = new String[columnCount];

			for (int col = 0; col < columnCount; col++)
			{
				columnNames[col] = metaData.getColumnName(col + 1);
			}

			this.rowCount = this.rowSet.size();
		}
		else
		{
			this.rowSet = null;
			columnCount = 0;
			rowCount = 0;
			columnNames = new String[0];
		}

		// A structure change makes the table rebuild its columns from the new names and count.
		fireTableStructureChanged();
	}

	public void deleteRow(int row)
	{
		try
		{
			// JDBC rows are 1-based, as in getValueAt.
			rowSet.absolute(row + 1);
			rowSet.deleteRow();
			// The cached count is kept in step by hand since it is only read from the row set in
			// setRowSet.
			rowCount--;
			fireTableRowsDeleted(row, row);
		}
		catch (SQLException e)
		{
			ErrorHandler.showException(e);
		}
	}

	/**
	 * Marks the column at the given index as editable.
	 * Columns are non-editable by default
	 */
	public void setEditable(int columnIndex)
	{
		// The int is boxed to an Integer key, matching the lookup in isCellEditable.
		editableColumns.put(columnIndex, Boolean.TRUE);
	}

	@Override
	public boolean isCellEditable(int row, int col)
	{
		Boolean res = (Boolean) editableColumns.get(col);

		// Columns never marked have no entry and count as read-only.
		return (res == null) ? false : res.booleanValue();
	}
}
