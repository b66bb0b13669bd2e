/*
 * Creates row objects for ContainerBuilder and binds each named column into them.
 */
package de.melbedor.cachemonitor.core;

import java.sql.ResultSet;

public interface ContainerInitializer
{
	Object createInstance(ResultSet rs, Class clazz);

	void bindColumn(String colName, ResultSet rs, Object toProcess);	
}
