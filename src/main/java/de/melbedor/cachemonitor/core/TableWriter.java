/*
 * Writes objects into database tables and deletes rows by id or by name over JDBC. For inserts, a
 * prepareInsert variant builds an INSERT over the class's public fields minus excluded names and
 * keeps both the statement and the field order. writeRow and writeAll then bind each object's
 * field values by position and execute once per object, so a prepare call must come first. The
 * delete methods stand alone: the id variants split the ids into blocks of 100 per statement,
 * while deleteByNames sends all names in one statement. SQL errors are rethrown as
 * RuntimeException.
 */
package de.melbedor.cachemonitor.core;

import com.selberix.objects.Database;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public final class TableWriter
{
	/**
	 * Prepared INSERT reused for every writeRow.
	 */
	private PreparedStatement statement;

	/**
	 * Insert columns in parameter order: field i binds parameter i+1.
	 */
	private Field[] fields;
	
	/**
	 * Names passed as repeatedFieldNames, read by isExcludedField during writeRow.
	 */
	private String[] excludedFields;
	
	// Deletes in blocks of at most BLOCK_SIZE ids per statement
	public void deleteByIds(int[] ids, String table, String idColumn, Connection intf)
	{
		int firstIndex = 0;
		int lastIndex = 0;
		int BLOCK_SIZE = 100;
		int BLOCK_COUNT = ids.length;

		// Example with 250 ids: statements cover indexes 0-99, 100-199 and 200-249. An empty array
		// runs no statement.
		for (int block = 0; block < BLOCK_COUNT; block += BLOCK_SIZE)
		{
			firstIndex = block;
			if ((block + BLOCK_SIZE)< ids.length)
			{
				lastIndex = block + BLOCK_SIZE - 1;
				deleteIdBatchOr(ids, firstIndex, lastIndex, table, idColumn, intf);
			}
			else
			{
				lastIndex = ids.length -1;
				deleteIdBatchOr(ids, firstIndex, lastIndex, table, idColumn, intf);
			}
		}
	}

	/**
	 * Builds "DELETE FROM t WHERE c = 1 OR c = 2 ...", with table and column inserted verbatim and
	 * ids as integer literals. The statement is closed in finally, and errors from closing are
	 * ignored.
	 */
	private void deleteIdBatchOr(
		int[] ids,
		int firstIndex, int lastIndex,
		String table, String idColumn, Connection intf)
	{
		Statement statement = null;
		try
		{
			StringBuffer sql = new StringBuffer();
			sql
			.append("DELETE FROM ")
			.append(table)
			.append(" WHERE ")
			.append(idColumn)
			.append(" = ")
			.append(ids[firstIndex]);

			for (int i = firstIndex + 1; i <= lastIndex; i++)
			{
				sql
				.append(" OR ")
				.append(idColumn)
				.append(" = ")
				.append(ids[i]);
			}
			statement = intf.createStatement();
			statement.executeUpdate(sql.toString());
		}
		catch (Exception ex)
		{throw new RuntimeException(ex);
		}
		finally
		{
			if (statement != null) try { statement.close(); } catch (Exception ex) {}
		}
	}

	public void deleteByIdsIn(
		int[] ids,
		String table, String idColumn, Connection intf)
	{
		int firstIndex = 0;
		int lastIndex = 0;
		int BLOCK_SIZE = 100;
		int BLOCK_COUNT = ids.length;

		for (int block = 0; block < BLOCK_COUNT; block += BLOCK_SIZE)
		{
			firstIndex = block;
			if ((block + BLOCK_SIZE)< ids.length)
			{
				lastIndex = block + BLOCK_SIZE - 1;
				deleteIdBatchIn(ids, firstIndex, lastIndex, table, idColumn, intf);
			}
			else
			{
				lastIndex = ids.length -1;
				deleteIdBatchIn(ids, firstIndex, lastIndex, table, idColumn, intf);
			}
		}
	}
	
	/**
	 * Same as deleteIdBatchOr but with an "IN (1,2,...)" list.
	 */
	private void deleteIdBatchIn(
		int[] ids,
		int firstIndex, int lastIndex,
		String table, String idColumn, Connection intf)
	{
		Statement statement = null;
		try
		{
			StringBuffer sql = new StringBuffer();
			sql
				.append("DELETE FROM ")
				.append(table)
				.append(" WHERE ")
				.append(idColumn)
				.append(" IN (")
				.append(ids[firstIndex]);
			for (int i = firstIndex + 1; i <= lastIndex; i++)
			{
				sql.append(",").append(ids[i]);
			}
			sql.append(")");
			statement = intf.createStatement();
			statement.executeUpdate(sql.toString());
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
		finally
		{
			if (statement != null) try { statement.close(); } catch (Exception ex) {}
		}
	}	
	
	/**
	 * All names are bound as parameters of a single statement, with no block splitting. An empty
	 * array returns before any SQL, and finally still runs with a null statement.
	 */
	public void deleteByNames(
		String[] names,
		String table, String column, Connection intf)
	{
		Statement statement = null;

		try
		{
			if (0 == names.length) return;
			
			StringBuffer sql = new StringBuffer();
			sql.
				append("DELETE FROM ").
				append(table).
				append(" WHERE ").
				append(column).
				append(" IN (?");
			for (int i = 1; i < names.length; i++)
			{
				sql.append(",?");
			}
			sql.append(")");
			PreparedStatement delete = intf.prepareStatement(sql.toString());
			statement = delete;
			for (int i = 0; i < names.length; i++)
			{
				delete.setString(i + 1, names[i]);
			}
			delete.executeUpdate();
		}
		catch (Exception ex)
		{throw new RuntimeException(ex);
		}
		finally
		{
			if (statement != null) try { statement.close(); } catch (Exception ex) {}
		}
	}	
	
	public void prepareInsert(Class cls, String tableName, Database database)
	{
		prepareInsertExcludingFields(cls, tableName, database, new String[0]);
	}
	
	public void prepareInsertExcludingField(Class cls, String tableName, Database database, String fieldName)
	{
		prepareInsertExcludingFields(cls, tableName, database, new String[]{fieldName});
	}

	public void prepareInsertExcludingFields(Class cls, String tableName, Database database, String[] fieldNames)
	{
		prepareInsertStatement(cls, tableName, database, fieldNames, new String[0]);
	}
	

	/**
	 * fieldNames are left out case-insensitively, and each column is named after its field, in the
	 * order reflection returns the public fields, including inherited ones. Example: public id,
	 * name and created with fieldNames {"ID"} gives "INSERT INTO t (name,created) VALUES (?,?)".
	 */
	public void prepareInsertStatement(Class cls, String tableName, Database database, String[] fieldNames, String[] repeatedFieldNames)
	{
		try
		{
			this.excludedFields = repeatedFieldNames;
			Vector vecFields = new Vector();
			Field[] allFields = cls.getFields();
			for (int i = 0; i < allFields.length; i++)
			{
				if (!containsIgnoreCase(allFields[i].getName(), fieldNames))
				{
					vecFields.add(allFields[i]);
				}
			}
			fields = (Field[])vecFields.toArray(new Field[0]);
	
			if (0 == fields.length)
			{
				// Thrown inside the try, so callers receive it wrapped in a RuntimeException.
				throw new IllegalArgumentException("Klasse " + cls + " hat keine public Member");
			}
			
			StringBuffer sbInsert = new StringBuffer();
			sbInsert.append("INSERT INTO ").append(tableName).append(" (").append(fields[0].getName());
			StringBuffer sbValues = new StringBuffer();
			sbValues.append(" VALUES (?");
			for (int i = 1; i < fields.length; i++)
			{
				sbInsert.append(",").append(fields[i].getName());
				sbValues.append(",?");
			}
			sbInsert.append(")");
			sbValues.append(")");
			sbInsert.append(sbValues);
			statement = database.prepareStatement(sbInsert.toString());
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}
	
	private boolean isExcludedField(String fieldName)
	{
		int count = excludedFields.length;
		for (int index = 0; index < count; index++)
		{
			if (fieldName.equalsIgnoreCase(excludedFields[index])) return true;
		}
		return false;
	}
	
	private boolean containsIgnoreCase(String string, String[] array)
	{
		for (int i = 0; i < array.length; i++)
		{
			if (string.equalsIgnoreCase(array[i])) return true;
		}
		return false;
	}

	/**
	 * Executes one statement per object. Rows before a failing one have already been executed when
	 * the exception propagates.
	 */
	public void writeAll(Object[] objects)
	{
		Object dataRecord;
		for (int index = 0; index < objects.length; index++)
		{
			dataRecord = objects[index];
			writeRow(dataRecord);
		}
	}
	
	/**
	 * Requires a prior prepareInsert call, since it reads fields and statement.
	 */
	public void writeRow(Object row)
	{
		StringBuffer value = new StringBuffer();
		Object fieldValue;
		try
		{
			value.append('(');
			for (int i = 0; i < fields.length; i++)
			{
				fieldValue = fields[i].get(row);
				value.append(fieldValue).append(',');
				// Booleans are sent as INTEGER 1 or 0.
				if (fieldValue instanceof Boolean)
				 {
					Boolean b2 = (Boolean)fieldValue;
					Integer vb2;
					if (b2.booleanValue()) vb2 = new Integer(1);
					else vb2 = new Integer(0);
					statement.setObject(i+1, vb2, Types.INTEGER);
				 }
				else if (fieldValue instanceof Time)
				 {
					statement.setObject(i+1, toTimestamp(fieldValue), Types.TIMESTAMP);
				 }
				 else if (fieldValue instanceof Date)
				 {
					if (isExcludedField(fields[i].getName()))
					{
						statement.setObject(i+1, fieldValue, Types.TIMESTAMP);
					}
					else
					{
						statement.setObject(i+1, fieldValue, Types.TIMESTAMP);
					}
				 }
				 else
				 {
					// Every other value, null included, goes to setObject without an explicit SQL
					// type.
					statement.setObject(i+1, fieldValue);
				 }
			}
			value.append(')');
			
			statement.executeUpdate();
		}
		catch (Exception ex)
		{
		
		throw new RuntimeException(ex);
		}
	}

	public void close()
	{
	}
	
	/**
	 * Keeps the time-of-day fields of the Time value and sets its date to 1970-01-01, the date of
	 * java.sql.Time, before building the Timestamp.
	 */
	private Timestamp toTimestamp(
		Object fieldValue)
	{
		Time time = (Time)fieldValue;
		Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		cal.set(Calendar.YEAR, 1970);
		cal.set(Calendar.MONTH, 0);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		Timestamp stamp = new Timestamp(cal.getTime().getTime());
		return stamp;
	}	
}
