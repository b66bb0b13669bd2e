/*
 * Builds CREATE INDEX and DROP INDEX statements. createIndex writes an optional UNIQUE or BITMAP
 * keyword, then the given constraint name, the table name from formatName, and a parenthesised
 * column list. dropIndex names only the index and does not name the table.
 */
package de.melbedor.cachemonitor.metaengine.scripting;

import de.melbedor.cachemonitor.metaengine.schema.IndexColumn;
import de.melbedor.cachemonitor.metaengine.schema.IndexInfo;
import de.melbedor.cachemonitor.metaengine.schema.TableInfo;

/**
 * Creates DDL for indexes.
 */

public class IndexScripts 
{
	
	public static String createIndex( final IndexInfo index, final TableInfo table, final String contraintName, final String catalog, final String schema, 
			final  boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();

		queryBuf.append("CREATE ");
		// UNIQUE and BITMAP never appear together. BITMAP is written only when nonUnique is true.
		if (!index.nonUnique) 
		{
			queryBuf.append("UNIQUE ");
		} 
		else if (index.flagR) 
		{
			queryBuf.append("BITMAP ");
		}
		
		queryBuf.append("INDEX ");
		queryBuf.append(contraintName);
		queryBuf.append(" ON ");
		queryBuf.append(table.formatName(qualify, catalog, schema));
		queryBuf.append("(");

		// Columns are written in the order of index.columns, not sorted by their position field,
		// with ", " before every column except the first. For example, with a null catalog,
		// columns A ascending and B descending give "(A, B DESC)".
		for (int j = 0 ; j < index.columns.size() ; j++) 
		{
			IndexColumn column = (IndexColumn)index.columns.get(j);
	
			if (j > 0) 
			{
				queryBuf.append(", ");
			}
			
			queryBuf.append(column.getName(false,catalog,schema));
	
			// Ascending is left implicit: only DESC is written, so any order value other than
			// IndexColumn.DESC gets no keyword.
			if (column.order == IndexColumn.DESC) 
			{
				queryBuf.append(" DESC");
			}
		}
		
		queryBuf.append(")");

		return queryBuf.toString();
	}

	public static String dropIndex( final IndexInfo index, final TableInfo table, final String contraintName, final String catalog, 
			final String schema, final  boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();
		queryBuf.append("DROP INDEX ");
		// The name comes from the index itself, not from the constraint name that createIndex is
		// given.
		queryBuf.append(index.qualifiedName(qualify,catalog,schema));
		return queryBuf.toString();
	}

}
