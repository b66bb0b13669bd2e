/*
 * Describes one result column: its name, JDBC type code and type name, writability, case
 * sensitivity, display widths, and an optional editor and schema column. The constructor derives
 * case sensitivity and the starting display size from the type code and seeds both widths from the
 * name. updateMaxWidth only ever widens maxWidth, and shrinkWidths pulls minWidth and displaySize
 * down to it. getJavaClass picks the value class, preferring the schema column's, and convertValue
 * coerces raw values into that class.
 */
package de.melbedor.cachemonitor.metaengine;

import de.melbedor.cachemonitor.gui.qeditor.QueryEditor;
import de.melbedor.cachemonitor.metaengine.schema.ColumnType;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

public final class ColumnInfo {
    public String name;
    public int sqlType;
    public String typeName;
    public boolean caseSensitive = true;
    public boolean writable = true;
    public int displaySize;
    public int minWidth;
    public int maxWidth;
    public QueryEditor editor;
    public ColumnType schemaColumn;

    public ColumnInfo(String name, int sqlType, String typeName, boolean writable) {
        this.name = name;
        this.sqlType = sqlType;
        this.typeName = typeName;
        caseSensitive = isCaseSensitiveType(sqlType);
        this.writable = writable;
        // Both precision and scale arguments are the field's still-unset value 0, so the result is
        // the name length, or 25 for DATE, TIME and TIMESTAMP when the name is shorter: "ID" as
        // INTEGER gives 2, "CREATED" as TIMESTAMP gives 25.
        displaySize = ColumnInfo.computeDisplaySize(name, sqlType, displaySize, displaySize);

        // Both widths start at the name length plus 3, e.g. 7 for "NAME".
        maxWidth = name.length() + 3;
        minWidth = maxWidth;
    }

    /**
     * True only for CHAR, VARCHAR, LONGVARCHAR and CLOB; every other code, whether listed or
     * falling to the default, gives false.
     */
    private final static boolean isCaseSensitiveType(int sqlType) {
        final boolean caseSensitive;

        switch (sqlType) {
            case Types.BIGINT:
            case Types.BIT:
            case Types.DATE:
            case Types.DECIMAL:
            case Types.DISTINCT:
            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.INTEGER:
            case Types.NUMERIC:
            case Types.REAL:
            case Types.SMALLINT:
            case Types.TIME:
            case Types.TIMESTAMP:
            case Types.TINYINT:
            case Types.OTHER:
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.STRUCT:
            case Types.ARRAY:
            case Types.BLOB:
            case Types.REF:
            case Types.DATALINK:
            case Types.BOOLEAN:
            case Types.NULL:
            case Types.JAVA_OBJECT:
                caseSensitive = false;
                break;
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.CLOB:
                caseSensitive = true;
                break;
            default:
                caseSensitive = false;
        }

        return caseSensitive;
    }

    // the result starts from precision; only date and time types raise it to 25
    private final static int computeDisplaySize(String name, int sqlType, int precision, int scale) {
        int displaySize;

        switch (sqlType) {
            case Types.BIT:
                displaySize = 5;
                break;
            case Types.SMALLINT:
                displaySize = 5;
                break;
            case Types.TINYINT:
                displaySize = 5;
                break;
            case Types.BIGINT:
                displaySize = 5;
                break;
            case Types.INTEGER:
                displaySize = 5;
                break;
            case Types.NUMERIC:
                displaySize = 5;
                break;
            case Types.REAL:
                displaySize = 5;
                break;
            case Types.FLOAT:
                displaySize = 5;
                break;
            case Types.DOUBLE:
                displaySize = 5;
                break;
            case Types.DECIMAL:
                displaySize = 5;
                break;
            case Types.CHAR:
                displaySize = 15;
                break;
            case Types.DATE:
                precision = 25;
                displaySize = 25;
                break;
            case Types.TIME:
                precision = 25;
                displaySize = 25;
                break;
            case Types.TIMESTAMP:
                precision = 25;
                displaySize = 25;
                break;
            case Types.VARCHAR:
                displaySize = 15;
                break;
            case Types.LONGVARCHAR:
                displaySize = 15;
                break;
            case Types.NULL:
            case Types.OTHER:
            case Types.DISTINCT:
            case Types.STRUCT:
            case Types.ARRAY:
            case Types.BLOB:
            case Types.CLOB:
            case Types.REF:
            case Types.DATALINK:
            case Types.BOOLEAN:
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.JAVA_OBJECT:
                displaySize = 15;
                break;
            default:
                displaySize = 15;
                break;
        }

        // A name longer than the precision wins, so the result is never below the name length: a
        // 30-character name under TIMESTAMP returns 30 rather than 25.
        if (name.length() > precision) {
            precision = name.length();
        }

        return precision;
    }

    /**
     * Used when no schema column supplies a class. BIGINT maps to BigInteger, NUMERIC and DECIMAL
     * to BigDecimal, BIT to Boolean, small integers to Integer, FLOAT to Float, REAL and DOUBLE to
     * Double. Everything else, dates and times included, maps to String.
     */
    private Class defaultJavaClass() {
        Class javaClass = null;
        switch (sqlType) {
            case Types.BIGINT:
                javaClass = BigInteger.class;
                break;
            case Types.NUMERIC:
                javaClass = BigDecimal.class;
                break;
            case Types.DECIMAL:
                javaClass = BigDecimal.class;
                break;
            case Types.BIT:
                javaClass = Boolean.class;
                break;
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                javaClass = Integer.class;
                break;
            case Types.FLOAT:
                javaClass = Float.class;
                break;
            case Types.REAL:
            case Types.DOUBLE:
                javaClass = Double.class;
                break;
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.ARRAY:
            case -2:
            case 70:
            case 1111:
            case 2000:
            case 2001:
            case 2002:
            case 2004:
            case 2005:
            case 2006:
                javaClass = String.class;
                break;
            case Types.DATE:
                javaClass = String.class;
                break;
            case Types.TIME:
                javaClass = String.class;
                break;
            case Types.TIMESTAMP:
                javaClass = String.class;
                break;
            default:
                javaClass = String.class;
        }
        return javaClass;
    }

    /**
     * A schema column with a non-null javaClass takes precedence; with no schema column, or one
     * whose javaClass is null, the type-code default applies.
     */
    public Class getJavaClass() {
        return (schemaColumn == null ? defaultJavaClass() : schemaColumn.javaClass == null ? defaultJavaClass() : schemaColumn.javaClass);
    }

    /**
     * Keeps the largest width reported so far; a smaller or equal width leaves it unchanged, so
     * maxWidth never decreases.
     */
    public void updateMaxWidth(int width) {
        if (width > maxWidth) {
            maxWidth = width;
        }
    }

    /**
     * Lowers minWidth and displaySize to maxWidth when they exceed it and never raises them: with
     * maxWidth 7, minWidth 7 and displaySize 25, displaySize becomes 7 and minWidth stays 7.
     */
    public void shrinkWidths() {
        if (maxWidth < minWidth) {
            minWidth = maxWidth;
        }
        if (maxWidth < displaySize) {
            displaySize = maxWidth;
        }
    }

    /**
     * Returns the value unchanged when it already has the target class, and otherwise parses its
     * toString text into that class. A null value reaches toString and throws
     * NullPointerException. Unparsable text throws from the parsing call, e.g. "abc" with a
     * BigDecimal target gives NumberFormatException.
     */
    public Object convertValue(Object value) {
        Object returnValue = null;
        Class returnType = getJavaClass();
        if (returnType.equals(String.class)) {
            if (value instanceof String) returnValue = value; else returnValue = value.toString();
        } else if (returnType.equals(BigDecimal.class)) {
            if (value instanceof BigDecimal) returnValue = value; else returnValue = new BigDecimal(value.toString());
        } else if (returnType.equals(BigInteger.class)) {
            if (value instanceof BigInteger) returnValue = value; else returnValue = new BigInteger(value.toString());
        } else if (returnType.equals(Boolean.class)) {
            // The Boolean string constructor yields true only for "true" in any letter case, so
            // "1" or "yes" become false.
            if (value instanceof Boolean) returnValue = value; else returnValue = new Boolean(value.toString());
        } else if (returnType.equals(Float.class)) {
            if (value instanceof Float) returnValue = value; else returnValue = new Float(value.toString());
        } else if (returnType.equals(Double.class)) {
            if (value instanceof Double) returnValue = value; else returnValue = new Double(value.toString());
        } else if (returnType.equals(Long.class)) {
            if (value instanceof Long) returnValue = value; else returnValue = new Long(value.toString());
        } else if (returnType.equals(Integer.class)) {
            if (value instanceof Integer) returnValue = value; else returnValue = new Integer(value.toString());
        } else if (returnType.equals(Short.class)) {
            if (value instanceof Short) returnValue = value; else returnValue = new Short(value.toString());
        } else if (returnType.equals(Date.class)) {
            // Date.valueOf needs yyyy-[m]m-[d]d text and throws IllegalArgumentException
            // otherwise; Time.valueOf and Timestamp.valueOf likewise need their JDBC escape
            // formats.
            if (value instanceof Date) returnValue = value; else returnValue = Date.valueOf(value.toString());
        } else if (returnType.equals(Time.class)) {
            if (value instanceof Time) returnValue = value; else returnValue = Time.valueOf(value.toString());
        } else if (returnType.equals(Timestamp.class)) {
            if (value instanceof Timestamp) returnValue = value; else returnValue = Timestamp.valueOf(value.toString());
        } else {
            System.out.println("Warning: Class Return type not known:" + returnType.getName());
            returnValue = value;
        }
        return returnValue;
    }

    /**
     * True only for the nine integer, floating-point and fixed-point codes below; BIT, BOOLEAN and
     * every other code count as non-numeric.
     */
    public boolean isNumericType() {
        switch (sqlType) {
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
            case Types.NUMERIC:
            case Types.DECIMAL:
                return true;
        }
        return false;
    }
}
