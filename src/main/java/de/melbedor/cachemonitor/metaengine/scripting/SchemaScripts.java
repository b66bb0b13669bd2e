/*
 * Returns the CREATE SCHEMA and DROP SCHEMA keywords, each followed by one space. Nothing from the
 * arguments is appended, so every call gives the same text.
 */
package de.melbedor.cachemonitor.metaengine.scripting;

import de.melbedor.cachemonitor.metaengine.schema.DatabaseSchema;

/**
 * Creates DDL for schemas.
 */

public class SchemaScripts 
{
    public static String createSchema(final DatabaseSchema sch, final String delimiter, final String catalog, 
    		final String schema,final boolean qualify)
    {
        StringBuffer queryBuf = new StringBuffer();
        queryBuf.append("CREATE SCHEMA ");
        // The result ends in a space, ready for a schema name to be appended.
        return queryBuf.toString();
    }

    public static String dropSchema(final DatabaseSchema sch, final String delimiter, final String catalog, 
    		final String schema,final boolean qualify)
    {
        StringBuffer queryBuf = new StringBuffer();
        queryBuf.append("DROP SCHEMA ");
        return queryBuf.toString();
    }
}
