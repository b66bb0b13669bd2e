/*
 * Produces text for a stored function held in a ColumnSpec. Body, definition and source are read
 * straight from the spec; getBody and getDefinition both return getBody(). Drop and execute
 * statements put a fixed keyword before the name from qualifiedName, using the caller's qualify
 * flag.
 */
package de.melbedor.cachemonitor.metaengine.scripting;

import de.melbedor.cachemonitor.metaengine.schema.ColumnSpec;

public class FunctionScripts 
{
	
	public static String getBody( final ColumnSpec function,final  String delimiter,final  String catalog, final String schema, 
			final  boolean qualify)
	{
		return function.getBody();
	}

	public static String getSource( final ColumnSpec function,final  String delimiter,final  String catalog, final String schema, 
			final  boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();
		String src = function.getSource();
		// getSource may return null; appending only when it is non-null turns that case into an
		// empty string rather than the text "null".
		if (src != null)
		{
			queryBuf.append(src);
		}
		return queryBuf.toString();
	}
	
	public static String getDefinition( final ColumnSpec function,final  String delimiter,final  String catalog, final String schema, 
			final  boolean qualify)
	{
		return function.getBody();
	}
	
	public static String dropFunction( final ColumnSpec function,final  String delimiter,final  String catalog, final String schema, 
			final  boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();
		queryBuf.append("DROP FUNCTION ");
		// Unlike the connect and role scripts, this method passes the caller's qualify flag
		// through to qualifiedName.
		queryBuf.append(function.qualifiedName(qualify,catalog,schema));
		return queryBuf.toString();
	}
	
	public static String executeFunction(final ColumnSpec function,final String delimiter,final  String catalog, final String schema, 
			final  boolean qualify) 
	{
		StringBuffer queryBuf = new StringBuffer();
		queryBuf.append("EXECUTE ");
		queryBuf.append(function.qualifiedName(qualify,catalog,schema));
		return queryBuf.toString();
	}
	
}
