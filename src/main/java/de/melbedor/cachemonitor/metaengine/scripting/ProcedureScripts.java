/*
 * Produces text for a stored procedure. Header and source are copied from the Procedure, with null
 * turned into an empty string. Compile, drop and execute statements put a fixed keyword before the
 * name from qualifiedName, which receives the caller's qualify flag.
 */
package de.melbedor.cachemonitor.metaengine.scripting;

import de.melbedor.cachemonitor.metaengine.schema.Procedure;

/**
 * Creates DDL or DML for stored procedures.
 */

public class ProcedureScripts 
{
	
	public static String getHeader( final Procedure procedure,final  String delimiter,final  String catalog, final String schema, 
			final  boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();
		String header = procedure.getHeader();
		// Appending only a non-null header makes the result empty rather than the text "null" when
		// the procedure has no header.
		if (header != null)
		{
			queryBuf.append(header);
		}
		return queryBuf.toString();
	}

	public static String getSource( final Procedure procedure,final  String delimiter,final  String catalog, final String schema, 
			final  boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();
		String src = procedure.getSource();
		if (src != null)
		{
			queryBuf.append(src);
		}
		return queryBuf.toString();
	}
	
	public static String compileProcedure(final Procedure procedure,final String delimiter,final  String catalog, final String schema, 
			final  boolean qualify) 
	{
		StringBuffer queryBuf = new StringBuffer();
		// The text after COMPILE is fixed and ends in a space; the body from getBody() follows it
		// directly.
		queryBuf.append("ALTER PROCEDURE " + procedure.qualifiedName(qualify,catalog,schema) +
			" COMPILE [ DEBUG ] [ REUSE SETTINGS ] ");
		queryBuf.append(procedure.getBody());
		return queryBuf.toString();
	}

	public static String dropProcedure( final Procedure procedure,final  String delimiter,final  String catalog, final String schema, 
			final  boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();
		queryBuf.append("DROP PROCEDURE ");
		queryBuf.append(procedure.qualifiedName(qualify,catalog,schema));
		return queryBuf.toString();
	}

	public static String executeProcedure(final Procedure procedure,final String delimiter,final  String catalog, final String schema, 
			final  boolean qualify) 
	{
		StringBuffer queryBuf = new StringBuffer();
		queryBuf.append("EXECUTE ");
		// Only the name follows EXECUTE, with no argument list.
		queryBuf.append(procedure.qualifiedName(qualify,catalog,schema));
		return queryBuf.toString();
	}

}
