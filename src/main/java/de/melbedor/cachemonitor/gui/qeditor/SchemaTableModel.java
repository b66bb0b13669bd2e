/*
 * Table model for a query result whose row list may hold a placeholder row standing for rows not
 * yet fetched. setDataSet stores the QueryResult, adds its rows and builds per-column arrays from
 * its column list. getValueAt swaps the placeholder for fetched rows when it reaches it, and keeps
 * the model's rows and the QueryResult's rows in step. Every getter by column index reads those
 * arrays, so loadColumns must have run first.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.metaengine.ColumnInfo;
import de.melbedor.cachemonitor.metaengine.QueryResult;
import de.melbedor.cachemonitor.metaengine.QueryRunner;
import de.melbedor.cachemonitor.metaengine.SqlValue;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SchemaTableModel extends ListTableModel {

	private Integer[] columnWidths = null;

	private boolean[] columnNullable = null;

	private String[] columnTypeNames = null;

	private Class[] columnClasses = null;

	private boolean[] columnSelectable = null;

	private QueryEditor[] columnFormats = null;

	private QueryResult dataSet;

	public void loadColumns(List columns) {
		// All arrays are indexed by column position and sized to the column list, so each getter
		// below takes the same index.
		String[] columnIDs = new String[columns.size()];
		columnWidths = new Integer[columns.size()];
		columnNullable = new boolean[columns.size()];
		columnTypeNames = new String[columns.size()];
		columnClasses = new Class[columns.size()];
		columnSelectable = new boolean[columns.size()];
		columnFormats = new QueryEditor[columns.size()];
		for (int columnCount = 0; columnCount < columns.size(); columnCount++) {
			ColumnInfo columnMetaData = (ColumnInfo) columns.get(columnCount);
			columnIDs[columnCount] = columnMetaData.name;
			// Width is minWidth times 9, e.g. minWidth 12 gives 108.
			columnWidths[columnCount] = new Integer(columnMetaData.minWidth * 9);
			columnNullable[columnCount] = columnMetaData.writable;
			columnTypeNames[columnCount] = columnMetaData.typeName;
			columnClasses[columnCount] = columnMetaData.getJavaClass();
			columnSelectable[columnCount] = columnMetaData.isNumericType();
			columnFormats[columnCount] = columnMetaData.editor;
		}
		setColumnNames(columnIDs);
	}

	public QueryEditor getColumnFormat(int columnIndex) {
		return columnFormats[columnIndex];
	}

	public int getColumnWidth(int columnIndex) {
		return columnWidths[columnIndex].intValue();
	}

	public String getColumnTypeName(int columnIndex) {
		return columnTypeNames[columnIndex];
	}

	public boolean isColumnNullable(int columnIndex) {
		return columnNullable[columnIndex];
	}

	public boolean isColumnSelectable(int columnIndex) {
		return columnSelectable[columnIndex];
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	}

	@Override
	public Object getValueAt(int row, int column) {
		Object obj = null;
		// A row outside the model, or no row list at all, falls through to the "(null)" result.
		if (this.dataRows != null && row < this.dataRows.size()) {
			List r = (List) this.dataRows.get(row);
			// an empty placeholder row means more rows have to be fetched
			if (r == Collections.EMPTY_LIST) {
				// remove(Object) drops the first row equal to an empty list, from the model and
				// from the QueryResult.
				this.dataRows.remove(Collections.EMPTY_LIST);
				dataSet.rows.remove(Collections.EMPTY_LIST);
				try {
					List additionalRows = new ArrayList();
					QueryRunner.fetchRows(null, dataSet, null, additionalRows, -1, -1, true);
					if (additionalRows.size() > 0) {
						// Fetched rows go to both lists so that later reads and the QueryResult
						// agree.
						dataSet.rows.addAll(additionalRows);
						addRows(additionalRows);
						r = (List) this.dataRows.get(row);
						// E.g. 50 fetched rows for a placeholder at row 100 report rows 100 to 149
						// as inserted.
						this.fireTableRowsInserted(row, row + additionalRows.size() - 1);
					} else {
						this.fireTableRowsDeleted(row, row);
					}

					// Returns plain null, not "(null)", when the fetch left nothing at this index;
					// the SQLException path below does the same.
					if (row >= this.dataRows.size()) {
						return obj;
					}
				} catch (SQLException e) {
					e.printStackTrace();
					this.fireTableRowsDeleted(row, row);
					return obj;
				}
			}
			obj = r.get(column);
			// SqlValue wrappers are unwrapped, so the table sees the value they hold.
			if (obj instanceof SqlValue) {
				obj = ((SqlValue) obj).value;
			}
		}
		// Null values render as the text "(null)".
		if (obj == null) {
			return "(null)";
		}
		return obj;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public QueryResult getDataSet() {
		return dataSet;
	}

	/**
	 * Must run before any placeholder row is read, since getValueAt fetches through dataSet.
	 */
	public void setDataSet(QueryResult dataSet) {
		this.dataSet = dataSet;
		addRows(dataSet.rows);
		this.loadColumns(dataSet.columns);
	}
}
