/*
 * Turns the rows of a JDBC result set into objects of a target class and returns them as a list, a
 * typed array or a map of lists. Column names are read from the result-set metadata, either in the
 * constructor or through setResultSet, and one of the two must happen before any build call. For
 * each row the ContainerInitializer creates a new instance, and then every column is bound into it
 * by name. With maxRows set, each build call returns at most that many rows and leaves the result
 * set open, so repeated calls page through it. A call that reaches the end sets exhausted and
 * closes the result set.
 */
package de.melbedor.cachemonitor.core;

import java.lang.reflect.Array;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ContainerBuilder
{
	private ContainerInitializer initializer = null;

	private ResultSet resultSet;

	private int columnCount = -1;

	private String[] columnNames;

	private Class targetClass;

	/**
	 * -1 means no limit. Because the limit is checked after a row is added, 0 behaves like 1.
	 */
	private int maxRows = -1;

	/**
	 * Set once a build call has read past the last row.
	 */
	private boolean exhausted = false;

	public ContainerBuilder(ResultSet rs, Class clazz)
	{
		this(rs, clazz, new DefaultContainerInitializer());
	}

	public ContainerBuilder(ResultSet rs, Class targetClass, String[] excludedNames)
	{
		this(rs, targetClass, new DefaultContainerInitializer(excludedNames));
	}

	public ContainerBuilder(Class targetClass)
	{
		this((ResultSet)null, targetClass, new DefaultContainerInitializer());
	}

	public ContainerBuilder(Class targetClass, String[] excludedNames)
	{
		this((ResultSet)null, targetClass, new DefaultContainerInitializer(excludedNames));
	}

	public ContainerBuilder(Class targetClass, ContainerInitializer ci)
	{
		this((ResultSet)null, targetClass, ci);
	}

	public ContainerBuilder(ResultSet rs, Class targetClass, ContainerInitializer ci)
	{
		this(rs, targetClass, ci, -1);
	}

	public ContainerBuilder(ResultSet rs, Class targetClass, ContainerInitializer ci, int maxRows)
	{
		try
		{
			this.initializer = ci;
			this.targetClass = targetClass;
			this.maxRows = maxRows;
			// Without a result set the columns are read later in setResultSet
			if (null != rs)
			{
				initColumns(rs);
			}
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public void setResultSet(ResultSet rs)
	{
		initColumns(rs);
	}

	private void initColumns(ResultSet rs)
	{
		try
		{
			resultSet = rs;
			ResultSetMetaData meta = rs.getMetaData();
			columnCount = meta.getColumnCount();
			columnNames = new String[columnCount];

			for (int i = 0; i < columnCount; i++)
			{
				columnNames[i] = meta.getColumnName(i + 1);
			}
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public void setMaxRows(int maxRows)
	{
		this.maxRows = maxRows;
	}

	/**
	 * Only a DefaultContainerInitializer or a subclass of it can switch verbose output; any other
	 * initializer just gets a notice printed to standard output.
	 */
	public void setVerbose(boolean verbose)
	{
		if (initializer instanceof DefaultContainerInitializer)
		{
			((DefaultContainerInitializer)initializer).setVerbose(verbose);
		}
		else
		{
			System.out.println("Nachricht aus ContainerBuilder.setVerbose():");
			System.out.println("Der verwendete ContainerInitializer ist kein DefaultContainerInitializer");
			System.out.println("und keine Subklasse von DefaultContainerInitializer.");
			System.out.println("Es erfolgen keine weiteren Verbose-Ausgaben");
		}
	}

	public boolean isExhausted()
	{return exhausted;
	}

	/**
	 * Fails with RuntimeException if no result set was set, and wraps every SQL or binding error
	 * the same way.
	 */
	public List buildList()
	{
		int buildCount = 0;
		try
		{
			List list = new Vector();
			Object row;
			boolean cutoff = false;
			while (resultSet.next())
			{
				row = initializer.createInstance(resultSet, targetClass);
				for (int i = 0; i < columnCount; i++)
				{
					initializer.bindColumn(columnNames[i], resultSet, row);
				}
				list.add(row);
				buildCount++;
				// Example with maxRows 50 and 120 rows: calls return 50, 50 and 20 rows, and only
				// the third closes the set. With exactly 100 rows the second call cuts off, so a
				// third call returns an empty list and then closes.
				if (-1 != maxRows && buildCount >= maxRows)
				{
					cutoff = true;
					break;
				}
			}
			if (!cutoff)
			{
				exhausted = true;
				resultSet.close();
			}
			return list ;
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}


	public Map buildMap(String keyFieldName)
	{
		int buildCount = 0;
		try
		{
			Map map = new HashMap();
			Object row;
			boolean cutoff = false;
			while (resultSet.next())
			{
				row = initializer.createInstance(resultSet, targetClass);
				for (int i = 0; i < columnCount; i++)
				{
					initializer.bindColumn(columnNames[i], resultSet, row);
				}

				// getInt turns an SQL NULL into 0, so such rows group under key 0. Rows with the
				// same key keep result-set order, and maxRows counts rows, not keys.
				Integer key = new Integer(resultSet.getInt(keyFieldName));
				if (! map.containsKey(key))
				{
					map.put(key, new ArrayList());
				}
				((List)map.get(key)).add(row);
				buildCount++;

				if (-1 != maxRows && buildCount >= maxRows)
				{
					cutoff = true;
					break;
				}
			}
			if (!cutoff)
			{
				exhausted = true;
				resultSet.close();
			}
			return map;
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public Object[] buildArray()
	{

		List list = buildList();
		// Creating the array with targetClass as component type lets callers cast the result to
		// that class's array type.
		Object[] rows = (Object[])Array.newInstance(targetClass, list.size());
		return list.toArray(rows);
	}



}
