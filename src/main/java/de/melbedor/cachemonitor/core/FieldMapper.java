/*
 * Builds bindings that copy one ResultSet column into a field of a target object, reached through
 * a path of intermediate fields. createBinding picks an AbstractColumnBinding subclass by the
 * field's type. Each setValue reads the column, gets the field's owner from resolveOwner (which
 * creates missing path objects), and writes the field reflectively. Any exception is rethrown as
 * RuntimeException. Primitive bindings return early on SQL NULL, before resolveOwner, so the field
 * keeps its value and no path objects are created.
 */
package de.melbedor.cachemonitor.core;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;

/*
 * Static Methods that create a Binding that sets the given field
 * 
 */
public class FieldMapper {
	
	
	/**
	 * pColumn is a JDBC column index, which counts from 1. pPath lists the fields to walk from the
	 * target to the object that owns pField.
	 */
	public static ColumnTarget createBinding(final Field pField, final int pColumn, Field[] pPath) {
		Class aClass = pField.getType();
		if(!aClass.isPrimitive()) {
			return new AbstractColumnBinding(pField, pColumn, pPath) {
				@Override
				public void setValue(ResultSet pRow, Object pTarget) {
					try {
						Object aTarget = resolveOwner(pTarget);
						Object aObject;
						// String fields use getString, so non-character columns arrive as text.
						// Other fields take whatever object the driver returns.
						if(boundField.getType().equals(String.class)) {
							aObject = pRow.getString(columnIndex);
						} else {
							aObject = pRow.getObject(columnIndex);
						}
						// BigDecimal becomes Double and BigInteger becomes Integer through
						// intValue. A BigInteger of 2^31 therefore turns into -2147483648.
						if(aObject instanceof BigDecimal) {
							aObject = new Double(((BigDecimal)aObject).doubleValue());
						} else if(aObject instanceof BigInteger) {
							aObject = new Integer(((BigInteger)aObject).intValue());
						}
						// Integer columns can fill Boolean fields: 0 gives false and any other
						// value gives true, so 2 gives true.
						if(boundField.getType().equals(Boolean.class) && (aObject instanceof Integer)) {
							aObject = new Boolean(((Integer)aObject).intValue() != 0);
						}
						// A NULL column stores null. A value whose class does not match the field
						// type makes set throw IllegalArgumentException, which is wrapped.
						boundField.set(aTarget, aObject);
					} catch(Exception e) {
						throw new RuntimeException(e);
					}
				}
			};
		} else {
			if(aClass==boolean.class) {
				return new AbstractColumnBinding(pField, pColumn, pPath) {
					@Override
					public void setValue(ResultSet pRow, Object pTarget) {
						try {
							// getBoolean returns false for NULL, so wasNull decides whether to
							// leave the field unchanged.
							boolean aBool = pRow.getBoolean(columnIndex);
							if(pRow.wasNull())
								return;
							Object aTarget = resolveOwner(pTarget);
							boundField.setBoolean(aTarget, aBool);
						} catch(Exception e) {
							throw new RuntimeException(e);
						}
					}
				};
			} else if(aClass==char.class) {
				return new AbstractColumnBinding(pField, pColumn, pPath) {
					public void setValue(ResultSet pRow, Object pTarget) {
						try {
							// Only the first character is stored. An empty string makes charAt
							// throw, and that exception is wrapped.
							String aStr = pRow.getString(columnIndex);
							if(null == aStr) {
								return;
							}
							Object aTarget = resolveOwner(pTarget);
							boundField.setChar(aTarget, aStr.charAt(0));
						} catch(Exception e) {
							throw new RuntimeException(e);
						}
					}
				};
			} else if(aClass==byte.class) {
				return new AbstractColumnBinding(pField, pColumn, pPath) {
					public void setValue(ResultSet pRow, Object pTarget) {
						try {
							// The numeric getters return 0 for NULL, so wasNull is what separates
							// a real 0 from a missing value.
							byte aByte = pRow.getByte(columnIndex);
							if(pRow.wasNull())
								return;
							Object aTarget = resolveOwner(pTarget);
							boundField.setByte(aTarget, aByte);
						} catch(Exception e) {
							throw new RuntimeException(e);
						}
					}
				};
			} else if(aClass==short.class) {
				return new AbstractColumnBinding(pField, pColumn, pPath) {
					
					public void setValue(ResultSet pRow, Object pTarget) {
						try {
							short aShort = pRow.getShort(columnIndex);
							if(pRow.wasNull())
								return;
							Object aTarget = resolveOwner(pTarget);
							boundField.setShort(aTarget, aShort);
						} catch(Exception e) {
							throw new RuntimeException(e);
						}
					}
				};
			} else if(aClass==int.class) {
				return new AbstractColumnBinding(pField, pColumn, pPath) {
					public void setValue(ResultSet pRow, Object pTarget) {
						try {
							int aInt = pRow.getInt(columnIndex);
							if(pRow.wasNull())
								return;
							Object aTarget = resolveOwner(pTarget);
							boundField.setInt(aTarget, aInt);
						} catch(Exception e) {
							throw new RuntimeException(e);
						}
					}
				};
			} else if(aClass==long.class) {
				return new AbstractColumnBinding(pField, pColumn, pPath) {
					
					public void setValue(ResultSet pRow, Object pTarget) {
						try {
							long aLong = pRow.getLong(columnIndex);
							if(pRow.wasNull())
								return;
							Object aTarget = resolveOwner(pTarget);
							boundField.setLong(aTarget, aLong);
						} catch(Exception e) {
							throw new RuntimeException(e);
						}
					}
				};
			} else if(aClass==float.class) {
				return new AbstractColumnBinding(pField, pColumn, pPath) {
					
					public void setValue(ResultSet pRow, Object pTarget) {
						try {
							float aFloat = pRow.getFloat(columnIndex);
							if(pRow.wasNull())
								return;
							Object aTarget = resolveOwner(pTarget);
							boundField.setFloat(aTarget, aFloat);
						} catch(Exception e) {
							throw new RuntimeException(e);
						}
					}
				};
			} else if(aClass==double.class) {
				return new AbstractColumnBinding(pField, pColumn, pPath) {
					
					public void setValue(ResultSet pRow, Object pTarget) {
						try {
							double aDouble = pRow.getDouble(columnIndex);
							if(pRow.wasNull())
								return;
							Object aTarget = resolveOwner(pTarget);
							boundField.setDouble(aTarget, aDouble);
						} catch(Exception e) {
							throw new RuntimeException(e);
						}
					}
				};
			}
		}
		return null;
	}
 
}
