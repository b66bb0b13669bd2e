/*
 * Builds CREATE ROLE and DROP ROLE statements. The role name comes from qualifiedName, called with
 * qualification off and with the caller's catalog and schema, so the qualify argument never
 * changes the output.
 */
package de.melbedor.cachemonitor.metaengine.scripting;

import de.melbedor.cachemonitor.metaengine.schema.Role;

/**
 * Creates DDL for roles.
 */

public class RoleScripts 
{
    public static String createRole(final Role role, final String delimiter,final String catalog, 
    		final String schema, final boolean qualify) 
    {
        StringBuffer queryBuf = new StringBuffer();
        queryBuf.append("CREATE ROLE ");
        // No terminator or delimiter is added after the name.
        queryBuf.append(role.qualifiedName(false,catalog,schema));

        return queryBuf.toString();
    }

    public static String dropRole( final Role role, final String delimiter,final String catalog, 
    		final String schema, final boolean qualify) 
    {
        StringBuffer queryBuf = new StringBuffer();
        queryBuf.append("DROP ROLE ");
        queryBuf.append(role.qualifiedName(false,catalog,schema));

        return queryBuf.toString();
    }

}
