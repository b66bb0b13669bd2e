// Stand-in for the vendor JDBC driver: jdbc:Cache://host:port/NAMESPACE opens that namespace's embedded H2
// database (in memory, or in the folder named by the system property cache.stub.dir).
package com.selberix.jdbc;

import com.selberix.cache.jbind.JBindDatabase;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CacheDriver implements Driver
{
    /** The server's processes: every open connection, by job id. */
    public static final Map<Integer, Job> JOBS = Collections.synchronizedMap( new LinkedHashMap<Integer, Job>() );
    /** Every namespace opened so far. */
    public static final Set<String> OPENED = Collections.synchronizedSet( new TreeSet<String>() );
    private static final Pattern URL = Pattern.compile( "jdbc:Cache://[^/]*/(.+)", Pattern.CASE_INSENSITIVE );
    /**
     * Job ids here come from a counter in this JVM, so the first connection gets 1001, the next
     * 1002, and so on; they are not process numbers handed out by a server.
     */
    private static final AtomicInteger NEXT_JOB = new AtomicInteger( 1000 );

    public Connection connect(String url, Properties info) throws SQLException
    {
        Matcher m = URL.matcher( url );
        if (!m.matches())
        {
            return null;
        }
        // The one account this stand-in knows (cache.stub.user / cache.stub.password).
        if (!System.getProperty( "cache.stub.user", "_SYSTEM" ).equalsIgnoreCase( info.getProperty( "user", "" ) )
            || !System.getProperty( "cache.stub.password", "SYS" ).equals( info.getProperty( "password", "" ) ))
        {
            throw new SQLException( "Access Denied", "28000" );
        }
        String namespace = m.group( 1 ).toUpperCase();
        String dir = System.getProperty( "cache.stub.dir" );
        String name = namespace.replace( '%', '_' );
        // Each connect opens a new H2 session on the namespace's database. DB_CLOSE_DELAY=-1 keeps
        // an in-memory database alive after its last connection closes, so jobs of the same
        // namespace share its tables. The INIT clause creates SQLUSER and makes it the default
        // schema.
        Connection h2 = DriverManager.getConnection(
            "jdbc:h2:" + (dir == null ? "mem:" + name : "file:" + new File( dir, name ).getAbsolutePath())
            + ";DB_CLOSE_DELAY=-1;CASE_INSENSITIVE_IDENTIFIERS=TRUE;INIT=CREATE SCHEMA IF NOT EXISTS SQLUSER\\;SET SCHEMA SQLUSER" );
        Job job = new Job( NEXT_JOB.incrementAndGet(), namespace, info.getProperty( "user", "" ), h2 );
        OPENED.add( namespace );
        JOBS.put( job.pid, job );
        return job.connection;
    }

    public boolean acceptsURL(String url)
    {
        return URL.matcher( url ).matches();
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }

    private static Object call(Object target, Method method, Object[] args) throws Throwable
    {
        try
        {
            return method.invoke( target, args );
        }
        catch (InvocationTargetException x)
        {
            throw x.getCause();
        }
    }

    /** One server process: a stand-in connection over its H2 session; its statements pass JBindDatabase.intercept. */
    public static final class Job implements InvocationHandler
    {
        public final int pid;
        public final String namespace;
        public final String user;
        public final Connection h2;
        public final CacheConnection connection;
        public final int session;
        /** The cached query (routine) and SQL text this process ran last. */
        public volatile String routine = "";
        public volatile String statement = "";

        Job(int pid, String namespace, String user, Connection h2) throws SQLException
        {
            this.pid = pid;
            this.namespace = namespace;
            this.user = user;
            this.h2 = h2;
            try (ResultSet rs = h2.createStatement().executeQuery( "SELECT SESSION_ID()" ))
            {
                rs.next();
                session = rs.getInt( 1 );
            }
            connection = (CacheConnection) Proxy.newProxyInstance( CacheConnection.class.getClassLoader(),
                                                                   new Class<?>[]{ CacheConnection.class }, this );
        }

        public static Job of(Connection connection)
        {
            return (Job) Proxy.getInvocationHandler( connection );
        }

        /**
         * Metadata as the server gives it: schema names match in any case (SQLUser), the indexes
         * H2 adds on its own for foreign keys (named FK_INDEX_n) are not listed, as the server has none,
         * and H2's own INFORMATION_SCHEMA tables are system tables, not tables.
         */
        private java.sql.DatabaseMetaData metaData(final java.sql.DatabaseMetaData md)
        {
            return (java.sql.DatabaseMetaData) Proxy.newProxyInstance( CacheConnection.class.getClassLoader(),
                new Class<?>[]{ java.sql.DatabaseMetaData.class }, (p, m, a) -> {
                    if (m.getName().startsWith( "get" ) && a != null && a.length > 2 && a[1] instanceof String)
                    {
                        a[1] = ((String) a[1]).toUpperCase();
                    }
                    final Object result = call( md, m, a );
                    final String column;
                    final Set<String> hidden = new java.util.HashSet<String>();
                    if (m.getName().equals( "getIndexInfo" ))
                    {
                        column = "INDEX_NAME";
                        try (ResultSet rs = h2.createStatement().executeQuery( "SELECT INDEX_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS"
                            + " WHERE CONSTRAINT_TYPE = 'FOREIGN KEY' AND INDEX_NAME LIKE CONSTRAINT_NAME || '_INDEX_%'" ))
                        {
                            while (rs.next())
                            {
                                hidden.add( rs.getString( 1 ) );
                            }
                        }
                    }
                    else if (m.getName().equals( "getTables" ) && (a[3] == null || !java.util.Arrays.asList( (String[]) a[3] ).contains( "SYSTEM TABLE" )))
                    {
                        column = "TABLE_SCHEM";
                        hidden.add( "INFORMATION_SCHEMA" );
                    }
                    else
                    {
                        return result;
                    }
                    return Proxy.newProxyInstance( CacheConnection.class.getClassLoader(), new Class<?>[]{ ResultSet.class }, (q, n, b) -> {
                        if (!n.getName().equals( "next" ))
                        {
                            return call( result, n, b );
                        }
                        ResultSet rs = (ResultSet) result;
                        while (rs.next())
                        {
                            if (!hidden.contains( rs.getString( column ) ))
                            {
                                return true;
                            }
                        }
                        return false;
                    } );
                } );
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            String name = method.getName();
            if (name.equals( "getCacheJobID" ) || name.equals( "hashCode" ))
            {
                return pid;
            }
            if (name.equals( "equals" ))
            {
                return proxy == args[0];
            }
            if (name.equals( "close" ))
            {
                JOBS.remove( pid );
            }
            if (name.equals( "getMetaData" ))
            {
                return metaData( h2.getMetaData() );
            }
            String sql = name.startsWith( "prepare" ) ? JBindDatabase.intercept( this, (String) args[0] ) : null;
            if (sql != null)
            {
                args[0] = sql;
            }
            final Object result = call( h2, method, args );
            if (!(result instanceof Statement))
            {
                return result;
            }
            return Proxy.newProxyInstance( CacheConnection.class.getClassLoader(), new Class<?>[]{ method.getReturnType() },
                                           new InvocationHandler()
                                           {
                                               public Object invoke(Object p, Method m, Object[] a) throws Throwable
                                               {
                                                   if (m.getName().equals( "getConnection" ))
                                                   {
                                                       return connection;
                                                   }
                                                   if (m.getName().startsWith( "execute" ) && a != null && a[0] instanceof String)
                                                   {
                                                       a[0] = JBindDatabase.intercept( Job.this, (String) a[0] );
                                                       if (a[0] == null)
                                                       {
                                                           Class<?> type = m.getReturnType();
                                                           // A statement that intercept answers with null is
                                                           // not run in this stub. execute then gives false,
                                                           // executeUpdate 0 and executeLargeUpdate 0L, and
                                                           // executeQuery gives null, whereas JDBC's
                                                           // executeQuery always returns a result set.
                                                           return type == boolean.class ? Boolean.FALSE
                                                               : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
                                                       }
                                                   }
                                                   final Object value = call( result, m, a );
                                                   if (!(value instanceof ResultSet))
                                                   {
                                                       return value;
                                                   }
                                                   // H2's result sets report a fetch size of 0; the server's report the statement's.
                                                   return Proxy.newProxyInstance( CacheConnection.class.getClassLoader(), new Class<?>[]{ ResultSet.class },
                                                       (q, n, b) -> n.getName().equals( "getFetchSize" ) && ((ResultSet) value).getFetchSize() == 0
                                                           ? ((Statement) result).getFetchSize() : call( value, n, b ) );
                                               }
                                           } );
        }
    }
}
