/*
 * Integration tests against a live server on localhost:1972 with the _SYSTEM login, run through
 * CacheConnectionManager: listing namespaces and schemas, table and column metadata, listing and
 * terminating a process, and how a server error is reported.
 */
package de.melbedor.cachemonitor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selberix.jdbc.CacheConnection;
import com.selberix.objects.CacheException;

import de.melbedor.cachemonitor.config.Namespace;
import de.melbedor.cachemonitor.config.Server;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class CacheConnectionManagerTest
{
    /**
     * JUnit builds a new instance for each test, so every test gets its own manager and server,
     * which setUp fills with the same login.
     */
    private final CacheConnectionManager manager = new CacheConnectionManager();
    private final Server server = new Server();

    @Before
    public void setUp()
    {
        server.setIP( "localhost" );
        server.setPort( "1972" );
        server.setUser( "_SYSTEM" );
        server.setPasswd( "SYS" );
        server.setDefaultNamespace( "USER" );
    }

    /**
     * Reads one column of every row as text, in row order, then closes the result set; column
     * numbers start at 1 as in JDBC.
     */
    private static List<String> column(ResultSet rs, int column) throws Exception
    {
        List<String> values = new ArrayList<String>();
        while (rs.next())
        {
            values.add( rs.getString( column ) );
        }
        rs.close();
        return values;
    }

    @Test
    public void connectListsNamespacesAndSchemas() throws Exception
    {
        List<String> names = new ArrayList<String>();
        for (Namespace namespace : manager.getNamespaces( server ))
        {
            names.add( namespace.getNamespaceName() );
        }
        assertTrue( names.contains( "USER" ) );
        // System namespaces such as %SYS must be left out of the list.
        assertFalse( "system namespaces are hidden", names.contains( "%SYS" ) );
        // Schema names come back upper case, so SQLUser is listed as SQLUSER.
        assertTrue( manager.getSchemas( server, "USER" ).contains( "SQLUSER" ) );
    }

    @Test
    public void tableCreatedOverJdbcIsListedWithItsColumns() throws Exception
    {
        Connection connection = manager.openConnection( server, "USER" );
        connection.createStatement().executeUpdate( "CREATE TABLE CCM_ORDERS (ID INT PRIMARY KEY, CUSTOMER VARCHAR(40))" );

        // Column 1 of the table list holds schema and table joined by a dot, upper-cased.
        assertTrue( column( manager.queryTables( server, "USER" ), 1 ).contains( "SQLUSER.CCM_ORDERS" ) );
        // The lookup passes mixed-case schema and table names and must still return the columns in
        // their declared order.
        assertEquals( List.of( "ID", "CUSTOMER" ), column( manager.queryFields( server, "USER", "SQLUser", "Ccm_Orders" ), 1 ) );
    }

    @Test
    public void terminatedProcessLeavesTheProcessList() throws Exception
    {
        manager.getServerInfo( server );
        CacheConnection other = manager.reconnect( server, null, "USER" );
        String pid = String.valueOf( other.getCacheJobID() );
        // Column 2 of the process list holds the job ID, compared as text with the job of the
        // second connection.
        assertTrue( column( manager.queryProcesses( server ), 2 ).contains( pid ) );

        // terminateProcess reports success as the string "1"; afterwards the ended connection is
        // closed and its job is no longer listed.
        assertEquals( "1", manager.terminateProcess( server, pid ) );

        assertTrue( other.isClosed() );
        assertFalse( column( manager.queryProcesses( server ), 2 ).contains( pid ) );
    }

    @Test
    public void serverErrorComesBackAsCacheException() throws Exception
    {
        try
        {
            manager.dropTable( server, "USER", "SQLUser.NoSuchTable" );
            fail();
        }
        catch (CacheException x)
        {
            // The exception message doubles as the assertion message, so a failure shows what the
            // server said.
            assertTrue( x.getMessage(), x.getMessage().contains( "NoSuchTable" ) );
        }
    }
}
