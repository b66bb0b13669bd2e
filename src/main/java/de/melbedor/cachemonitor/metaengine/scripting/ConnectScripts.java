/*
 * Builds GRANT CONNECT and REVOKE CONNECT statements for one grantee. The grantee name comes from
 * qualifiedName with its first argument fixed at false, so the caller's qualify value does not
 * change the output. Each method returns a single statement with no terminator.
 */
package de.melbedor.cachemonitor.metaengine.scripting;

import de.melbedor.cachemonitor.metaengine.schema.ColumnRef;

/**
 * grant/revoke connect
 */

public class ConnectScripts 
{	
    public static String grantConnect(final ColumnRef grantee, final String delimiter,
    		final String catalog, final String schema, final boolean qualify) 
    {
        StringBuffer queryBuf = new StringBuffer();
        queryBuf.append("GRANT CONNECT TO ");
        // The name follows the keyword directly, after the space that ends the keyword text.
        queryBuf.append(grantee.qualifiedName(false,catalog,schema));

        return queryBuf.toString();
    }

    public static String revokeConnect(final ColumnRef grantee, final String delimiter,
    		final String catalog, final String schema, final boolean qualify) 
    {
        StringBuffer queryBuf = new StringBuffer();
        queryBuf.append("REVOKE CONNECT FROM ");
        queryBuf.append(grantee.qualifiedName(false,catalog,schema));

        return queryBuf.toString();
    }
}
