/*
 * Generates DML skeletons and DDL for a table described by TableInfo. select, insert, update and
 * delete build statements whose clause breaks come from the caller's delimiter; update and delete
 * stop at WHERE. createTable reads the columns through the given connection and pads their names
 * to a common width. It adds a primary key clause when the table has one, then appends foreign
 * key, index and exported key constraints from ConstraintScripts, each after a GO separator.
 */
package de.melbedor.cachemonitor.metaengine.scripting;

import de.melbedor.cachemonitor.metaengine.QueryRunner;
import de.melbedor.cachemonitor.metaengine.schema.AliasedName;
import de.melbedor.cachemonitor.metaengine.schema.ColumnDef;
import de.melbedor.cachemonitor.metaengine.schema.KeyInfo;
import de.melbedor.cachemonitor.metaengine.schema.TableInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * Creates DDL or DML for Table and Table data.
 */

public class TableScripts 
{
	public static String select(final TableInfo table, final String delimiter,final String catalog, final String schema, 
			final boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();
		queryBuf.append("SELECT ");
	    // Column names are listed with qualification off, so only the table name after FROM
	    // follows the caller's flag. The space before the delimiter keeps FROM apart from the last
	    // column even when the delimiter is empty.
	    queryBuf.append(table.getQualifiedColumnList(false,catalog,schema));
		queryBuf.append(" ");
		queryBuf.append(delimiter);
		queryBuf.append("FROM ");
		queryBuf.append(table.formatName(qualify,catalog,schema));	
		return queryBuf.toString();
	}

	public static String insert(final TableInfo table, final String delimiter,final String catalog, final String schema, 
			final boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();
		queryBuf.append("INSERT INTO ");
		queryBuf.append(table.formatName(qualify,catalog,schema));	
		queryBuf.append("(");
		queryBuf.append(table.getQualifiedColumnList(false,catalog,schema));	
		queryBuf.append(") ");
		queryBuf.append(delimiter);
		queryBuf.append("VALUES(");
		// The VALUES list is filled from getColumnTypeNames, not from row data.
		queryBuf.append(table.getColumnTypeNames());	
		queryBuf.append(")");
		return queryBuf.toString();
	}

	public static String update(final TableInfo table, final String delimiter,final String catalog, final String schema, 
			final boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();
		queryBuf.append("UPDATE ");
		queryBuf.append(table.formatName(qualify,catalog,schema));	
		queryBuf.append(" ");
		queryBuf.append(delimiter);
		queryBuf.append("SET ");
		// The assignments receive the caller's qualify flag, unlike the column lists in select and
		// insert.
		queryBuf.append(table.getColumnAssignments(qualify,catalog,schema));	
		queryBuf.append(delimiter);
		// The statement ends after WHERE, so a condition has to be appended before it can be run.
		queryBuf.append("WHERE ");
		return queryBuf.toString();
	}

	public static String delete(final TableInfo table, final String delimiter,final String catalog, final String schema, 
			final boolean qualify)
	{
			StringBuffer queryBuf = new StringBuffer();
			queryBuf.append("DELETE FROM ");
			queryBuf.append(table.formatName(qualify,catalog,schema));	
			// As in update, the text stops at WHERE and needs a condition appended.
			queryBuf.append(" WHERE ");
			return queryBuf.toString();
	}

	/**
	 * Creates the CREATE TABLE DDL for this table, with the column
	 * names padded to the length of the longest one.
	 */

	public static String createTable(final Connection connection, final TableInfo table, final String delimiter, 
			 final String catalog, final String schema, final boolean qualify) throws SQLException 
	{
		// create table statement
		StringBuffer queryBuf = new StringBuffer();
		queryBuf.append("CREATE TABLE ");
		queryBuf.append(table.formatName(qualify,catalog,schema));	
		queryBuf.append("(\n");
		// The delimiter is written after the opening line and again after every column, so it
		// controls the layout of the column list.
		queryBuf.append(delimiter);
		
		KeyInfo primaryKeyInfo = table.getPrimaryKey();
		// This stays null when there is no primary key. The column loop and the CONSTRAINT clause
		// both test it, so the two must agree.
		List primaryKeyColumns = null;
		if (primaryKeyInfo != null)
		{
			primaryKeyColumns = table.getPrimaryKeyColumns();
		}
		
		// getColumns uses the live connection and may throw SQLException, which goes to the
		// caller. A null list leaves only the primary key clause, if any, inside the parentheses.
		List cols = table.getColumns(connection);
		if (cols != null)
		{
			// First pass: length ends as the longest column name, for example 8 for columns ID and
			// CUSTNAME. The second pass hands that width to padRight for every name, so the types
			// start in one column.
			int length = 0;
			for (int i = 0; i < cols.size(); i++) 
			{
				ColumnDef col = (ColumnDef)cols.get(i);
				if (col.getName(false, catalog, schema).length() > length)
				{
					length = col.getName(false, catalog, schema).length();
				}
			}
			for (int i = 0; i < cols.size(); i++) 
			{
				ColumnDef col = (ColumnDef)cols.get(i);
				queryBuf.append("\n");
				queryBuf.append(QueryRunner.padRight(col.getName(false, catalog, schema), " ", length)); 
				queryBuf.append("\t");
				// The type name is followed by its suffix; for example, VARCHAR with length 50
				// gives VARCHAR(50), and INTEGER gets nothing.
				queryBuf.append(col.typeName);
				queryBuf.append(col.getTypeDeclaration());
		
				String extra = col.getExtraDefinition();
				if (extra.length() > 0) queryBuf.append(extra);
		
				// isNullable parses the YES or NO text set by ColumnDef. Values it cannot classify
				// count as nullable, so NOT NULL is written only for null, empty, NO, N, 0 or
				// false.
				if (!col.isNullable()) queryBuf.append(" NOT NULL");
		
				// Every column except one gets a comma. The last column of a table without a
				// primary key gets a space, because no CONSTRAINT clause follows it.
				if (i == cols.size() -1 && primaryKeyColumns == null) //letztes element und keine primaryKey-Strukturen vorhanden
				{
					queryBuf.append(" ");
				}
				else
				{
					queryBuf.append(",");
				}
				queryBuf.append(delimiter);
			}
		}

		queryBuf.append("\n");
		if (primaryKeyColumns != null)
		{
			// The constraint name is taken from the key with qualification off.
			queryBuf.append("CONSTRAINT " + primaryKeyInfo.getQualifiedName(false, catalog, schema));
			queryBuf.append("\n");
			queryBuf.append(" PRIMARY KEY(");
			for (int i = 0; i < primaryKeyColumns.size(); i++) 
			{
				queryBuf.append(((AliasedName)primaryKeyColumns.get(i)).qualifiedName(false, catalog, schema));
				// Key columns are joined by commas with none after the last; for example, columns
				// A and B give PRIMARY KEY(A,B) when their names come back bare.
				if (i != primaryKeyColumns.size() - 1) queryBuf.append(",");
			}
			queryBuf.append(")\n");
		}
		queryBuf.append(")");

		//constraints and indexes now
		List constraintList = null;

		// getForeignKeys, getIndexKeys and getExportedKeys are read with size() and no null check,
		// so each must return a list, even an empty one. Each constraint is written after a GO on
		// its own line, making the output a script of separate batches.
		constraintList = table.getForeignKeys();
		for (int i = 0; i < constraintList.size(); i++) 
		{
			KeyInfo constraint = (KeyInfo)constraintList.get(i);
			queryBuf.append("\nGO\n");
			queryBuf.append(ConstraintScripts.createConstraint(constraint, table,delimiter,catalog, schema, qualify));
		}
		
		constraintList = table.getIndexKeys();
		for (int i = 0; i < constraintList.size(); i++) 
		{
			KeyInfo constraint = (KeyInfo)constraintList.get(i);
			queryBuf.append("\nGO\n");
			queryBuf.append(ConstraintScripts.createConstraint(constraint, table,delimiter,catalog, schema, qualify));
		}
		
		// Exported keys are also passed to createConstraint with this table as the table argument.
		constraintList = table.getExportedKeys();		
		for (int i = 0; i < constraintList.size(); i++) 
		{
			KeyInfo constraint = (KeyInfo)constraintList.get(i);
			queryBuf.append("\nGO\n");
			queryBuf.append(ConstraintScripts.createConstraint(constraint, table,delimiter,catalog, schema, qualify));
		}

		return queryBuf.toString();
	}

	public static String alterTable(final TableInfo table, final String delimiter,final String catalog,final String schema,
			final boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();
		queryBuf.append("ALTER TABLE ");
		// The result holds only the prefix and the table name; any change clause has to be
		// appended after it.
		queryBuf.append(table.formatName(qualify,catalog,schema));
		return queryBuf.toString();
	}

	/**
	 * Creates SQL to drop table.
	 */
	public static String dropTable(final TableInfo table, final String delimiter,
			final String catalog, final String schema, final boolean qualify)
	{
		StringBuffer queryBuf = new StringBuffer();
		queryBuf.append("DROP TABLE ");
		// Only the formatted table name follows DROP TABLE, with no terminator.
		queryBuf.append(table.formatName(qualify,catalog,schema));
		return queryBuf.toString();
	}
}
