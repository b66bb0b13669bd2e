// Stand-in for the vendor object binding's server session. Class methods, class queries and server objects
// are answered from the namespace's H2 database and the stand-in driver's processes; the server's own SQL
// (CREATE METHOD, CREATE TRIGGER, %Dictionary) is recorded or rewritten by intercept.
package com.selberix.cache.jbind;

import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.cache.SysDatabase;
import com.selberix.jdbc.CacheConnection;
import com.selberix.jdbc.CacheDriver;
import com.selberix.jdbc.CacheDriver.Job;
import com.selberix.objects.CacheException;
import com.selberix.objects.Database;
import com.selberix.objects.Id;
import com.selberix.objects.ObjectServerInfo;
import com.selberix.objects.reflect.CacheClass;

import java.lang.reflect.Field;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.api.ErrorCode;
import org.h2.tools.SimpleResultSet;

public class JBindDatabase implements SysDatabase
{
    private static final Pattern CREATE_METHOD = Pattern.compile( "(?is)\\s*CREATE\\s+METHOD\\s+(\\w+)\\.(\\w+)\\s*\\(.*" );
    private static final Pattern CREATE_TRIGGER = Pattern.compile(
        "(?is)\\s*CREATE\\s+TRIGGER\\s+(\\S+)\\s+(BEFORE|AFTER)\\s+(.+?)\\s+ORDER\\s+(\\d+)\\s+ON\\s+(\\S+).*?\\sLANGUAGE\\s+"
        + "(?:SQL\\s+BEGIN\\s*(.*?)\\s*END|OBJECTSCRIPT\\s*\\{\\s*(.*?)\\s*\\})\\s*;?\\s*" );
    private static final Pattern DROP_TRIGGER = Pattern.compile( "(?is)\\s*DROP\\s+TRIGGER\\s+(?:(\\S+)\\.)?(\\S+?)\\s*;?\\s*" );
    private static final Pattern CLASS_DEFINITION = Pattern.compile( "(?i)%Dictionary\\.ClassDefinition" );
    private static final Pattern DML = Pattern.compile( "(?i)\\s*(SELECT|INSERT|UPDATE|DELETE)\\b" );
    private static final Pattern STEP = Pattern.compile( "\"([^\"]+)\"\\.\"([^\"]+)\"(?:\\s+\"[^\"]*\")?\\s*/\\*\\s*(.*?)\\s*\\*/", Pattern.DOTALL );
    /** The class of each table: schema SQLUser is package User, and "_" is dropped. */
    private static final String CLASSES =
        "SELECT CASE WHEN UPPER(TABLE_SCHEMA) = 'SQLUSER' THEN 'User' ELSE REPLACE(TABLE_SCHEMA, '_', '') END"
        + " || '.' || REPLACE(TABLE_NAME, '_', '') AS NAME, REMARKS AS DESCRIPTION, TABLE_SCHEMA AS SQLSCHEMANAME,"
        + " TABLE_NAME AS SQLTABLENAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_TYPE = 'BASE TABLE' AND TABLE_SCHEMA <> 'INFORMATION_SCHEMA'";
    private static final String OF_TABLE = " WHERE UPPER(TABLE_SCHEMA) = UPPER(?) AND UPPER(TABLE_NAME) = UPPER(?)";
    private static final Map<String, Space> SPACES = new ConcurrentHashMap<String, Space>();
    private static final AtomicInteger QUERY_COUNT = new AtomicInteger();
    private static volatile boolean patrol;

    private final Job job;
    private boolean closed;

    /** What a namespace holds beside its tables: installed methods, cached queries and triggers. */
    private static final class Space
    {
        final Map<String, String> methods = new ConcurrentSkipListMap<String, String>(); // "CM.methM1.M1" -> its SQL
        final Map<String, String> queries = new ConcurrentSkipListMap<String, String>(); // "CacheSql1" -> its SQL
        final List<Map<String, Object>> triggers = new CopyOnWriteArrayList<Map<String, Object>>();
    }

    public JBindDatabase(CacheConnection connection)
    {
        job = Job.of( connection );
    }

    private static Space space(String namespace)
    {
        return SPACES.computeIfAbsent( namespace, k -> new Space() );
    }

    /** Returns the SQL to hand to H2, or null when the server keeps the statement itself. */
    public static String intercept(Job job, String sql) throws SQLException
    {
        Space space = space( job.namespace );
        Matcher m = CREATE_METHOD.matcher( sql );
        if (m.matches())
        {
            space.methods.put( m.group( 1 ) + ".meth" + m.group( 2 ) + "." + m.group( 2 ), sql );
            return null;
        }
        m = CREATE_TRIGGER.matcher( sql );
        if (m.matches())
        {
            String[] table;
            try
            {
                table = new JBindDatabase( job.connection ).table( m.group( 5 ) );
            }
            catch (CacheException x)
            {
                throw new SQLException( x.getMessage(), "42S02", x );
            }
            String name = m.group( 1 );
            space.triggers.add( map( "Schema", table[0], "Table", table[1], "SqlName", name.substring( name.lastIndexOf( '.' ) + 1 ),
                                     "Time", m.group( 2 ).toUpperCase(), "Event", m.group( 3 ), "Order", Integer.valueOf( m.group( 4 ) ),
                                     "Code", m.group( 6 ) != null ? m.group( 6 ) : m.group( 7 ) ) );
            return null;
        }
        Matcher drop = DROP_TRIGGER.matcher( sql );
        if (drop.matches() && space.triggers.removeIf( t -> drop.group( 2 ).equalsIgnoreCase( (String) t.get( "SqlName" ) )
                                                            && (drop.group( 1 ) == null || drop.group( 1 ).equalsIgnoreCase( (String) t.get( "Schema" ) )) ))
        {
            return null;
        }
        job.routine = "";
        if (DML.matcher( sql ).lookingAt())
        {
            for (Map.Entry<String, String> e : space.queries.entrySet())
            {
                job.routine = e.getValue().equals( sql ) ? e.getKey() : job.routine;
            }
            if (job.routine.isEmpty())
            {
                space.queries.put( job.routine = "CacheSql" + QUERY_COUNT.incrementAndGet(), sql );
            }
        }
        job.statement = sql;
        return rewrite( sql );
    }

    private static String rewrite(String sql)
    {
        return CLASS_DEFINITION.matcher( sql ).replaceAll( "(" + CLASSES + ")" );
    }

    public Dataholder runClassMethod(String className, String method, Dataholder[] args, int flag) throws CacheException
    {
        return runClassMethod( className, method, null, args, flag )[0];
    }

    public Dataholder[] runClassMethod(String className, String method, int[] byRef, Dataholder[] args, int flag)
        throws CacheException
    {
        Object[] a = new Object[args.length];
        for (int i = 0; i < a.length; i++)
        {
            a[i] = args[i] == null ? null : args[i].getObject();
        }
        Dataholder[] result = new Dataholder[1 + (byRef == null ? 0 : byRef.length)];
        try
        {
            result[0] = new Dataholder( classMethod( className, method, a ) );
        }
        catch (SQLException x)
        {
            throw new CacheException( x, x.getMessage() );
        }
        for (int i = 1; i < result.length; i++)
        {
            int position = byRef[i - 1];
            result[i] = new Dataholder( position > 0 && position <= a.length ? a[position - 1] : null );
        }
        return result;
    }

    private Object classMethod(String cls, String m, Object[] a) throws SQLException, CacheException
    {
        Space space = space( job.namespace );
        if (m.equals( "%PurgeIndices" ) || m.equals( "%BuildIndices" ))
        {
            // H2 keeps its indices current: purging has nothing to drop, building recomputes the statistics
            String[] table = classTable( cls );
            if (m.equals( "%BuildIndices" ))
            {
                update( "ANALYZE TABLE " + q( table[0], table[1] ) );
            }
            return 1;
        }
        if (cls.startsWith( "CM.meth" ))
        {
            if (!space.methods.containsKey( cls + "." + m ))
            {
                throw new CacheException( "Class '" + cls + "' or its method " + m + " does not exist" );
            }
            switch (m)
            {
                case "M1":
                    return stream( "%Library.CharacterStream", lockLines() );
                case "M2":
                    return stream( "%Library.CharacterStream", plan( (String) a[0] ) );
                case "M3":
                    String source = routineSource( (String) a[0] );
                    return source == null ? null : stream( "%Library.BinaryStream", source );
            }
            throw new CacheException( "ObjectScript of " + cls + "." + m + " does not run on this server" );
        }
        switch (cls + ":" + m)
        {
            case "%Library.CMUtilities:GetGlobalSize":
                try (ResultSet size = query( "%SYS.GlobalQuery", "Size", a ))
                {
                    size.next();
                    return size.getString( 1 ) + " nodes in " + size.getString( 2 ) + " globals";
                }
            case "%Library.CMUtilities:getExecutionPlan":
                return stream( "%Library.CharacterStream", plan( (String) a[0] ) );
            case "%SYSTEM.MonitorTools.BMC:StartPatrol":
                patrol = true;
                return 1;
            case "%SYSTEM.MonitorTools.BMC:StopPatrol":
                boolean running = patrol;
                patrol = false;
                return running ? 1 : "0 patrol is not running";
            case "%SYSTEM.OBJ:Compile":
                return 1;
            case "%SYSTEM.Server: %SYSTEM.":
                return getServerInfo().cacheSystemVersion;
            case "%SQL.Manager.Catalog:GetCurrentTableExtentSize":
                return first( "SELECT ROW_COUNT_ESTIMATE FROM INFORMATION_SCHEMA.TABLES" + OF_TABLE, a[0], a[1] )[0];
            case "%SQL.Manager.Catalog:GetCalcTableExtentSize":
                return first( "SELECT COUNT(*) FROM " + qt( a[0] + "." + a[1] ) )[0];
            case "%SYSTEM.SQL:TuneTable":
                update( "*".equals( a[0] ) ? "ANALYZE" : "ANALYZE TABLE " + qt( a[0] ) );
                a[3] = "statistics of " + a[0] + " computed";
                return 1;
            case "%SYSTEM.SQL:QueryToTable":
                update( "CREATE TABLE " + q( ((String) a[1]).toUpperCase().split( "\\." ) ) + " AS " + a[0] );
                return 1;
            case "%SYSTEM.SQL:DropTable":
                update( "DROP TABLE " + qt( a[0] ) );
                a[2] = 0;
                return 1;
            case "%SYSTEM.SQL:PurgeForTable":
                Pattern uses = Pattern.compile( "(?i)\\b\"?" + Pattern.quote( table( a[0] )[1] ) + "\\b" );
                int purged = 0;
                for (Map.Entry<String, String> e : space.queries.entrySet())
                {
                    purged += uses.matcher( e.getValue() ).find() && space.queries.remove( e.getKey() ) != null ? 1 : 0;
                }
                return purged;
            case "%SYSTEM.SQL:PurgeForRoutine":
                return space.queries.remove( a[0] ) == null ? 0 : 1;
            case "%Library.RoutineMgr:getClassesFromCSR":
                return "";
            case "%SQL.Manager.Catalog:GetCachedQueryInfo":
                return a[1] = space.queries.get( a[0] );
            case "%SQL.Manager.API:FindClassName":
                String[] table = table( a[0] );
                return first( "SELECT NAME FROM (" + CLASSES + ") WHERE SQLSCHEMANAME = ? AND SQLTABLENAME = ?", table[0], table[1] )[0];
        }
        throw new CacheException( "Method " + cls + ":" + m + " does not exist" );
    }

    /** Runs a class query of the server. */
    public ResultSet query(String cls, String name, Object[] a) throws CacheException
    {
        try
        {
            switch (cls + ":" + name)
            {
                case "%Library.RoutineMgr:NamespaceList":
                    Set<String> namespaces = new TreeSet<String>( CacheDriver.OPENED );
                    for (String ns : System.getProperty( "cache.stub.namespaces", "%SYS,%CACHELIB,USER" ).split( "," ))
                    {
                        namespaces.add( ns.trim().toUpperCase() );
                    }
                    return rows( new String[]{ "Namespace" }, namespaces.stream().map( ns -> new Object[]{ ns } ).toArray( Object[][]::new ) );
                case "%SQL.Manager.Catalog:Schemas":
                    return sql( "SELECT SCHEMA_NAME AS NAME FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME <> 'INFORMATION_SCHEMA' ORDER BY 1" );
                case "%Library.SQLCatalog:SQLTables":
                    return sql( "SELECT TABLE_SCHEMA || '.' || TABLE_NAME AS NAME, TABLE_TYPE AS TYPE, REMARKS AS DESCRIPTION"
                                + " FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA <> 'INFORMATION_SCHEMA' ORDER BY 1" );
                case "%SQL.Manager.Catalog:Fields":
                    return sql( "SELECT COLUMN_NAME AS FIELD_NAME, DATA_TYPE AS DATATYPE, ORDINAL_POSITION AS COLUMN_NUMBER,"
                                + " IS_NULLABLE AS NULLABLE, COLUMN_DEFAULT AS DEFAULT_VALUE, CHARACTER_MAXIMUM_LENGTH AS MAX_LENGTH,"
                                + " REMARKS AS DESCRIPTION FROM INFORMATION_SCHEMA.COLUMNS" + OF_TABLE + " ORDER BY ORDINAL_POSITION", a[0], a[1] );
                case "%SQL.Manager.Catalog:Indices":
                    return sql( "SELECT I.INDEX_NAME, I.INDEX_TYPE_NAME AS TYPE, LISTAGG(C.COLUMN_NAME, ',') WITHIN GROUP"
                                + " (ORDER BY C.ORDINAL_POSITION) AS FIELDS FROM INFORMATION_SCHEMA.INDEXES I JOIN INFORMATION_SCHEMA.INDEX_COLUMNS C"
                                + " ON C.INDEX_SCHEMA = I.INDEX_SCHEMA AND C.INDEX_NAME = I.INDEX_NAME"
                                + OF_TABLE.replace( "TABLE_", "I.TABLE_" ) + " GROUP BY I.INDEX_NAME, I.INDEX_TYPE_NAME ORDER BY 1", a[0], a[1] );
                case "%SQL.Manager.Catalog:Constraints":
                    return sql( "SELECT CONSTRAINT_NAME, CONSTRAINT_TYPE, INDEX_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS" + OF_TABLE, a[0], a[1] );
                case "%SQL.Manager.Catalog:FieldCurrentSelectivity":
                    return sql( "SELECT COLUMN_NAME AS FIELD_NAME, SELECTIVITY FROM INFORMATION_SCHEMA.COLUMNS" + OF_TABLE
                                + " ORDER BY ORDINAL_POSITION", a[0], a[1] );
                case "%SQL.Manager.Catalog:FieldCalcSelectivity":
                    String[] table = table( a[0] + "." + a[1] );
                    List<Object[]> selectivity = new ArrayList<Object[]>();
                    ResultSet columns = sql( "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?"
                                             + " AND DATA_TYPE NOT LIKE '%LARGE OBJECT' ORDER BY ORDINAL_POSITION", table[0], table[1] );
                    while (columns.next())
                    {
                        selectivity.add( new Object[]{ columns.getString( 1 ), first( "SELECT CASE WHEN COUNT(*) = 0 THEN 0 ELSE COUNT(DISTINCT "
                            + q( columns.getString( 1 ) ) + ") * 100 / COUNT(*) END FROM " + q( table[0], table[1] ) )[0] } );
                    }
                    return rows( new String[]{ "FIELD_NAME", "SELECTIVITY" }, selectivity.toArray( new Object[0][] ) );
                case "%SQL.Manager.Catalog:Triggers":
                    List<Object[]> triggers = new ArrayList<Object[]>();
                    for (Map<String, Object> t : space( job.namespace ).triggers)
                    {
                        if (((String) t.get( "Schema" )).equalsIgnoreCase( (String) a[0] ) && ((String) t.get( "Table" )).equalsIgnoreCase( (String) a[1] ))
                        {
                            triggers.add( new Object[]{ t.get( "SqlName" ), t.get( "Time" ), t.get( "Event" ), t.get( "Order" ) } );
                        }
                    }
                    return rows( new String[]{ "NAME", "TIME", "EVENT", "ORDER#" }, triggers.toArray( new Object[0][] ) );
                case "%SQL.Manager.Catalog:Procedures":
                    return sql( "SELECT ROUTINE_SCHEMA AS SCHEMA, ROUTINE_NAME AS NAME, ROUTINE_TYPE AS TYPE, REMARKS AS DESCRIPTION"
                                + " FROM INFORMATION_SCHEMA.ROUTINES ORDER BY 1, 2" );
                case "%SQL.Manager.Catalog:ProcedureInfo":
                    return sql( "SELECT P.ORDINAL_POSITION, P.PARAMETER_NAME, P.PARAMETER_MODE, P.DATA_TYPE, R.ROUTINE_TYPE, R.EXTERNAL_NAME"
                                + " FROM INFORMATION_SCHEMA.ROUTINES R LEFT JOIN INFORMATION_SCHEMA.PARAMETERS P ON P.SPECIFIC_SCHEMA = R.SPECIFIC_SCHEMA"
                                + " AND P.SPECIFIC_NAME = R.SPECIFIC_NAME WHERE UPPER(R.ROUTINE_SCHEMA) = UPPER(?) AND UPPER(R.ROUTINE_NAME) = UPPER(?)"
                                + " ORDER BY 1", a[0], a[1] );
                case "%Library.SQLCatalog:SQLViewInfo":
                    return sql( "SELECT VIEW_DEFINITION FROM INFORMATION_SCHEMA.VIEWS WHERE UPPER(TABLE_SCHEMA || '.' || TABLE_NAME) = UPPER(?)"
                                + " OR UPPER(TABLE_NAME) = UPPER(?)", a[0], a[0] );
                case "%Library.ClassDefinition:ClassInfo":
                    return sql( CLASSES + " ORDER BY 1" );
                case "%Library.SQLCatalog:SQLCODEList":
                    List<Object[]> codes = new ArrayList<Object[]>();
                    for (Field f : ErrorCode.class.getFields())
                    {
                        codes.add( f.getType() == int.class ? new Object[]{ f.get( null ), f.getName() } : null );
                    }
                    codes.removeIf( c -> c == null );
                    return rows( new String[]{ "SQLCODE#", "DESCRIPTION" }, codes.toArray( new Object[0][] ) );
                case "%Studio.Project:ProjectList":
                    return rows( new String[]{ "Name" } );
                case "%Library.Routine:RoutineList":
                    return rows( new String[]{ "Name", "Size#" }, routines().entrySet().stream()
                        .map( e -> new Object[]{ e.getKey(), e.getValue().length() } ).toArray( Object[][]::new ) );
                case "%SQL.Manager.Catalog:CachedQueryInfo":
                    List<Object[]> queries = new ArrayList<Object[]>();
                    for (Map.Entry<String, String> e : space( job.namespace ).queries.entrySet())
                    {
                        int[] cost = new int[1];
                        try
                        {
                            steps( e.getValue(), cost );
                        }
                        catch (SQLException x)
                        {
                            cost[0] = 0; // its tables are gone
                        }
                        queries.add( new Object[]{ e.getKey(), e.getValue(), a[0], job.namespace, e.getValue().trim().split( "\\s+" )[0].toUpperCase(),
                            jobs().stream().filter( j -> e.getKey().equals( j.routine ) ).count(), cost[0] } );
                    }
                    return rows( new String[]{ "Routine", "Query", "Schema", "Namespace", "Type", "Processes#", "Cost#" },
                                 queries.toArray( new Object[0][] ) );
                case "%SYS.ProcessQuery:CONTROLPANEL":
                case "SYS.Process:CONTROLPANEL":
                case "%SYSTEM.Process:CONTROLPANEL":
                    List<Object[]> processes = new ArrayList<Object[]>();
                    for (Job j : jobs())
                    {
                        processes.add( new Object[]{ processes.size() + 1, String.valueOf( j.pid ), j.user, j.namespace, j.routine, j.statement } );
                    }
                    return rows( new String[]{ "Job#", "Pid", "UserName", "Namespace", "Routine", "LastStatement" },
                                 processes.toArray( new Object[0][] ) );
                case "%SYS.ProcessQuery:VariableByPid":
                case "SYS.Process:Variable":
                case "%SYSTEM.Process:Variable":
                    Job j = CacheDriver.JOBS.get( Integer.valueOf( (String) a[0] ) );
                    if (j == null)
                    {
                        throw new CacheException( "Process " + a[0] + " does not exist" );
                    }
                    return rows( new String[]{ "Name", "Value" }, new Object[][]{ { "$JOB", j.pid }, { "$NAMESPACE", j.namespace },
                        { "$USERNAME", j.user }, { "%routine", j.routine }, { "%sql", j.statement }, { "%autocommit", j.h2.getAutoCommit() },
                        { "%isolation", j.h2.getTransactionIsolation() } } );
                case "%SYS.LockQuery:List":
                case "%SYS.LockQuery:Detail":
                    List<Object[]> locks = new ArrayList<Object[]>();
                    for (String[] lock : locks())
                    {
                        if (a.length == 0 || lock[1].equals( a[0] ))
                        {
                            locks.add( new Object[]{ lock[0], lock[1], lock[4], lock[6], lock[7] } );
                        }
                    }
                    return rows( new String[]{ "Pid", "LockReference", "Mode", "Namespace", "Table" }, locks.toArray( new Object[0][] ) );
                case "%SYS.GlobalQuery:NameSpaceList":
                case "%Studio.Global:GlobalList":
                    return sql( "SELECT '^' || NAME || 'D' AS NAME, SQLSCHEMANAME || '.' || SQLTABLENAME AS TABLE_NAME, T.ROW_COUNT_ESTIMATE AS NODES"
                                + " FROM (" + CLASSES + ") C JOIN INFORMATION_SCHEMA.TABLES T ON T.TABLE_SCHEMA = C.SQLSCHEMANAME"
                                + " AND T.TABLE_NAME = C.SQLTABLENAME ORDER BY 1" );
                case "%SYS.GlobalQuery:Size":
                    return sql( "SELECT COALESCE(SUM(T.ROW_COUNT_ESTIMATE), 0) AS NODES, COUNT(*) AS GLOBALS FROM (" + CLASSES + ") C"
                                + " JOIN INFORMATION_SCHEMA.TABLES T ON T.TABLE_SCHEMA = C.SQLSCHEMANAME AND T.TABLE_NAME = C.SQLTABLENAME" );
            }
        }
        catch (SQLException | IllegalAccessException x)
        {
            throw new CacheException( x, x.getMessage() );
        }
        throw new CacheException( "Query " + cls + ":" + name + " does not exist" );
    }

    public void parseStatus(Dataholder status) throws CacheException
    {
        if (!"1".equals( status.toString() ))
        {
            throw new CacheException( status.toString() );
        }
    }

    public Statement createStatement() throws SQLException
    {
        return job.connection.createStatement();
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException
    {
        return job.connection.prepareStatement( sql );
    }

    public CallableStatement prepareCall(String sql) throws SQLException
    {
        return job.connection.prepareCall( sql );
    }

    public ObjectServerInfo getServerInfo()
    {
        ObjectServerInfo info = new ObjectServerInfo();
        info.cacheObjectVersion = System.getProperty( "cache.stub.version", "2007.1" );
        info.cacheSystemVersion = "Cache stand-in " + info.cacheObjectVersion + " on H2 " + org.h2.engine.Constants.FULL_VERSION;
        info.protocolServerVersion = info.protocolClientVersion = info.clientVersionSupported = "1";
        info.processNumber = String.valueOf( job.pid );
        info.isUnicode = "true";
        return info;
    }

    public CacheClass getCacheClass(String className) throws CacheException
    {
        Set<String> methods = new TreeSet<String>();
        for (String key : space( job.namespace ).methods.keySet())
        {
            if (key.startsWith( className + "." ))
            {
                methods.add( key.substring( className.length() + 1 ) );
            }
        }
        if (methods.isEmpty())
        {
            classTable( className );
            return new CacheClass( "%BuildIndices", "%PurgeIndices" );
        }
        return new CacheClass( methods.toArray( new String[0] ) );
    }

    public void close()
    {
        closed = true;
    }

    public boolean isLowLevelConnectionClosed() throws SQLException
    {
        return closed || job.h2.isClosed();
    }

    public CacheObject newCacheObject(String className)
    {
        return new ServerObject( this, className, null, new HashMap<String, Object>() );
    }

    public CacheObject openCacheObject(String className, String id) throws CacheException
    {
        try
        {
            switch (className)
            {
                case "%SYSTEM.Process":
                    if (!CacheDriver.JOBS.containsKey( Integer.valueOf( id ) ))
                    {
                        throw new CacheException( "Process " + id + " does not exist" );
                    }
                    return new ServerObject( this, className, id, new HashMap<String, Object>() );
                case "%Dictionary.ClassDefinition":
                    String[] table = classTable( id );
                    List<CacheObject> properties = new ArrayList<CacheObject>();
                    ResultSet columns = sql( "SELECT COLUMN_NAME, REMARKS FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?"
                                             + " ORDER BY ORDINAL_POSITION", table[0], table[1] );
                    while (columns.next())
                    {
                        properties.add( new ServerObject( this, "%Dictionary.PropertyDefinition", id + "||" + columns.getString( 1 ),
                            map( "Schema", table[0], "Table", table[1], "Name", columns.getString( 1 ).replace( "_", "" ),
                                 "SqlFieldName", columns.getString( 1 ), "Description", columns.getString( 2 ) ) ) );
                    }
                    return new ServerObject( this, className, id, map( "Schema", table[0], "Table", table[1], "Description", table[2],
                                                                       "Properties", properties ) );
                case "%Dictionary.CompiledTrigger":
                    String[] key = id.split( "\\|\\|" );
                    for (Map<String, Object> t : space( job.namespace ).triggers)
                    {
                        if (key.length == 2 && key[1].equalsIgnoreCase( ((String) t.get( "SqlName" )).replace( "_", "" ) )
                            && Pattern.matches( "(?i)" + Pattern.quote( key[0] ), className( (String) t.get( "Schema" ), (String) t.get( "Table" ) ) ))
                        {
                            return new ServerObject( this, className, id, new HashMap<String, Object>( t ) );
                        }
                    }
            }
        }
        catch (SQLException x)
        {
            throw new CacheException( x, x.getMessage() );
        }
        throw new CacheException( "Object " + className + " " + id + " does not exist" );
    }

    /**
     * The concurrency argument is ignored in this stub, unlike the vendor binding, which opens the
     * object with that concurrency mode.
     */
    public CacheObject openCacheObject(String className, String id, int concurrency) throws CacheException
    {
        return openCacheObject( className, id );
    }

    public CacheObject openCacheObject(String className, byte[] oid) throws CacheException
    {
        return openCacheObject( className, new String( oid ) );
    }

    public CacheObject openCacheObject(String className, byte[] oid, int concurrency) throws CacheException
    {
        return openCacheObject( className, new String( oid ) );
    }

    public boolean existsObject(String className, Id id)
    {
        try
        {
            openCacheObject( className, id.toString() );
            return true;
        }
        catch (CacheException x)
        {
            return false;
        }
    }

    /**
     * Deleting always fails in this stub, while the vendor binding deletes the object on the
     * server.
     */
    public void deleteObject(String className, Id id) throws CacheException
    {
        throw new CacheException( "Objects of " + className + " cannot be deleted on this server" );
    }

    public void deleteObject(String className, Id id, int concurrency) throws CacheException
    {
        deleteObject( className, id );
    }

    private Object instanceMethod(ServerObject o, String method) throws CacheException
    {
        try
        {
            switch (o.className + ":" + method)
            {
                case "%SYSTEM.Process:Terminate":
                    Job j = CacheDriver.JOBS.get( Integer.valueOf( o.id ) );
                    if (j == null)
                    {
                        throw new CacheException( "Process " + o.id + " does not exist" );
                    }
                    j.connection.close();
                    return 1;
                case "%Library.CharacterStream:Read":
                case "%Library.BinaryStream:Read":
                    return o.properties.get( "Content" );
                case "%Dictionary.ClassDefinition:%Save":
                    update( "COMMENT ON TABLE " + q( (String) o.properties.get( "Schema" ), (String) o.properties.get( "Table" ) ) + " IS ?",
                            o.properties.get( "Description" ) );
                    return 1;
                case "%Dictionary.PropertyDefinition:%Save":
                    update( "COMMENT ON COLUMN " + q( (String) o.properties.get( "Schema" ), (String) o.properties.get( "Table" ),
                                                      (String) o.properties.get( "SqlFieldName" ) ) + " IS ?", o.properties.get( "Description" ) );
                    return 1;
            }
        }
        catch (SQLException x)
        {
            throw new CacheException( x, x.getMessage() );
        }
        throw new CacheException( "Method " + o.className + ":" + method + " does not exist" );
    }

    /** The plan of a statement as the server's ShowPlan writes it, one line per step, from H2's EXPLAIN. */
    private String plan(String sql)
    {
        StringBuilder plan = new StringBuilder( "<plan>\n<sql>\n" ).append( xml( sql.replaceAll( "\\s+", " " ) ) ).append( "\n</sql>\n" );
        try
        {
            int[] cost = new int[1];
            String steps = steps( sql, cost );
            plan.append( "<cost value=\"" ).append( cost[0] ).append( "\"/>\n" ).append( xml( steps ) ).append( "For each row:\n Output the row.\n" );
        }
        catch (SQLException x)
        {
            plan.append( xml( x.getMessage() ) ).append( '\n' );
        }
        return plan.append( "</plan>" ).toString();
    }

    private String steps(String sql, int[] cost) throws SQLException
    {
        Matcher m = STEP.matcher( first( "EXPLAIN " + rewrite( sql ) )[0] );
        StringBuilder steps = new StringBuilder();
        while (m.find())
        {
            String table = m.group( 1 ) + "." + m.group( 2 ), comment = m.group( 3 );
            steps.append( steps.length() > 0 ? "For each row:\n " : "" ).append( "Read " );
            if (comment.endsWith( ".tableScan" ))
            {
                steps.append( "master map " ).append( table ).append( ".IDKEY, looping on all rows.\n" );
                cost[0] += Integer.parseInt( first( "SELECT ROW_COUNT_ESTIMATE FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?",
                                                    m.group( 1 ), m.group( 2 ) )[0] );
                continue;
            }
            int colon = comment.indexOf( ':' );
            String index = comment.substring( comment.indexOf( '.' ) + 1, colon < 0 ? comment.length() : colon );
            steps.append( index.startsWith( "PRIMARY_KEY" ) ? "master map " + table + ".IDKEY" : "index map " + table + "." + index )
                 .append( ", using the given " ).append( colon < 0 ? "" : comment.substring( colon + 1 ).trim() ).append( ".\n" );
            cost[0]++;
        }
        return steps.toString();
    }

    /** One line per lock held in any namespace: eight pieces, each behind a one-character prefix. */
    private String lockLines() throws SQLException
    {
        StringBuilder lines = new StringBuilder();
        for (String[] lock : locks())
        {
            for (int i = 0; i < lock.length; i++)
            {
                lines.append( i == 0 ? " " : "\u0013 " ).append( lock[i] );
            }
            lines.append( '\n' );
        }
        return lines.toString();
    }

    /** Locks of all namespaces: pid, reference (the table's global), waiting, waiting type, mode, count, namespace, table. */
    private List<String[]> locks() throws SQLException
    {
        Map<String, Job> byNamespace = new LinkedHashMap<String, Job>();
        for (Job j : jobs())
        {
            byNamespace.putIfAbsent( j.namespace, j );
        }
        List<String[]> locks = new ArrayList<String[]>();
        for (Job j : byNamespace.values())
        {
            JBindDatabase db = new JBindDatabase( j.connection );
            ResultSet rs = db.sql( "SELECT L.SESSION_ID, C.NAME, L.LOCK_TYPE, C.SQLSCHEMANAME || '.' || C.SQLTABLENAME FROM INFORMATION_SCHEMA.LOCKS L"
                                   + " JOIN (" + CLASSES + ") C ON C.SQLSCHEMANAME = L.TABLE_SCHEMA AND C.SQLTABLENAME = L.TABLE_NAME" );
            while (rs.next())
            {
                for (Job holder : jobs())
                {
                    if (holder.namespace.equals( j.namespace ) && holder.session == rs.getInt( 1 ))
                    {
                        locks.add( new String[]{ String.valueOf( holder.pid ), "^" + rs.getString( 2 ) + "D", "0", "", rs.getString( 3 ), "1",
                            j.namespace, rs.getString( 4 ) } );
                    }
                }
            }
        }
        return locks;
    }

    /** Routines of the namespace: its cached queries and its installed methods, with their source. */
    private Map<String, String> routines()
    {
        Map<String, String> routines = new LinkedHashMap<String, String>();
        Space space = space( job.namespace );
        space.queries.forEach( (name, sql) -> routines.put( name + ".INT", sql ) );
        space.methods.forEach( (name, sql) -> routines.put( name.substring( 0, name.lastIndexOf( '.' ) ) + ".1.INT", sql ) );
        return routines;
    }

    private String routineSource(String name)
    {
        String source = routines().get( name );
        return source != null ? source : routines().get( name + ".INT" );
    }

    private CacheObject stream(String className, String content)
    {
        return new ServerObject( this, className, null, map( "Content", content ) );
    }

    private static List<Job> jobs()
    {
        synchronized (CacheDriver.JOBS)
        {
            return new ArrayList<Job>( CacheDriver.JOBS.values() );
        }
    }

    /** Schema, name and remarks of a table named "schema.table" or "table" (schema SQLUSER). */
    private String[] table(Object name) throws SQLException, CacheException
    {
        String n = String.valueOf( name ).replace( "\"", "" );
        int dot = n.lastIndexOf( '.' );
        String[] table = first( "SELECT TABLE_SCHEMA, TABLE_NAME, REMARKS FROM INFORMATION_SCHEMA.TABLES" + OF_TABLE,
                                dot < 0 ? "SQLUSER" : n.substring( 0, dot ), n.substring( dot + 1 ) );
        if (table == null)
        {
            throw new CacheException( "Table '" + name + "' not found" );
        }
        return table;
    }

    /** The table of a class, named "User.Table" or "Schema.Table" with "_" dropped. */
    private String[] classTable(String className) throws CacheException
    {
        try
        {
            String[] table = first( "SELECT SQLSCHEMANAME, SQLTABLENAME, DESCRIPTION FROM (" + CLASSES + ") WHERE UPPER(NAME) = UPPER(?)"
                                    + " OR UPPER(REPLACE(SQLSCHEMANAME, '_', '') || '.' || REPLACE(SQLTABLENAME, '_', '')) = UPPER(?)",
                                    className, className );
            if (table == null)
            {
                throw new CacheException( "Class '" + className + "' does not exist" );
            }
            return table;
        }
        catch (SQLException x)
        {
            throw new CacheException( x, x.getMessage() );
        }
    }

    private static String className(String schema, String table)
    {
        return (schema.equalsIgnoreCase( "SQLUSER" ) ? "User" : schema.replace( "_", "" )) + "." + table.replace( "_", "" );
    }

    private ResultSet sql(String sql, Object... params) throws SQLException
    {
        PreparedStatement statement = job.h2.prepareStatement( sql );
        for (int i = 0; i < params.length; i++)
        {
            statement.setObject( i + 1, params[i] );
        }
        statement.closeOnCompletion();
        return statement.executeQuery();
    }

    private String[] first(String sql, Object... params) throws SQLException
    {
        try (ResultSet rs = sql( sql, params ))
        {
            if (!rs.next())
            {
                return null;
            }
            String[] row = new String[rs.getMetaData().getColumnCount()];
            for (int i = 0; i < row.length; i++)
            {
                row[i] = rs.getString( i + 1 );
            }
            return row;
        }
    }

    private int update(String sql, Object... params) throws SQLException
    {
        try (PreparedStatement statement = job.h2.prepareStatement( sql ))
        {
            for (int i = 0; i < params.length; i++)
            {
                statement.setObject( i + 1, params[i] );
            }
            return statement.executeUpdate();
        }
    }

    /** A result set of the given rows; a column name ending in "#" holds integers. */
    private static ResultSet rows(String[] columns, Object[]... rows)
    {
        SimpleResultSet rs = new SimpleResultSet();
        for (String c : columns)
        {
            rs.addColumn( c.replace( "#", "" ), c.endsWith( "#" ) ? Types.INTEGER : Types.VARCHAR, c.endsWith( "#" ) ? 10 : 255, 0 );
        }
        for (Object[] row : rows)
        {
            rs.addRow( row );
        }
        return rs;
    }

    /** The quoted schema and name of a table ("schema.table" or "table"). */
    private String qt(Object name) throws SQLException, CacheException
    {
        String[] table = table( name );
        return q( table[0], table[1] );
    }

    private static String q(String... names)
    {
        StringBuilder quoted = new StringBuilder();
        for (int i = 0; i < names.length; i++)
        {
            quoted.append( i > 0 ? "." : "" ).append( '"' ).append( names[i].replace( "\"", "\"\"" ) ).append( '"' );
        }
        return quoted.toString();
    }

    private static String xml(String text)
    {
        return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" );
    }

    private static Map<String, Object> map(Object... keysAndValues)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2)
        {
            map.put( (String) keysAndValues[i], keysAndValues[i + 1] );
        }
        return map;
    }

    /** A server object: its class, id and properties; its methods are answered by the session that opened it. */
    public static final class ServerObject implements CacheObject
    {
        private final JBindDatabase db;
        private final String className;
        private final String id;
        private final Map<String, Object> properties;

        ServerObject(JBindDatabase db, String className, String id, Map<String, Object> properties)
        {
            this.db = db;
            this.className = className;
            this.id = id;
            this.properties = properties;
        }

        public Database getDatabase()
        {
            return db;
        }

        public Object newJavaInstance() throws CacheException
        {
            String name = className.replace( "%", "" ).replaceFirst( "^Library\\.", "" );
            try
            {
                return Class.forName( "com.selberix.classes." + name ).getConstructor( CacheObject.class ).newInstance( this );
            }
            catch (ReflectiveOperationException x)
            {
                throw new CacheException( x, "no Java class for " + className );
            }
        }

        /**
         * The arguments and flag are ignored in this stub and the answer depends only on class and
         * method name, unlike the vendor binding, which passes the arguments to the server's
         * method.
         */
        public Dataholder runInstanceMethod(String method, Dataholder[] args, int flag) throws CacheException
        {
            return new Dataholder( db.instanceMethod( this, method ) );
        }

        public CacheClass getCacheClass() throws CacheException
        {
            return db.getCacheClass( className );
        }

        public Dataholder getProperty(int node, int sub, int flag, String name)
        {
            return new Dataholder( properties.get( name ) );
        }

        public void setProperty(int node, int sub, int slot, int flag, String name, Dataholder value)
        {
            properties.put( name, value.getObject() );
        }
    }
}
