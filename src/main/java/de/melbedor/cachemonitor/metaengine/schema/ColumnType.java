/*
 * Holds, unchanged after construction, the three facts about one SQL column type: the Java class
 * its values map to, a numeric type code and whether the column can be searched.
 */
package de.melbedor.cachemonitor.metaengine.schema;

/**
 * The Java class, type code and searchability that ColumnDef maps an SQL type name to. Codes: 0
 * date, 1 time, 2 datetime, 3 numeric, 8 text/binary, 9 char, 10 nchar.
 */
public final class ColumnType {
	public final Class javaClass;
	public final int code;
	/** false for the long and binary types (TEXT, IMAGE, BINARY, ...) that cannot be compared */
	public final boolean searchable;

	public ColumnType(Class javaClass, int code, boolean searchable) {
		this.javaClass = javaClass;
		this.code = code;
		this.searchable = searchable;
	}
}
