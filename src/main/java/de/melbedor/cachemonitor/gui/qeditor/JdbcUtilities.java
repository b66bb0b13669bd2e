/*
 * Static JDBC helpers for the query editor. They read one column or one row from a ResultSet, map
 * between java.sql.Types codes and names, and convert loosely typed input (text, numbers, dates,
 * LOBs) to the Java class matching a type code. They also build parameterized INSERT and UPDATE
 * text and bind values to a PreparedStatement. The read methods share one error policy: an
 * SQLException goes to the WarningListener when one is given, otherwise it is appended to the
 * ResultSet's warnings through logSqlException, and other throwables go to ErrorHandler.
 * setParameter casts each value to the class that convertValue produces for the same type code, so
 * the two are used as a pair.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.ErrorHandler;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.Format;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Declared abstract and holding only static members, so it cannot be instantiated directly and is
 * used through the class name.
 */
public abstract class JdbcUtilities {
	public static final String NULL_LABEL = "(null)";

	/*******************************************************************************************************************
	 * Collects the values of one column over all rows; scrollable result sets are reset before and afterwards.
	 */
	public static Collection collectColumn(ResultSet rs, int columnIndex, WarningListener lst) {
		// A null result set gives null, while every failure after this check gives an empty or
		// partial list, so callers can tell "no set" from "no rows".
		if (null == rs) {
			return null;
		}
		// Stays false when getType throws; such a set is then scanned from its current cursor
		// position without any rewind.
		boolean supportsAbsolute = false;
		try {
			int c = rs.getType();
			supportsAbsolute =		// absolute() may be supported
				   ResultSet.TYPE_SCROLL_INSENSITIVE == c
				|| ResultSet.TYPE_SCROLL_SENSITIVE   == c
			;
		} catch (Throwable thr) {
		}
		// Rewinding first makes the scan start at row 1 wherever an earlier reader left the
		// cursor.
		if (supportsAbsolute) {
			try {
				rs.beforeFirst();
			} catch (SQLException sql) {	// rs may not be open
				if (null != lst) {
					ErrorHandler.showException(sql);
				} else {
					logSqlException(rs, sql);
				}
				// A failed rewind usually means the set is closed; an empty list is returned
				// instead of scanning a set that cannot be read.
				return new ArrayList();
			} catch (AbstractMethodError ame) {
				addSqlWarning(rs, ame.getClass().getName(), "ResultSet:beforeFirst()");
			} catch (UnsupportedOperationException uoe) {
				addSqlWarning(rs, uoe.getClass().getName(), "ResultSet:beforeFirst()");
			} catch (Exception thr) {
				// nicht bekannt oder wurde in ErrorHandler behandelt.
				ErrorHandler.showException(thr);
				return new ArrayList();
			}
		}
		ArrayList<String> result = new ArrayList<String>();
		try {
			while (rs.next()) {
				try {
					String str = rs.getString(columnIndex);
					// A value is skipped only when it is already in the list and the column was
					// SQL NULL, so repeated non-null values are kept and null appears at most
					// once; rows "a", null, "a", null give ["a", null, "a"].
					if (!result.contains(str) || false == rs.wasNull()) {
						result.add(str);
					}
				} catch (SQLException sql) {
					if (null != lst) {
						lst.report(rs, sql);
					} else {
						logSqlException(rs, sql);
					}
				}
				if (null != lst) {
					try {
						// The set's whole current warning chain is passed to the listener after
						// each row; failures while reporting are ignored.
						lst.report(rs, rs.getWarnings());
					} catch (Throwable thr) {}
				}
			}
		} catch (SQLException sql) {
			if (null != lst) {
				lst.report(rs, sql);
			} else {
				logSqlException(rs, sql);
			}
		} catch (Throwable thr) {
			ErrorHandler.showProblem(thr);
		} finally {
			// The second rewind runs in finally, so even after an error the cursor is left before
			// row 1 for the next caller.
			if (supportsAbsolute) {
				try {
					rs.beforeFirst();
				} catch (SQLException sql) {
					if (null != lst) {
						lst.report(rs, sql);
					} else {
						logSqlException(rs, sql);
					}
				} catch (AbstractMethodError ame) {
					addSqlWarning(rs, AbstractMethodError.class.getName(), "ResultSet:beforeFirst()");
				} catch (UnsupportedOperationException uoe) {
					addSqlWarning(rs, UnsupportedOperationException.class.getName(), "ResultSet:beforeFirst()");
				} catch (Throwable thr) {
					ErrorHandler.showProblem(thr);
				}
			}
		}
		return result;
	}

	/**
	 * Resolves the label with findColumn and delegates to collectColumn. An unknown name raises an
	 * SQLException that is reported, and an empty array is returned; null is returned only for a
	 * null set.
	 */
	public static Object[] collectColumnByName(ResultSet rs, String columnName, WarningListener lst) {
		if (null == rs) {
			return null;
		}
		try {
			int columnIndex = rs.findColumn(columnName);
			return collectColumn(rs, columnIndex, lst).toArray();
		} catch (SQLException sql) {
			if (null != lst) {
				lst.report(rs, sql);
			} else {
				logSqlException(rs, sql);
			}
		} catch (Throwable thr) {
			ErrorHandler.showProblem(thr);
		}
		return new Object[]{};
	}

	/*******************************************************************************************************************
	 * Returns the values of all columns of the row with the given 1-based index.
	 */
	public static Collection getSingleRow(ResultSet rs, int rowIndex, WarningListener lst) {
		// Unlike collectColumn, any type other than TYPE_FORWARD_ONLY counts as rewindable here.
		if (null == rs) {
			return null;
		}
		boolean supportsAbsolute = false;
		try {
			supportsAbsolute =	// ResultSet:absolute() may be supported
				ResultSet.TYPE_FORWARD_ONLY != rs.getType();
		} catch (Throwable thr) {}
		if (supportsAbsolute) {
			try {
				rs.beforeFirst();
			} catch (SQLException sql) {	// rs may not be open
				if (null != lst) {
					lst.report(rs, sql);
				} else {
					logSqlException(rs, sql);
				}
				return new ArrayList();
			} catch (UnsupportedOperationException uoe) {
				addSqlWarning(rs, uoe.getClass().getName(), "ResultSet:first()");
			} catch (Throwable thr) {
				ErrorHandler.showProblem(thr);
				return new ArrayList();
			}
		} else {
			// A forward-only set cannot be moved back. If it is not before its first row, a
			// warning is recorded and row numbering starts at the current cursor position.
			try {
				if (false == rs.isBeforeFirst()) {
					addSqlWarning(rs, "JDBCUtilities:getSingleRow(" + rowIndex + ")", "ResultSet:!isBeforefirst()");
				}
			} catch (Throwable thr) {}
		}
		ArrayList result = new ArrayList();
		try {
			int row = 1;
			int numCols = rs.getMetaData().getColumnCount();
			// The loop always reads to the end of the set. With rowIndex 3 and five rows, only row
			// 3's columns are added. An index of 0, a negative index or one past the last row
			// gives an empty list, and a forward-only set is left exhausted.
			while (rs.next()) {
				if (row++ == rowIndex) {
					for (int col = 1; col <= numCols; col++) {
						result.add(rs.getObject(col));
					}
				}
			}
		} catch (SQLException sql) {
			if (null != lst) {
				lst.report(rs, sql);
			} else {
				logSqlException(rs, sql);
			}
		} catch (Throwable thr) {
			ErrorHandler.showProblem(thr);
		} finally {
			if (supportsAbsolute) {
				try {
					rs.beforeFirst();
				} catch (SQLException sql) {
					if (null != lst) {
						lst.report(rs, sql);
					} else {
						logSqlException(rs, sql);
					}
				} catch (UnsupportedOperationException uoe) {
					addSqlWarning(rs, uoe.getClass().getName(), "ResultSet:first()");
				} catch (Throwable thr) {
					ErrorHandler.showProblem(thr);
				}
			}
		}
		return result;
	}

	/**
	 * Appends a warning to the set's existing chain, with the state prefixed "ISQLV-" and a fixed
	 * vendor code. When the chain is empty nothing is appended; the message is instead raised as
	 * an SQLException and shown through ErrorHandler. Null text becomes an empty string, and a
	 * null set ends in ErrorHandler.showProblem.
	 */
	public static void addSqlWarning(ResultSet rs, String message, String sqlState) {
		try {
			if (null == message) {
				message = "";
			}
			if (null == sqlState) {
				sqlState = "";
			}
			SQLWarning sw = rs.getWarnings();
			if (null == sw) {
				throw new SQLException(message, sqlState);
			}
			sw.setNextWarning(new SQLWarning(message, "ISQLV-" + sqlState, 74615));
		} catch (SQLException sql) {
			ErrorHandler.showException(sql);
		} catch (Throwable thr) {
			ErrorHandler.showProblem(thr);
		}
	}

	/**
	 * Copies the exception's message and SQL state into addSqlWarning, so the exception is only
	 * recorded or shown and never rethrown.
	 */
	public static void logSqlException(ResultSet rs, SQLException sql) {
		addSqlWarning(rs, sql.getMessage(), sql.getSQLState());
	}

	/**
	 * True only when the set is both CONCUR_UPDATABLE and one of the two scroll types; any
	 * exception, including a null or closed set, gives false.
	 */
	public static boolean isScrollUpdatable(ResultSet rs) {
		try {
			boolean updatable = ResultSet.CONCUR_UPDATABLE == rs.getConcurrency();
			int c = rs.getType();
			boolean scrollable =
				   ResultSet.TYPE_SCROLL_INSENSITIVE == c
				|| ResultSet.TYPE_SCROLL_SENSITIVE   == c
			;
			return updatable && scrollable;
		} catch (Throwable thr) {}
		return false;
	}

	/**
	 * These four classifiers test a java.sql.Types code against a fixed case list, and codes
	 * outside the list give false. Here only TIME, TIMESTAMP and DATE count.
	 */
	public static boolean isDateTimeType(int typeCode) {
		switch (typeCode) {
			case Types.TIME: 
			case Types.TIMESTAMP:
			case Types.DATE: 
					return true;
			default: 
					break;
		}
		return false;
	}

	/**
	 * CLOB and the national character codes are not in this list.
	 */
	public static boolean isCharType(int typeCode) {
		switch (typeCode) {
			case Types.CHAR: 
			case Types.LONGVARCHAR: 
			case Types.VARCHAR: 
					return true;
			default: 
					break;
		}
		return false;
	}

	public static boolean isBooleanType(int typeCode) {
		switch (typeCode) {
			case Types.BIT: 
			case Types.BOOLEAN: 
					return true;
			default: 
					break;
		}
		return false;
	}

	/**
	 * Both exact codes (DECIMAL, NUMERIC, the integer sizes) and floating codes (DOUBLE, FLOAT,
	 * REAL) count; BIT and BOOLEAN do not.
	 */
	public static boolean isNumericType(int typeCode) {
		switch (typeCode) {
			case Types.BIGINT: 
			case Types.DECIMAL: 
			case Types.DOUBLE: 
			case Types.FLOAT: 
			case Types.INTEGER: 
			case Types.NUMERIC: 
			case Types.REAL: 
			case Types.SMALLINT:
			case Types.TINYINT: 
					return true;
			default: 
					break;
		}
		return false;
	}

	private static final String typeCodeChars = "srctfzwCST";
	
	/**
	 * Returns value as the Java class used for the type code. A Number is narrowed or widened
	 * through its accessor. Text is trimmed, and blank text becomes "0". Unparseable text is
	 * retried with format on the untrimmed text. Without a format an IllegalArgumentException is
	 * thrown, while a ParseException from the format goes to the caller.
	 */
	public static Object convertValue(Object value, int type, Format format) throws ParseException {
		// null is accepted only with Types.NULL; for any other code it is an error rather than an
		// SQL NULL.
		if (null == value && Types.NULL != type) {
			throw new IllegalArgumentException("null (" + JdbcUtilities.getTypeName(type) + ")");
		}
		switch (type) {
			case Types.NULL:
						return null;
			case Types.BIGINT:
						if (value instanceof Number) {
							if (value instanceof Long) {
								return value;
							}
							Number number = (Number)value;
							return new Long(number.longValue());
						}
						// interpretiere value als String
						String s1 = value.toString().trim();
						// Blank input converts to zero, so "  " becomes 0L instead of failing.
						if (0 == s1.length()) {
							s1 = "0";
						}
						try {
							long l = Long.parseLong(s1);
							return new Long(l);
						} catch (Throwable thr) {
							// The format's result is cast to Number, so a format returning another
							// class ends in ClassCastException.
							if (null != format) {
								Number num = (Number)format.parseObject(value.toString());
								return new Long(num.longValue());
							}
							throw new IllegalArgumentException(value.toString());
						}
			// byte[] and readable LOBs are wrapped in StringBlob. A Blob is read whole from
			// position 1, because JDBC LOB positions are 1-based, with its length narrowed to int.
			case Types.LONGVARBINARY:
			case Types.BLOB:
			case Types.VARBINARY:
						if (value instanceof byte[]) {
							return new StringBlob((byte[])value);
						}
						if (value instanceof Blob) {
							byte[] bytes = null;
							try {
								Blob blob = (Blob)value;
								bytes = blob.getBytes(1, (int)blob.length());
							} catch (SQLException sql) {
								// When the LOB cannot be read, the bytes of its toString text are
								// used in the platform default charset.
								bytes = value.toString().getBytes();
							}
							return new StringBlob(bytes);
						}
						if (value instanceof Clob) {
							byte[] bytes = null;
							try {
								Clob clob = (Clob)value;
								bytes = clob.getSubString(1, (int)clob.length()).getBytes();
							} catch (SQLException sql) {
								bytes = value.toString().getBytes();
							}
							return new StringBlob(bytes);
						}
						// The format path and the plain-text path return a bare byte[], not a
						// StringBlob, so the result class differs by input. BINARY is not in this
						// case and falls to default unchanged.
						if (null != format) {
							byte[] bytes = (byte[])format.parseObject(value.toString());
							return bytes;
						}
						// interpretiere value als String
						return value.toString().getBytes();
			// Text other than "true" in any letter case converts to false; for example "1" and
			// "yes" both give false.
			case Types.BOOLEAN:
			case Types.BIT:
						if (value instanceof Boolean) {
							return value;
						}
						try {
							return Boolean.valueOf(value.toString());
						} catch (Throwable thr) {
							if (null != format) {
								Boolean bool = (Boolean)format.parseObject(value.toString());
								return bool;
							}
							throw new IllegalArgumentException(value.toString());
						}
			// Character LOB codes yield a CharacterValue. Blob bytes are decoded with the default
			// charset, and a format here must return a Clob. An unreadable Clob becomes a
			// ParseException at offset 0.
			case Types.CLOB:
			case Types.LONGVARCHAR:
						try {
							if (!(value instanceof Clob)) {
								if (value instanceof char[]) {
									return new CharacterValue((char[])value);
								}
								if (value instanceof String) {
									return new CharacterValue(value.toString());
								}
								if (value instanceof Blob) {
									String val = null;
									try {
										Blob blob = (Blob)value;
										val = new String(blob.getBytes(1, (int)blob.length()));
									} catch (SQLException sql) {
										val = value.toString();
									}
									return new CharacterValue(val);
								}
								if (null != format) {
									Clob clob = (Clob)format.parseObject(value.toString());
									return clob;
								}
								// interpretiere value als String
								return new CharacterValue(value.toString());
							}
							Clob clob = (Clob)value;
							try {
								return new CharacterValue(clob.getSubString(1, (int)clob.length()));
							} catch (SQLException sql) {
								throw new ParseException(sql.getMessage(), 0);
							}
						} catch (IOException ioe) {
							ErrorHandler.showException(ioe);
							return null;
						}
			// No trimming or length check is done, so CHAR and VARCHAR accept any object's
			// toString text.
			case Types.CHAR:			// convert to String
			case Types.VARCHAR:
						return value.toString();
			// A Number that is not a BigDecimal goes through doubleValue, so Float 0.1f becomes
			// 0.100000001490116119384765625, and longs beyond 2^53 lose digits.
			case Types.DECIMAL:
			case Types.NUMERIC:
						if (value instanceof Number) {
							if (value instanceof BigDecimal) {
								return value;
							}
							Number number = (Number)value;
							return new BigDecimal(number.doubleValue());
						}
						// interpretiere value als String
						String s2 = value.toString().trim();
						if (0 == s2.length()) {
							s2 = "0";
						}
						try {
							return new BigDecimal(s2);
						} catch (Throwable thr) {
							if (null != format) {
								Number number = (Number)format.parseObject(value.toString());
								return new BigDecimal(number.doubleValue());
							}
							throw new IllegalArgumentException(value.toString());
						}
			// Any java.util.Date (a Timestamp too) and any Number are taken as epoch milliseconds.
			// A String must have the yyyy-[m]m-[d]d form of java.sql.Date.valueOf, which throws
			// otherwise, and format is only tried for other classes.
			case Types.DATE:
						if (value instanceof Date) {
							Date date = (Date)value;
							return new java.sql.Date(date.getTime());
						}
						if (value instanceof Number) {
							Number number = (Number)value;
							return new java.sql.Date(number.longValue());
						}
						if (value instanceof String) {
							return java.sql.Date.valueOf((String)value);
						}
						if (null != format) {
							Date date = (Date)format.parseObject(value.toString());
							return new java.sql.Date(date.getTime());
						}
						throw new IllegalArgumentException(value.toString());
			// REAL is not in this case; it falls to default and is returned unchanged.
			case Types.DOUBLE:
			case Types.FLOAT:
						if (value instanceof Number) {
							if (value instanceof Double) {
								return value;
							}
							Number number = (Number)value;
							return new Double(number.doubleValue());
						}
						// interpretiere value als String
						String s3 = value.toString().trim();
						if (0 == s3.length()) {
							s3 = "0";
						}
						try {
							double d = Double.parseDouble(s3);
							return new Double(d);
						} catch (Throwable thr) {
							if (null != format) {
								Number number = (Number)format.parseObject(value.toString());
								return new Double(number.doubleValue());
							}
							throw new IllegalArgumentException(value.toString());
						}
			case Types.INTEGER:
						if (value instanceof Number) {
							if (value instanceof Integer) {
								return value;
							}
							Number number = (Number)value;
							// intValue keeps only the low 32 bits, so Long 4294967297 (2^32 + 1)
							// becomes 1.
							return new Integer(number.intValue());
						}
						// interpretiere value als String
						String s4 = value.toString().trim();
						if (0 == s4.length()) {
							s4 = "0";
						}
						try {
							// Text such as "3.5" or "1e3" fails parseInt and reaches the format
							// fallback.
							int i = Integer.parseInt(s4);
							return new Integer(i);
						} catch (Throwable thr) {
							if (null != format) {
								Number number = (Number)format.parseObject(value.toString());
								return new Integer(number.intValue());
							}
							throw new IllegalArgumentException(value.toString().trim());
						}
			case Types.SMALLINT:
						if (value instanceof Number) {
							if (value instanceof Short) {
								return value;
							}
							Number number = (Number)value;
							// shortValue keeps the low 16 bits, so Integer 70000 becomes 4464
							// (70000 - 65536).
							return new Short(number.shortValue());
						}
						// interpretiere value als String
						String s6 = value.toString().trim();
						if (0 == s6.length()) {
							s6 = "0";
						}
						try {
							short s = Short.parseShort(s6);
							return new Short(s);
						} catch (Throwable thr) {
							if (null != format) {
								Number number = (Number)format.parseObject(value.toString());
								return new Short(number.shortValue());
							}
							throw new IllegalArgumentException(value.toString());
						}
			// An existing Time is returned as it is. A String must be hh:mm:ss as Time.valueOf
			// requires.
			case Types.TIME:
						if (value instanceof Time) {
							return value;
						}
						if (value instanceof Date) {
							Date date = (Date)value;
							return new java.sql.Time(date.getTime());
						}
						if (value instanceof Number) {
							Number number = (Number)value;
							return new java.sql.Time(number.longValue());
						}
						if (value instanceof String) {
							return java.sql.Time.valueOf((String)value);
						}
						if (null != format) {
							Date date = (Date)format.parseObject(value.toString());
							return new java.sql.Time(date.getTime());
						}
						throw new IllegalArgumentException(value.toString());
			case Types.TINYINT:
						if (value instanceof Number) {
							if (value instanceof Byte) {
								return value;
							}
							Number number = (Number)value;
							// byteValue keeps the low 8 bits, so Integer 300 becomes 44; text
							// "300" fails parseByte and goes to the format or the exception.
							return new Byte(number.byteValue());
						}
						// interpretiere value als String
						String s7 = value.toString().trim();
						if (0 == s7.length()) {
							s7 = "0";
						}
						try {
							byte b = Byte.parseByte(s7);
							return new Byte(b);
						} catch (Throwable thr) {
							if (null != format) {
								Number number = (Number)format.parseObject(value.toString());
								return new Byte(number.byteValue());
							}
							throw new IllegalArgumentException(value.toString());
						}
			case Types.TIMESTAMP:
						if (value instanceof Timestamp) {
							return value;
						}
						if (value instanceof Date) {
							Date date = (Date)value;
							return new java.sql.Timestamp(date.getTime());
						}
						if (value instanceof Number) {
							Number number = (Number)value;
							return new java.sql.Timestamp(number.longValue());
						}
						// A String must be yyyy-[m]m-[d]d hh:mm:ss[.f...] as Timestamp.valueOf
						// requires.
						if (value instanceof String) {
							return java.sql.Timestamp.valueOf((String)value);
						}
						if (null != format) {
							Date date = (Date)format.parseObject(value.toString());
							return new java.sql.Timestamp(date.getTime());
						}
						throw new IllegalArgumentException(value.toString());
			// Codes without a case (REAL, BINARY, OTHER, ARRAY and the rest) pass the value
			// through unchanged.
			default:	// unknown
						return value;
		}
	}

	/**
	 * Reflectively reads the public static field of java.sql.Types named by the upper-cased text,
	 * so "integer" gives Types.INTEGER. An unknown or null name falls back to VARCHAR, so a
	 * misspelt name does not fail.
	 */
	public static int getTypeCode(String typeName) {
		try {
			Integer res = Types.class.getField(typeName.toUpperCase()).getInt(null);
			return res.intValue();
		} catch (Exception e) {
		}
		return Types.VARCHAR;
	}

	/**
	 * Scans the declared fields of Types and returns the name of the first whose int value
	 * matches; no match or a reflection failure gives null.
	 */
	public static String getTypeName(int typeCode) {
		try {
			Field[] fields = Types.class.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				if (field.getInt(null) == typeCode) {
					return field.getName();
				}
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Lists the names of all public fields of Types; Class.getFields gives no defined order, so
	 * unsorted output can vary between runtimes.
	 */
	public static String[] getTypeNames(boolean sort) {
		Vector<String> list = new Vector<String>();
		try {
			Field[] fields = Types.class.getFields();
			for (int i = 0; i < fields.length; i++) {
				try {
					String typeName = fields[i].getName();
					list.add(typeName);
				} catch (Exception ex) {}
			}
		} catch (Exception ex) {}
		String[] types = list.toArray(new String[0]);
		if (sort) {
			Arrays.sort(types);
		}
		return types;
	}

/***********************************************************************************************************************
 * Maps each type name reported by the database to its java.sql.Types code.
 */
	public static HashMap getTypeMap(DatabaseMetaData dbmd) {
		// Filled from getTypeInfo with TYPE_NAME as key and DATA_TYPE as value; a name that
		// appears in several rows keeps the last row's code.
		HashMap typeMap = new HashMap();
		ResultSet rs = null;
		try {
			rs = dbmd.getTypeInfo();
			while(rs.next()) {
				typeMap.put(rs.getString("TYPE_NAME"), new Integer(rs.getInt("DATA_TYPE")));
			}
		} catch (Throwable thr) {
			// On any failure the map is emptied, so the caller gets either a complete map or an
			// empty one, never a partial map.
			typeMap.clear();
			ErrorHandler.showProblem(thr);
		} finally {
			try {
				// Failures while closing are ignored, including the case where getTypeInfo failed
				// and rs is still null.
				rs.close();
			} catch (Throwable thr) {}
		}
		return typeMap;
	}

	/**
	 * Reads one column through the getter matching the type code. Primitive results are boxed,
	 * REAL and FLOAT come back as Double, and the three binary codes are wrapped in StringBlob. An
	 * SQLException prints a fixed key to stderr and is rethrown; other throwables are wrapped in a
	 * RuntimeException.
	 */
	public static Object getColumnValue(ResultSet rs, int type, int index) throws SQLException {
		Object res = null;
		try {
			switch (type) {
				case Types.BIT:         	res = new Boolean(rs.getBoolean(index)); break;
				case Types.BOOLEAN:     	res = new Boolean(rs.getBoolean(index)); break;
				case Types.TINYINT:     	res = new Byte(rs.getByte(index)); break;
				case Types.SMALLINT:    	res = new Short(rs.getShort(index)); break;
				case Types.INTEGER:     	res = new Integer(rs.getInt(index)); break;
				case Types.BIGINT:      	res = new Long(rs.getLong(index)); break;
				case Types.FLOAT:       	res = new Double(rs.getDouble(index)); break;
				case Types.REAL:        	res = new Double(rs.getDouble(index)); break;
				case Types.DOUBLE:      	res = new Double(rs.getDouble(index)); break;
				case Types.NUMERIC:     	res = rs.getBigDecimal(index); break;
				case Types.DECIMAL:     	res = rs.getBigDecimal(index); break;
				case Types.CHAR:        	res = rs.getString(index); break;
				case Types.BINARY:      	res = new StringBlob(rs.getBytes(index)); break;
				case Types.VARCHAR:     	res = rs.getString(index); break;
				case Types.VARBINARY:   	res = new StringBlob(rs.getBytes(index)); break;
				case Types.LONGVARCHAR: 	res = rs.getString(index); break;
				case Types.LONGVARBINARY:	res = new StringBlob(rs.getBytes(index)); break;
				case Types.CLOB:        	res = rs.getClob(index); break;
				case Types.BLOB:        	res = rs.getBlob(index); break;
				case Types.REF:         	res = rs.getRef(index); break;
				case Types.DATE:        	res = rs.getDate(index); break;
				case Types.TIME:       		res = rs.getTime(index); break;
				case Types.TIMESTAMP:   	res = rs.getTimestamp(index); break;
				case Types.OTHER:       	res = rs.getObject(index); break;
				case Types.JAVA_OBJECT: 	res = rs.getObject(index); break;
				case Types.DISTINCT:    	res = rs.getObject(index); break;
				case Types.STRUCT:      	res = rs.getObject(index); break;
				case Types.ARRAY:       	rs.getArray(index); res = rs.getObject(index); break;
				default:            		res = rs.getObject(index); break;
			}
		} catch (SQLException sql) {
			String columnType = getTypeName(type);
			String[] errorArgs = {Integer.toString(index), columnType, sql.getMessage()};
			String errorMsg = "Resultset_Pull_Error";
			System.err.println(errorMsg);
			throw sql;
		} catch (Throwable thr) {
			throw new RuntimeException(thr);
		}
		// im zweifel noch einmal wasNull() aufrufen
		try {
			// Primitive getters return 0 or false for SQL NULL, so wasNull is checked after the
			// read; an INTEGER NULL would otherwise come back as 0 instead of null.
			if (rs.wasNull()) {
				res = null;
			}
		} catch (Throwable thr) {}
		return res; 
	}

/***********************************************************************************************************************
 * Generiert und liefert eine jdbc INSERT Anweisung
 */
	public static String buildInsertSql(String tableName, String[] columnNames) {
		// An empty name array or a null table gives null, and a null array throws
		// NullPointerException. ("T", {"A","B"}) gives "INSERT INTO T (A, B) VALUES (?, ?)", with
		// names copied without quoting.
		if (1 > columnNames.length || null == tableName) {
			return null;
		}
		StringBuffer sql = new StringBuffer("INSERT INTO ");
		sql.append(tableName);
		sql.append(" (");
		// The loop stops one short, so the last name and the last placeholder are appended without
		// a trailing comma.
		for (int i = 0; i < columnNames.length-1; i++) {
			sql.append(columnNames[i]);
			sql.append(", ");
		}
		sql.append(columnNames[columnNames.length-1]);
		sql.append(") VALUES (");
		for (int i = 0; i < columnNames.length-1; i++) {
			sql.append("?, ");
		}
		sql.append("?)");
		return sql.toString();
	}

/***********************************************************************************************************************
 * Generiert und liefert eine jdbc UPDATE Anweisung
 */
	public static String buildUpdateSql(String tableName, String[] columnNames, String where) {
		// An empty name array makes the last index -1; the resulting exception goes to
		// ErrorHandler and null is returned. The table, the names and the where text are copied as
		// given.
		try {
			// ("T", {"A","B"}, "ID=1") gives "UPDATE T SET A=?, B=? WHERE ID=1"; a blank where
			// adds no WHERE.
			StringBuffer sql = new StringBuffer("UPDATE ");
			sql.append(tableName);
			sql.append(" SET ");
			for (int i = 0; i < columnNames.length-1; i++) {	// SET col = ?, col2 = ?, ..., colN = ?
				sql.append(columnNames[i]);
				sql.append("=?, ");
			}
			sql.append(columnNames[columnNames.length-1]);
			sql.append("=?");
			if (null != where && 1 <= where.trim().length()) {
				sql.append(" WHERE ");
				sql.append(where);
			}
			return sql.toString();
		} catch (Throwable thr) {
			ErrorHandler.showProblem(thr);
		}
		return null;
	}

	/**
	 * Binds values[i] to parameter i+1, since JDBC parameters are 1-based. Null arrays or unequal
	 * lengths throw before any parameter is set.
	 */
	public static void setParameters(PreparedStatement ps, Object[] values, int[] typeCodes, boolean strict) throws SQLException {
		if (null == values || null == typeCodes) {
			throw new NullPointerException();
		}
		if (values.length != typeCodes.length) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < values.length; i++) {
			setParameter(ps, i+1, values[i], typeCodes[i], strict);
		}
	}

	/**
	 * A null value becomes setNull with the given code. With strict, convertValue runs only as a
	 * check, and its result is discarded. Either way the switch casts value itself: INTEGER needs
	 * a Number, NUMERIC a BigDecimal, LONGVARCHAR a CharacterValue. A String "12" for INTEGER ends
	 * in ClassCastException.
	 */
	public static void setParameter(
		PreparedStatement ps,
		int parameterIndex,					// 1(first) bis nParameters
		Object value,
		int typeCode,
		boolean strict
		) throws SQLException {
		if (null == value) {
			ps.setNull(parameterIndex, typeCode);
			return;
		}
		if (strict) {
			try {
				convertValue(value, typeCode, null);
			} catch (ParseException pex) {
				// A ParseException from the check is rethrown as SQLException, but an
				// IllegalArgumentException from convertValue propagates unchanged.
				throw new SQLException(pex.getMessage());
			}
		}
		switch (typeCode) {
			case Types.BIT:        ps.setBoolean(parameterIndex, ((Boolean)value).booleanValue()); break;
			case Types.BOOLEAN:    ps.setBoolean(parameterIndex, ((Boolean)value).booleanValue()); break;
			case Types.TINYINT:    ps.setByte(parameterIndex, ((Number)value).byteValue()); break;
			case Types.SMALLINT:   ps.setShort(parameterIndex, ((Number)value).shortValue()); break;
			case Types.INTEGER:    ps.setInt(parameterIndex, ((Number)value).intValue()); break;
			case Types.BIGINT:     ps.setLong(parameterIndex, ((Number)value).longValue()); break;
			case Types.REAL:       ps.setFloat(parameterIndex, ((Number)value).floatValue()); break;
			case Types.FLOAT:      ps.setDouble(parameterIndex, ((Number)value).doubleValue()); break;
			case Types.DOUBLE:     ps.setDouble(parameterIndex, ((Number)value).doubleValue()); break;
			case Types.NUMERIC:    ps.setBigDecimal(parameterIndex, (BigDecimal)value); break;
			case Types.DECIMAL:    ps.setBigDecimal(parameterIndex, (BigDecimal)value); break;
			case Types.CHAR:       ps.setString(parameterIndex, (String)value); break;
			case Types.VARCHAR:    ps.setString(parameterIndex, (String)value); break;
			case Types.DATE:       ps.setDate(parameterIndex, (java.sql.Date)value); break;
			case Types.TIME:       ps.setTime(parameterIndex, (Time)value); break;
			case Types.TIMESTAMP:  ps.setTimestamp(parameterIndex, (Timestamp)value); break;

			// Binary values are streamed from the StringBlob with its length narrowed to int;
			// BINARY is excluded here and goes to setObject.
			case Types.LONGVARBINARY:
			case Types.VARBINARY:
				StringBlob blob = (StringBlob)value;
				ps.setBinaryStream(parameterIndex, blob.getBinaryStream(), (int)blob.length());
				break;
			case Types.LONGVARCHAR:
				CharacterValue charVal = (CharacterValue)value;
				ps.setCharacterStream(parameterIndex, charVal.getCharacterStream(), (int)charVal.length());
				break;
			// CLOB and BLOB values are passed straight to setClob and setBlob, so the value must
			// implement Clob or Blob.
			case Types.CLOB:
				ps.setClob(parameterIndex, (Clob)value);
				break;
			case Types.BLOB:
				ps.setBlob(parameterIndex, (Blob)value);
				break;

			case Types.OTHER:
			case Types.JAVA_OBJECT:
			case Types.ARRAY:
			case Types.REF:
			case Types.STRUCT:
			case Types.DISTINCT:
			case Types.NULL:
			case Types.BINARY:
			// The remaining codes, NULL and BINARY among them, use setObject, which leaves the
			// driver to choose the SQL type from the value's Java class.
			default:
					ps.setObject(parameterIndex, value);
					break;
		}
	}
}
