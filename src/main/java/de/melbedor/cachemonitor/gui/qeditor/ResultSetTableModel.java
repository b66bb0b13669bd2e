/*
 * Shows a query result as a Swing table in two modes. Data mode shows the rows of a QueryResult;
 * meta mode shows a MetaTableModel built by reflection from the result set's ResultSetMetaData,
 * with one row per result column. setQuery must run before any method that reads the query: it
 * copies the rows, derives per-column names, widths, classes and editors, and loads the metadata
 * table. The row list may end in a Collections.EMPTY_LIST marker, and reading that row fetches the
 * next block through QueryRunner, appending it to both this model and the query. Cell edits,
 * inserts and deletes are written through to the underlying ResultSet and mirrored in the local
 * row lists.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.metaengine.ColumnInfo;
import de.melbedor.cachemonitor.metaengine.QueryResult;
import de.melbedor.cachemonitor.metaengine.QueryRunner;
import de.melbedor.cachemonitor.metaengine.SqlValue;

import foxtrot.Worker;
import foxtrot.Task;

import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Table model backed by a query result.
 */
public final class ResultSetTableModel extends AbstractTableModel implements QueryResultModel {
    /**
     * a random generator for insert row data.
     */
    private Random random = new Random(System.currentTimeMillis());

    /**
     * the rows.
     */
    protected final List rows = new ArrayList(102);
    /**
     * the number of columns.
     */
    private int columnCount;
    /**
     * the column names.
     */
    private String[] columnNames;
    /**
     * the column widths.
     */
    private Integer[] columnWidths;
    /**
     * the column writable flags.
     */

    private boolean[] columnEditable;

    /**
     * Filled from ColumnInfo.typeName in setColumnInfo, so it holds each column's database type
     * name.
     */
    private String[] columnLabels;
    /**
     * the column classes.
     */
    private Class[] columnClasses;
    /**
     * field columnEditors.
     */
    private QueryEditor[] columnEditors;

    /**
     * the query.
     */
    private QueryResult query;

    /**
     * When true, the table model methods answer from metaTable instead of the data rows, and
     * editing is disabled.
     */
    private boolean metaMode = false;
    /**
     * Rebuilt by loadMetaData on each setQuery. Its columns are ResultSetMetaData getter names and
     * its rows are the result columns.
     */
    private MetaTableModel metaTable = new MetaTableModel();

    // ------------------------------------------------------ Constructors

    /**
     * Create a new ResultSetTableModel object.
     *
     */
    public ResultSetTableModel() {
        // The per-column arrays stay null until setQuery calls setColumnInfo, and columnCount
        // stays 0 meanwhile, so the table reports no columns.
        this.columnWidths = null;
        this.columnEditable = null;
        this.columnLabels = null;
        this.columnClasses = null;
        this.columnEditors = null;
    }

    public void close(){
        // After close, query is null, so setQuery must be called again before any method that
        // reads it. The result set reference on the query object is dropped as well.
        rows.clear();
        query.resultSet = null;
        query =null;
    }




    /**
     * toggles between metamode and datamode.
     *
     */
    public void toggleMetaMode() {
        metaMode = !metaMode;
        // Fires a structure change rather than a data change, because column count, names and
        // classes differ between the two modes.
        fireTableStructureChanged();
    }

    /**
     * Returns the number of columns.
     *
     * @return the number of columns
     */
    public int getColumnCount() {
        if (metaMode) {
            return metaTable.getColumnCount();
        }

        return this.columnCount;
    }

    /**
     * Returns the Column names.
     *
     * @param columnIndex
     *           the index of the column to get.
     *
     * @return the column name for the column identified by the index given as parameter.
     */
    public String getColumnName(int columnIndex) {
        if (metaMode) {
            return metaTable.getColumnName(columnIndex);
        }

        // An out-of-range index, or a model without names, yields the text invalid instead of
        // throwing.
        if (columnIndex < this.columnCount && this.columnNames != null) {
            return this.columnNames[columnIndex];
        }

        return "invalid";
    }

    /**
     * Returns the number of rows.
     *
     * @return the row count
     */
    public int getRowCount() {
        if (metaMode) {
            return metaTable.getRowCount();
        }

        return (this.rows == null) ? 0 : this.rows.size();
    }

    /**
     * Adds the column information to the table with additional information.
     *
     * @param columnInfo
     *           a List of ColumnInfo objects.
     */
    private void setColumnInfo(List columnInfo) {
        // All arrays are sized from the same list, so index w in each array describes the same
        // column.
        final String[] cnames = new String[columnInfo.size()];
        this.columnWidths = new Integer[columnInfo.size()];
        this.columnEditable = new boolean[columnInfo.size()];
        this.columnLabels = new String[columnInfo.size()];
        this.columnClasses = new Class[columnInfo.size()];
        this.columnEditors = new QueryEditor[columnInfo.size()];

        for (int w = 0; w < columnInfo.size(); w++) {
            final ColumnInfo ci = (ColumnInfo) columnInfo.get(w);
            cnames[w] = ci.name;
            // The width scales ColumnInfo.minWidth by 9; a minWidth of 12 gives 108.
            this.columnWidths[w] = new Integer(9 * ci.minWidth);
            this.columnEditable[w] = ci.writable;
            this.columnLabels[w] = ci.typeName;
            this.columnClasses[w] = ci.getJavaClass();
            this.columnEditors[w] = ci.editor;
        }

        setColumnNames(cnames);
    }

    /**
     * Sets an array of Column names.
     *
     * <p>
     * The length of this array should equal the number of columns.
     * </p>
     *
     * @param columnNames
     *           an array of column names; one for each column.
     */
    private void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;

        // columnCount follows the names array, so getColumnCount reports exactly the columns
        // passed in.
        this.columnCount = this.columnNames.length;
    }

    public QueryEditor getColumnEditor(int columnIndex) {
        // Reads the data-mode arrays even in meta mode; valid indexes run from 0 to columnCount -
        // 1.
        return this.columnEditors[columnIndex];
    }

    public int getColumnWidth(int columnIndex) {
        // Returns the scaled width from setColumnInfo; like getColumnEditor, it ignores meta mode.
        return this.columnWidths[columnIndex].intValue();
    }

    public Class getColumnClass(int columnIndex) {
        if (metaMode) {
            return metaTable.getColumnClass(columnIndex);
        }

        return this.columnClasses[columnIndex];
    }

    /**
     * Returns a value for the row and column specified.
     *
     * @param rowIndex
     *           the row offset to get
     * @param columnIndex
     *           the column offset to get
     *
     * @return the value for this cell position
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (metaMode) {
            return metaTable.getValueAt(rowIndex, columnIndex);
        }

        Object ret = null;

        // Row indexes past the end skip the lookup and fall through to the (null) text.
        if ((this.rows != null) && (rowIndex < this.rows.size())) {
            List r = (List) this.rows.get(rowIndex);


            // Identity check against the shared marker list, which stands for the rest of the
            // result that has not been fetched yet.
            if (r == Collections.EMPTY_LIST) { // yet to be fetched
                // The marker is removed from both lists before fetching, so neither list keeps it
                // once the fetched rows are appended.
                this.rows.remove(Collections.EMPTY_LIST);
                this.query.rows.remove(Collections.EMPTY_LIST);
                try {
                    List newRows = new ArrayList();
                    this.fetchNextBlock(newRows);
                    if (newRows.size() > 0) {
                        this.query.rows.addAll(newRows);
                        setRows(newRows);
                        // The marker was at rowIndex, so the first fetched row now sits there.
                        // With 100 loaded rows and the marker at 100, a block of 50 makes rows 100
                        // to 149 real and fires insertion of 100 to 149.
                        r = (List) this.rows.get(rowIndex);
                        this.fireTableRowsInserted(rowIndex, rowIndex + newRows.size() - 1);
                    } else {
                        // An empty block means the result is exhausted. The marker row is reported
                        // deleted, and because rowIndex is now past the end the method returns
                        // null, not the (null) text.
                        this.fireTableRowsDeleted(rowIndex, rowIndex);
                    }
                    if (rowIndex >= this.rows.size()) {
                        return ret;
                    }
                } catch (Exception e) {
                    // A fetch failure is shown to the user and the marker row is reported deleted;
                    // since the marker is already gone, no further fetch starts from it.
                    ErrorHandler.showException(e);
                    this.fireTableRowsDeleted(rowIndex, rowIndex);
                    return ret;
                }
            }
            ret = r.get(columnIndex);

            // Cells may wrap their value in SqlValue; the table only sees the inner value.
            if (ret instanceof SqlValue) {
                ret = ((SqlValue) ret).value;
            }
        }

        // Null cell values render as the text (null).
        if (ret == null) {
            ret = "(null)";
        }

        return ret;
    }

    private void fetchNextBlock(final List block) throws Exception {
        CacheGateway.getInstance().setStatus("fetching next datablock");

        // On the event dispatch thread, foxtrot's Worker.post runs the fetch on a worker thread
        // and blocks this call until it ends, while Swing events keep being dispatched. Off that
        // thread the fetch runs directly.
        if (SwingUtilities.isEventDispatchThread()) {
            Worker.post(new Task() {
                    public Object run() throws Exception {
                        QueryRunner.fetchRows(null, query, null, block, -1,
                            -1, true);

                        return null;
                    }
                });
        } else {
            QueryRunner.fetchRows(null, this.query, null, block, -1, -1, true);
        }

        // Busy is cleared only after a normal return; an exception from the fetch propagates to
        // getValueAt before this line.
        CacheGateway.getInstance().setBusy(false);
    }

    private void setRows(List newRows) {
        // Null clears the rows; any other list is appended, so rows already present are kept.
        if (newRows == null) {
            this.rows.clear();
        } else {
            rows.addAll(newRows);
        }
    }

    public QueryResult getQuery() {
        return query;
    }

    public void setQuery(QueryResult queryResult) {
        this.query = queryResult;
        // Rows are added to those already held, then column info is rebuilt and the metadata table
        // reloaded, in that order.
        setRows(queryResult.rows);
        setColumnInfo(queryResult.columns);
        try {
            // A metadata failure is only printed. Data mode still works, but the meta table keeps
            // its previous contents.
            loadMetaData(queryResult.resultSet.getMetaData());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether cell is editable.
     *
     * @param rowIndex
     *           the row offset (unused)
     * @param columnIndex
     *           the column offset
     *
     * @return a flag indicating whether or not this cell should be editable
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (metaMode) {
            return false;
        }
        try {
            boolean readOnly = false;
            // Queries the live result set on every call; JDBC columns are 1-based, hence
            // columnIndex + 1.
            ResultSetMetaData meta = query.resultSet.getMetaData();
            int con = query.resultSet.getConcurrency();
            readOnly = meta.isReadOnly(columnIndex + 1)
                       || meta.isAutoIncrement(columnIndex + 1);
            // A cell is editable only if its column is writable and not auto-increment and the
            // result set is CONCUR_UPDATABLE; any error makes it read-only.
            return !readOnly && (con == ResultSet.CONCUR_UPDATABLE);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Inserts a new row filled with random or default values.
     *
     * @throws SQLException
     *            on sql error
     */
    public void insertRow() throws SQLException {
        // Without a result set, nothing is inserted and no event fires.
        if (query.resultSet != null) {
            final List data = new ArrayList();
            // Values are set on the insert-row buffer, and the same values are collected in data
            // to become the local copy of the row.
            query.resultSet.moveToInsertRow();

            final ResultSetMetaData meta = query.resultSet.getMetaData();
            final int numberOfColumns = meta.getColumnCount();

            for (int i = 1; i <= numberOfColumns; i++) {
                int columnType = meta.getColumnType(i);
                // Auto-increment columns get no update call, leaving the value to the database;
                // locally they show as null.
                if (meta.isAutoIncrement(i)) {
                    data.add(null);
                } else {
                    // Nullable columns are set to SQL NULL before any type default is considered.
                    if (meta.isNullable(i) == ResultSetMetaData.columnNullable) {
                        query.resultSet.updateNull(i);
                        data.add(null);
                        continue;
                    }
                    switch (columnType) {
                        case Types.BIT:
                        case Types.BOOLEAN:
                            data.add(Boolean.FALSE);
                            query.resultSet.updateBoolean(i, Boolean.FALSE.booleanValue());

                            break;

                        case Types.LONGVARCHAR:
                        case Types.CHAR:
                        case Types.VARCHAR:
                            data.add("");
                            query.resultSet.updateString(i, "");

                            break;

                        case java.sql.Types.TINYINT:
                            // Casting a random int keeps its low 8 bits, so any byte from -128 to
                            // 127 can result; SMALLINT below works the same way with 16 bits.
                            Byte b = new Byte((byte) random.nextInt());
                            data.add(b);
                            query.resultSet.updateByte(i, b.byteValue());

                            break;

                        case java.sql.Types.NUMERIC:
                        case java.sql.Types.DECIMAL:
                            // A random double in [0, 1) converted exactly; 0.25 becomes BigDecimal
                            // 0.25.
                            BigDecimal decimal = new BigDecimal(random.nextDouble());
                            data.add(decimal);
                            query.resultSet.updateBigDecimal(i, decimal);

                            break;

                        case java.sql.Types.SMALLINT:
                            Short s = new Short((short) random.nextInt());
                            data.add(s);
                            query.resultSet.updateShort(i, s.shortValue());

                            break;

                        case java.sql.Types.INTEGER:
                            Integer integer = new Integer(random.nextInt());
                            data.add(integer);
                            query.resultSet.updateInt(i, integer.intValue());

                            break;

                        case java.sql.Types.BIGINT:
                            Long l = new Long(random.nextLong());
                            data.add(l);
                            query.resultSet.updateLong(i, l.longValue());

                            break;

                        case java.sql.Types.REAL:
                        case java.sql.Types.DOUBLE:
                        case java.sql.Types.FLOAT:
                            Double aDouble = new Double(random.nextDouble());
                            data.add(aDouble);
                            query.resultSet.updateDouble(i, aDouble.doubleValue());

                            break;

                        case java.sql.Types.DATE:
                            // Date, time and timestamp columns all get the current moment.
                            Date date = new Date(System.currentTimeMillis());
                            data.add(date);
                            query.resultSet.updateDate(i, date);

                            break;

                        case java.sql.Types.TIME:
                            Time time = new Time(System.currentTimeMillis());
                            data.add(time);
                            query.resultSet.updateTime(i, time);

                            break;

                        case java.sql.Types.TIMESTAMP:
                            Timestamp ts = new Timestamp(System.currentTimeMillis());
                            data.add(ts);
                            query.resultSet.updateTimestamp(i, ts);

                            break;

                        case java.sql.Types.LONGVARBINARY:
                        case java.sql.Types.VARBINARY:
                            byte[] bytes = new byte[0];
                            data.add(bytes);
                            query.resultSet.updateBytes(i, bytes);

                            break;

                        case java.sql.Types.BLOB:
                            StringBlob blob = new StringBlob(new byte[0]);
                            data.add(blob);
                            query.resultSet.updateBlob(i, blob);

                            break;
                        case java.sql.Types.CLOB:
                            // The break sits inside the try; an IOException from building the
                            // empty character value is rethrown as SQLException with its message.
                            try {
                                CharacterValue clob = new CharacterValue("");
                                data.add(clob);
                                query.resultSet.updateClob(i, clob);
                                break;
                            } catch (IOException e) {
                                throw new SQLException(e.getMessage());
                            }
                        default:
                            data.add("");
                            query.resultSet.updateObject(i, "");

                            break;
                    }
                }
            }
            // insertRow sends the buffer to the database, and the local row is appended only after
            // that succeeds, at the old row count; with 10 rows it lands at index 10.
            query.resultSet.insertRow();
            int newIndex = getRowCount();
            rows.add(data);
            fireTableRowsInserted(newIndex, newIndex);
            // Leaves the insert row with the cursor placed before the first row.
            query.resultSet.beforeFirst();
        }
    }

    /**
     * Deletes the given row from the result set and the table.
     *
     * @param rowIndex
     *           the row which should be deleted
     */
    public synchronized void deleteRow(int rowIndex) {
        try {
            final ResultSet rs = query.resultSet;
            // Table row i is taken to be result set row i + 1, so local rows and result set rows
            // must stay in the same order.
            rs.absolute(rowIndex + 1);
            rs.deleteRow();
            rs.beforeFirst();

            synchronized (rows) {
                // The local row is removed only after the database delete succeeded; on failure
                // the problem is shown and the table is unchanged.
                rows.remove(rowIndex);
            }
            fireTableRowsDeleted(rowIndex, rowIndex);
        } catch (Throwable t) {
            ErrorHandler.showProblem(t);
        }
    }

    /**
     * Puts a new value on the tables cell value map.
     *
     * @param value
     *           the new value.
     * @param rowIndex
     *           the row which row which is changed.
     * @param columnIndex
     *           the column which is changed.
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (metaMode) {
            return;
        }
        // The local copy is changed before the database write. Cells past the row's length are not
        // stored locally.
        if ((this.rows != null) && (rowIndex < this.rows.size())) {
            List r = (List) this.rows.get(rowIndex);
            if (columnIndex < r.size()) {
                r.set(columnIndex, value);
            }
        }
        final ResultSet rs = this.query.resultSet;
        int sqlColumnIndex = columnIndex + 1; // sql columns start by 1
        final int sqlRowIndex = rowIndex + 1; // sql rows start by 1
        // An empty pattern is handed to JdbcUtilities.convertValue for date conversions.
        SimpleDateFormat dateFormat = new SimpleDateFormat("");
        try {
            final int columnType = rs.getMetaData().getColumnType(
                  sqlColumnIndex);
            // If the row cannot be positioned, nothing is written to the result set, though the
            // local cell already holds the new value.
            final boolean isInRightRow = rs.absolute(sqlRowIndex);
            if (isInRightRow) {

                if (value == null) {
                    rs.updateNull(sqlColumnIndex);
                } else {
                    // The casts below assume convertValue returns the Java type matching the JDBC
                    // type, such as Integer for INTEGER. A mismatch raises ClassCastException, a
                    // RuntimeException that is rethrown below.
                    Object toReplace = JdbcUtilities.convertValue(value,
                          columnType, dateFormat);
                    switch (columnType) {
                        case Types.BIT:
                        case Types.BOOLEAN:
                            rs.updateBoolean(sqlColumnIndex,
                                  ((Boolean) toReplace).booleanValue());
                            break;

                        case java.sql.Types.CHAR:
                        case java.sql.Types.VARCHAR:
                            rs.updateString(sqlColumnIndex, (String) toReplace);
                            break;

                        case java.sql.Types.TINYINT:
                            rs.updateByte(sqlColumnIndex,
                                  ((Byte) toReplace).byteValue());
                            break;

                        case java.sql.Types.NUMERIC:
                        case java.sql.Types.DECIMAL:
                            rs.updateBigDecimal(sqlColumnIndex,
                                  (BigDecimal) toReplace);
                            break;

                        case java.sql.Types.SMALLINT:
                            rs.updateShort(sqlColumnIndex,
                                  ((Short) toReplace).shortValue());
                            break;

                        case java.sql.Types.INTEGER:
                            rs.updateInt(sqlColumnIndex,
                                  ((Integer) toReplace).intValue());
                            break;

                        case java.sql.Types.BIGINT:
                            rs.updateLong(sqlColumnIndex,
                                  ((Long) toReplace).longValue());
                            break;

                        case java.sql.Types.DOUBLE:
                        case java.sql.Types.FLOAT:
                            rs.updateDouble(sqlColumnIndex,
                                  ((Double) toReplace).doubleValue());
                            break;

                        case java.sql.Types.DATE:

                            final Date d = (Date) toReplace;
                            rs.updateDate(sqlColumnIndex, d);
                            break;

                        case java.sql.Types.TIME:
                            rs.updateTime(sqlColumnIndex, (Time) toReplace);
                            break;

                        case java.sql.Types.TIMESTAMP:
                            rs.updateTimestamp(sqlColumnIndex,
                                  (Timestamp) toReplace);
                            break;

                        case java.sql.Types.LONGVARBINARY:
                        case java.sql.Types.VARBINARY:
                            final StringBlob blob = (StringBlob) toReplace;
                            rs.updateBinaryStream(sqlColumnIndex,
                                  blob.getBinaryStream(), (int) blob.length());
                            break;
                        case java.sql.Types.LONGVARCHAR:
                            CharacterValue clob = (CharacterValue) toReplace;
                            rs.updateCharacterStream(sqlColumnIndex,
                                  clob.getCharacterStream(), (int) clob.length());
                            break;
                        case java.sql.Types.BLOB:
                            rs.updateBlob(sqlColumnIndex, (Blob) toReplace);
                            break;
                        case java.sql.Types.CLOB:
                            rs.updateClob(sqlColumnIndex, (Clob) toReplace);
                            break;
                        default:
                            // Unlisted types pass the original value, not the converted one.
                            rs.updateObject(sqlColumnIndex, value);
                    }
                }
            }
        } // try SQL
        catch (RuntimeException rre) {
            // Runtime exceptions propagate to the caller, while SQL errors and other throwables
            // are shown to the user instead.
            throw rre;
        } catch (SQLException e) {
            ErrorHandler.showException(e);
        } catch (Throwable t) {
            ErrorHandler.showProblem(t);
        }
    }

    private void loadMetaData(ResultSetMetaData meta) {
        // A missing metadata object leaves the meta table as it was, without a reset.
        if (meta == null) {
            return;
        }
        try {
            metaTable.reset();
            final int colCount = meta.getColumnCount();
            final Class metaCls = meta.getClass();
            // Methods are looked up on the implementation class, and getMethods returns them in no
            // particular order, so the meta table's column order is not fixed.
            final Method[] metaMethods = metaCls.getMethods();
            final Class[] methodSignature = { Integer.TYPE };
            final Object[] argList = new Object[1];
            for (int i = 0; i < metaMethods.length; i++) {
                Class retClass = metaMethods[i].getReturnType();
                String methodName = metaMethods[i].getName();
                // A getter qualifies if its name starts with get or is, it returns a primitive or
                // a type whose name ends in String, it takes one int parameter, and
                // StreamUtil.toWrapperClass maps its return type to a class other than Void.
                // getColumnName(int) qualifies; getColumnCount() does not.
                if (methodName.startsWith("get")
                    || methodName.startsWith("is")) {
                    if (retClass.isPrimitive()
                        || retClass.getName().endsWith("String")) {
                        if (metaMethods[i].getParameterTypes().length == 1) {
                            if (metaMethods[i].getParameterTypes()[0] == methodSignature[0]) {
                                final Class wrapper = StreamUtil.toWrapperClass(retClass);
                                if (wrapper != Void.class && wrapper != null) {
                                    metaTable.getterNames.add(methodName);
                                }
                            }
                        }
                    }
                }

            }
            // One meta row per result column, built by calling every selected getter with the
            // 1-based column number.
            for (int col = 1; col <= colCount; col++) {
                argList[0] = new Integer(col);
                final List colValues = new ArrayList(colCount);
                for (int mnum = 0; mnum < metaTable.getColumnCount(); mnum++) {
                    try {
                        // The column names are still full getter names here, so getMethod can find
                        // them. A getter that throws contributes the text Not Supported instead of
                        // aborting the row.
                        colValues.add(metaCls.getMethod(metaTable.getColumnName(mnum), methodSignature).invoke(meta, argList));
                    } catch (Throwable ignore) {
                        colValues.add("Not Supported");
                    }
                }
                metaTable.addColumnValues(colValues);
            }
            // Only after all calls are the get prefixes stripped for display, so getColumnTypeName
            // becomes ColumnTypeName; is-getters keep their names.
            for (int i = 0; i < metaTable.getColumnCount(); i++) {
                String s = metaTable.getColumnName(i);
                if (s.startsWith("get")) {
                    s = s.substring(3); // remove "get"
                    metaTable.getterNames.set(i, s); // overwrite true Methodname
                }
            }

        } catch (Throwable ignore) {
            // Any failure leaves the meta table partly filled, and only an empty line is printed.
            System.out.println("");
        }

    }
}
