/*
 * Copies one result-set column into an object; name and type serve error logs.
 */
package de.melbedor.cachemonitor.core;

import java.sql.ResultSet;

public interface ColumnTarget
{
	void setValue(ResultSet rs, Object targetObject);

	String getContainerName();
	
	String getContainerType();
}
