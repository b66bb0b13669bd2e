package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.ErrorHandler;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Holds either query rows or Map entries as key/value rows; mode records which loader filled it,
 * so the single-row pivot and its one header row apply only to result sets.
 */
public class QueryResultTableModel extends BaseTableModel {

	public static final int MODE_MAP = 0;

	public static final int MODE_RESULT_SET = 1;

	public static final int MODE_NONE = 2;

	private boolean editable = false;

	private boolean singleRowMode = false;

	private int mode = MODE_NONE;

	
	
	/**
	 * c'tor to construct a table model with data from a ResultSet
	 */
	public QueryResultTableModel(ResultSet resultSet) {
		loadResultSet(resultSet);
	}

	/**
	 * c'tor to construct a table model from a Map
	 */
	public QueryResultTableModel(Map map) {
		loadMap(map);
	}

	/**
	 * c'tor to construct an empty table model
	 */
	public QueryResultTableModel() {

	}

	
	
	/**
	 * Every cell shares the one flag set by setCellEditable, false by default.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		return editable;
	}

	
	
	/**
	 * Going back to MODE_NONE also stops the single-row header override.
	 */
	@Override
	public void reset() {
		super.reset();
		singleRowMode = false;
		mode = MODE_NONE;
	}

	/**
	 * A pivoted single result-set row reports one header row.
	 */
	@Override
	public int getHeaderRowCount() {
		if (mode == MODE_RESULT_SET && singleRowMode) {
			return 1;
		}
		return super.getHeaderRowCount();
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Loads data from a ResultSet into the table model
	 */
	public void loadResultSet(ResultSet resultSet) {
		clear();
		mode = MODE_RESULT_SET;
		Object value;
		synchronized (this) {
			try {
				ResultSetMetaData metaData = resultSet.getMetaData();
				int cntColumns = metaData.getColumnCount();
				for (int i = 1; i <= cntColumns; i++) {
					// The column label is preferred; if the driver throws, the raw column name is
					// used.
					try {
						columnNames.add(metaData.getColumnLabel(i));
					} catch (Throwable e) {
						columnNames.add(metaData.getColumnName(i));
					}
				}
				int row = 1;
				while (resultSet.next()) {
					ArrayList rowData = new ArrayList(cntColumns);
					for (int col = 1; col <= metaData.getColumnCount(); col++) {
						// Every value is read as a string; SQL NULL stays null, and only non-null
						// values are trimmed.
						value = resultSet.getString(col);
						value = resultSet.wasNull() ? null : ((String) value).trim();
						rowData.add(value);
					}
					addRow(rowData);
					row++;
				}
				value = null;
				// Must run after all rows are added, since it pivots only when exactly one row
				// arrived.
				showSingleRowAsColumns();
			} catch (Throwable e) {
				// On any failure the partial table is discarded and the problem reported; refresh
				// still runs.
				clear();
				ErrorHandler.showProblem(e);
			}
		}
		refresh();
	}

	/**
	 * Loads data from a Map object into a table model
	 */
	public void loadMap(Map map) {
		clear();
		mode = MODE_MAP;
		synchronized (this) {
			columnNames.add("Property_Name");
			columnNames.add("Property_Value");
			Iterator iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				Object nextKey = iterator.next();
				// Null keys are skipped. The value is fetched with the key's toString text, not
				// the original key object.
				if (nextKey == null) {
					continue;
				}
				ArrayList row = new ArrayList(2);
				String key = new String(nextKey.toString());
				row.add(key);
				Object val = map.get(key);
				row.add(val != null ? val.toString() : null);
				addRow(row);
			}
		}
		refresh();
	}

	/**
	 * Converts table data to a Properties object.<br>
	 * <br>
	 * Column 1 is assumed to contain keys and column two to contain values, both of have to be of type <code>String</code> as Properties do not
	 * allow for other objects.
	 * 
	 * @return Properties object all rows with a valid key value pair
	 */
	public Properties toProperties() {
		// Fewer than two columns gives empty Properties. Rows with a null or non-String key or
		// value are skipped silently; other errors are reported and the loop goes on.
		Properties props = new Properties();
		if (getColumnCount() >= 2) {
			for (int count = 0; count < getRowCount(); count++) {
				try {
					props.setProperty((String) getValueAt(count, 0), (String) getValueAt(count, 1));
				} catch (NullPointerException npe) {
				} catch (ClassCastException cce) {
				} catch (Throwable e) {
					ErrorHandler.showProblem(e);
				}
			}
		}
		return props;
	}

	/**
	 * Makes cells editable.
	 */
	public void setCellEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * Shows a single record from a result set vertically with field names in column 1 and the field values in column 2.
	 * 
	 */
	protected boolean showSingleRowAsColumns() {
		if (getRowCount() == 1 && getMode() == QueryResultTableModel.MODE_RESULT_SET) {
			ArrayList rowData = (ArrayList)((ArrayList)rows.get(0)).clone();
			ArrayList colDefs = (ArrayList) columnNames.clone();
			clear();
			singleRowMode = true;
			// Set again after clear() so it is MODE_RESULT_SET whatever clear() did.
			mode = QueryResultTableModel.MODE_RESULT_SET;
			String[] defaultColNames = { "Table_Column_Name", "Column_Value" };
			setColumnNames(defaultColNames);
			Iterator i1 = colDefs.iterator();
			Iterator i2 = rowData.iterator();
			while(i1.hasNext()) {
				ArrayList row = new ArrayList(2);
				row.add(i1.next());
				if(i2.hasNext()) {
					row.add(i2.next());
				} else {
					row.add(null);
				}
				addRow(row);
			}
			colDefs = null;
			rowData = null;
			i1 = null;
			i2 = null;
			System.runFinalization();
			return true;
		}
		return false;
	}

}
