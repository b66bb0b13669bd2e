/*
 * Maps result-set columns onto the fields of a row object by case-insensitive name, including
 * fields of nested objects reached through listed field names. On the first bindColumn call,
 * collectFields walks the row object into a table keyed by upper-cased field name. initBindings
 * then turns each matching column into ColumnTarget bindings from FieldMapper and stores them in
 * columnBindings. Every later call only looks the column up and sets its value. When several
 * fields share a name, their bindings are kept in a Vector, so one column fills all of them.
 */
package de.melbedor.cachemonitor.core;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

public class DefaultContainerInitializer
	implements ContainerInitializer
{
	/**
	 * Names, in any case, of non-simple fields that collectFields creates when null and descends
	 * into. The list is empty by default, so nested objects are then ignored.
	 */
	private String[] excludedNames;
	
	/**
	 * Maps a column name to one ColumnTarget or a Vector of them. It stays null until the first
	 * bindColumn and is kept afterwards, so the column positions found for the first result set
	 * are reused for every later row.
	 */
	private Hashtable columnBindings = null;
	
	/**
	 * When true, initBindings logs each column that matches no field.
	 */
	private boolean verbose;
	
	void setVerbose(boolean verbose)
	{
		this.verbose = verbose;
	}

	public DefaultContainerInitializer()
	{
		excludedNames = new String[0];
	}
	
	public DefaultContainerInitializer(String[] excludedNames)
	{
		this.excludedNames = excludedNames;
	}
	
	/**
	 * Tries the no-argument constructor, even a private one. Any failure there falls back to
	 * ReflectionUtils.createInstance.
	 */
	public Object createInstance(ResultSet rs, Class containerClass)
	{
		Object container;
		try
		{
			Constructor ctorDefault = containerClass.getDeclaredConstructor((Class[])null);
			ctorDefault.setAccessible(true);
			container = ctorDefault.newInstance((Object[])null);
		}
		catch (Exception ex)
		{
			container = ReflectionUtils.createInstance(containerClass);
		}
		return container;
	}

	/**
	 * Columns without a binding are skipped silently.
	 */
	public void bindColumn(String columnName, ResultSet rs, Object o)
	{
		ColumnTarget binding = null;
		try
		{
			if (null == columnBindings)
			{
				initBindings(rs, o);
			}
			
			Object binding0 = columnBindings.get(columnName);
			if (null != binding0)
			{
				if (binding0 instanceof ColumnTarget)
				{
					binding = (ColumnTarget)binding0;
					binding.setValue(rs, o);
				}
				else
				{
					Vector vec = (Vector)binding0;
					for (Iterator i = vec.iterator(); i.hasNext();)
					{
						binding = (ColumnTarget)i.next();
						binding.setValue(rs, o);
					}
				}
			}
		}
		catch (RuntimeException rex)
		{
			// Logs column name, value and type plus the binding's container name and type, then
			// rethrows the original exception. If collecting these details throws itself, for
			// example because an SQL NULL makes getObject return null, that is logged and the
			// original is still rethrown.
			try
			{
				log("DefaultContainerInitializer: Fehler beim uebertragen eines Wertes:");
				log("Name im Resultset: " + columnName);
				log("Wert im Resultset: " + rs.getString(columnName));
				log("Typ im Resultset: " + rs.getObject(columnName).getClass().getName());
				log("Name im Container: " + binding.getContainerName());
				log("Typ im Container: " + binding.getContainerType());
				throw rex;
			}
			catch (Exception ex)
			{
				log("Fehler beim Schreiben von Fehlerinformationen " + ex);
				throw rex;
			}
		}
	}

	/**
	 * The 1-based metadata index i is built into each binding. Bindings are stored under the
	 * column name as reported, because bindColumn is called with that same string.
	 */
	private void initBindings(ResultSet rs, Object o)
	{
		String columnName = null;
		try
		{
			columnBindings = new Hashtable();
			ResultSetMetaData md = rs.getMetaData();
			int cols = md.getColumnCount();
			Hashtable ht = new Hashtable();
			collectFields(o, ht, new Stack());
			for (int i = 1; i <= cols; i++)
			{
				columnName = md.getColumnName(i);
				// Example: a column named "Name" matches a field called name, NAME or Name, since
				// both sides are upper-cased.
				Object hashtableEntry = ht.get(columnName.toUpperCase());
				if (null != hashtableEntry)
				{
					if (hashtableEntry instanceof FieldEntry)
					{
						FieldEntry entry = (FieldEntry)hashtableEntry;
						ColumnTarget binding = FieldMapper.createBinding(entry.field, i, entry.parentFields);
						columnBindings.put(columnName, binding);
					}
					else
					{
						Vector vec = (Vector)hashtableEntry;
						Vector bindings = new Vector(vec.size());
						for (Iterator j = vec.iterator(); j.hasNext();)
						{
							FieldEntry entry = (FieldEntry)j.next();
							ColumnTarget binding = FieldMapper.createBinding(entry.field, i, entry.parentFields);							
							bindings.add(binding);
						}
						columnBindings.put(columnName, bindings);
					}
				}
				else
				{
					if (verbose)
					{
						log("Info aus DefaultContainerInitializer für " + o.getClass().getName());
						log("   Die Spalte " + columnName + " aus dem übergebenen Resultset");
						log("   konnte keinem Attribut im Container zugeordnet werden.");
					}				
				}
			}
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Gathers the fields of the object's class first and then those of each superclass up to
	 * Object, nearest class first.
	 */
	private void collectFields(Object o, Hashtable fields, Stack parents)
	{
		try
		{
			Field[] fieldsCurrent = o.getClass().getDeclaredFields();
			Class parent = o.getClass().getSuperclass();
			while (! parent.equals(Object.class))
			{
				Field[] fieldsParent = parent.getDeclaredFields();
				Field[] oldFields = fieldsCurrent;
				fieldsCurrent = new Field[oldFields.length + fieldsParent.length];
				System.arraycopy(oldFields, 0, fieldsCurrent, 0, oldFields.length);
				System.arraycopy(fieldsParent, 0, fieldsCurrent, oldFields.length, fieldsParent.length);
				parent = parent.getSuperclass();
			}
	
			// Makes private fields readable and writable for both the descent and the later
			// bindings.
			AccessibleObject.setAccessible(fieldsCurrent, true);
			Field field;
			for (int i = 0; i < fieldsCurrent.length; i++)
			{
				field = fieldsCurrent[i];
				
				String fieldName = (field.getName()).toUpperCase();
	
				// Listed non-simple fields are nested containers: create them if needed and descend
				if (! (field.getType().getName().startsWith("java."))
					&& !field.getType().isPrimitive()
					&& isExcluded(fieldName))
				{
					parents.push(field);
					// An existing nested object is reused. Only a null one is created and stored
					// back before descending, so bindings write into the object that is reachable
					// from the row.
					Object childO = field.get(o);
					if (null == childO)
					{
						Class clazz = field.getType();
						try
						{
							Object co = null;
							Constructor ctorDefault = clazz.getDeclaredConstructor((Class[])null);
							ctorDefault.setAccessible(true);
							childO = ctorDefault.newInstance((Object[])null);
						}
						catch (Exception ex)
						{
							childO = ReflectionUtils.createInstance(clazz);
						}

						field.set(o, childO);			
					}
					collectFields(childO, fields, parents);
					// Pops back down to this field, restoring the parent path before the next
					// sibling field is handled.
					for (Object poppedO; true; )
					{
						poppedO = parents.pop();
						if (poppedO == field) break;
					}
				}
				else if (isSimpleType(field.getType()))
				{
					// The stack's array keeps push order, so the path runs from the outermost
					// container field down to the direct owner.
					FieldEntry column = new FieldEntry(this, field, (Field[])parents.toArray(new Field[0]));
					// The first field with a name is stored alone; a second turns the entry into a
					// Vector and further ones are appended. Example: ID in the row and in a nested
					// object gives two bindings for the ID column.
					Object o1 = fields.get(fieldName);
					if (null == o1)
					{
						fields.put(fieldName, column);
					}
					else if (o1 instanceof FieldEntry)
					{
						Vector vec = new Vector();
						vec.add(o1);
						vec.add(column);
						fields.put(fieldName, vec);
					}
					else
					{
						Vector vec = (Vector)o1;
						vec.add(column);
					}
				}
			}
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Primitives and any class whose name starts with "java." count as simple. Non-simple fields
	 * that are not listed are skipped entirely.
	 */
	private boolean isSimpleType(Class clazz)
	{
		return ((clazz.getName()).startsWith("java.")
			|| (clazz.isPrimitive()));
	}
	
	/**
	 * Matching ignores case.
	 */
	private boolean isExcluded(String fieldName)
	{
		int count = excludedNames.length;
		for (int index = 0; index < count; index++)
		{
			if (fieldName.equalsIgnoreCase(excludedNames[index])) return true;
		}
		return false;
	}
	
	private void log(String message)
	{
		System.out.println(message);
	}
}
