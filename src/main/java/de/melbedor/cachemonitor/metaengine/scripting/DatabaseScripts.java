/*
 * Builds database DDL text from a RoutineInfo. dropDatabase writes DROP DATABASE followed by the
 * object's name field.
 */
package de.melbedor.cachemonitor.metaengine.scripting;

import de.melbedor.cachemonitor.metaengine.schema.RoutineInfo;

/**
 * Creates DDL for databases.
 */

public class DatabaseScripts 
{
 
	public static String createDatabase(final RoutineInfo database,final String delimiter,final String catalog, final String schema, final boolean qualify) 
	{
		StringBuffer query = new StringBuffer();
		return query.toString();
	}
	
	public static String dropDatabase(final RoutineInfo database,final String delimiter,final String catalog, final String schema, final boolean qualify) 
	{
		StringBuffer query = new StringBuffer();
		query.append("DROP DATABASE ");
		// The raw name field is used, not a qualified name, so catalog and schema never appear in
		// the statement.
		query.append(database.name);
		
		return query.toString();
	}

}
