package de.melbedor.cachemonitor.core;

import com.selberix.MachineInfo;
import com.selberix.VersionInfo;
import com.selberix.cache.CacheObject;
import com.selberix.cache.Dataholder;
import com.selberix.cache.jbind.JBindDatabase;
import com.selberix.classes.BinaryStream;
import com.selberix.classes.CharacterStream;
import com.selberix.classes.Dictionary.ClassDefinition;
import com.selberix.classes.Dictionary.CompiledTrigger;
import com.selberix.classes.Dictionary.PropertyDefinition;
import com.selberix.classes.RelationshipObject;
import com.selberix.jdbc.CacheConnection;
import com.selberix.jdbc.CacheDriver;
import com.selberix.objects.CacheDatabase;
import com.selberix.objects.CacheException;
import com.selberix.objects.CacheQuery;
import com.selberix.objects.Database;
import com.selberix.objects.Id;
import com.selberix.objects.ObjectServerInfo;

import de.melbedor.cachemonitor.config.Namespace;
import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.metaengine.schema.Trigger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdesktop.swingx.JXLoginDialog;
import org.jdesktop.swingx.JXLoginPanel;
import org.jdesktop.swingx.auth.LoginService;
import org.jdesktop.swingx.auth.UserNameStore;

public final class CacheConnectionManager
{
    private Map connections = new HashMap();

    private static final String lockMethodSql =
        "CREATE METHOD CM.M1() " +
        " RETURNS %GlobalCharacterStream " +
        " LANGUAGE COS " +
        " { " +
        "    SET outStream = ##class(%GlobalCharacterStream).%New() " +
        "    SET c=\"\" " +
        "    DO list^%Wslocks(,.d,.c) " +
        "    SET lockCount=$Length(d,$$del1^%Wprim) " +
        "    FOR index=1:1:lockCount-1 { " +
        "        DO outStream.WriteLine($PIECE(d,$$del1^%Wprim,index)) " +
        "    } " +
        "    quit outStream " +
        " }";

    private static final String showPlanMethodSql =
        "CREATE METHOD CM.M2(IN sql %String) " +
        " RETURNS %GlobalCharacterStream " +
        " LANGUAGE COS " +
        " { " +
        "    quit:$get(sql)=\"\" \"\" " +
        "    kill %plan\n " +
        "    set outStream = ##class(%GlobalCharacterStream).%New() " +
        "    set sql(1)=sql,sql=1 " +
        "    do ShowPlan^%apiSQL(.sql,1) " +
        "    set nSub = 1,line = \"\" " +
        "    set to = +$g(%plan)+1 " +
        "    while nSub<to " +
        "     { " +
        "       set line = $g(%plan(nSub)) " +
        "       do outStream.WriteLine(line) " +
        "       set nSub = nSub + 1 " +
        "    } " +
        "    kill %plan\n " +
        "    quit outStream " +
        " }";

    private static final String routineMethodSql =

        "CREATE METHOD CM.M3(IN routine %String) " +
        "  RETURNS %GlobalCharacterStream " +
        "  LANGUAGE COS " +
        "  { " +
        "   Set retValue = ##class(%GlobalBinaryStream).%New() " +
        "   Set manager = ##class(%Library.RoutineMgr).%OpenId(routine) " +
        "   Do manager.Code.Rewind() " +
        "   Do retValue.CopyFrom(manager.Code) " +
        "   Quit retValue " +
        "  }";

    static
    {
        try
        {
            try
            {
                DriverManager.registerDriver( new CacheDriver() );
            }
            catch (Exception x)
            {
                ErrorHandler.showException( x );
            }

            Field declaredField = MachineInfo.class.getDeclaredField( "exeName" );
            declaredField.setAccessible( true );
            declaredField.set( MachineInfo.class, "Caché Monitor (0.34)" );

        }
        catch (Exception x)
        {
            x.printStackTrace();
        }
    }

    public void closeAll() throws SQLException, CacheException
    {
        for (Iterator iterator = connections.keySet().iterator(); iterator.hasNext();)
        {
            Server server = (Server) iterator.next();
            closeHolder( (ConnectionHolder)connections.get( server ) );
        }
        connections.clear();
    }

    private void closeHolder(ConnectionHolder holder)
        throws CacheException, SQLException
    {
        if (holder.database != null && !holder.database.isLowLevelConnectionClosed())
        {
            holder.database.close();
            holder.database = null;
        }
        if (holder.connection != null && !holder.connection.isClosed())
        {
            holder.connection.close();
            holder.connection = null;
        }
    }

    public String getGlobalSize(Server server, String namespace) throws Exception
    {

        Database database = getDatabase( server );
        Dataholder databaseEntry = database.runClassMethod( "%Library.CMUtilities",
                                                            "GetGlobalSize",
                                                            new Dataholder[]{
                                                                    new Dataholder( "^CacheTemp" ),
                                                                    new Dataholder( "" )
                                                            },
                                                            0 );
        return databaseEntry.getString();

    }

    public void startService(Server server) throws IOException
    {
        Runtime.getRuntime().exec( "net start Cache_e-_cachesys" );
    }

    public void stopService(Server server) throws IOException
    {
        Runtime.getRuntime().exec( "net stop Cache_e-_cachesys" );
    }


    public Database toDatabase(Connection connection) throws Exception
    {
        return CacheDatabase.getDatabase( connection );
    }

    public Database getDatabase(Server server) throws Exception
    {
        return getNamespaceDatabase( server, server.getDefaultNamespace() );
    }

    public Database getNamespaceDatabase(Server server, String namespace)
            throws SQLException, CacheException, InterruptedException
    {
        if (connections.containsKey( server ))
        {

            ConnectionHolder holder = (ConnectionHolder) connections.get( server );
            if (namespace.equalsIgnoreCase( holder.namespace ))
            {
                return holder.database;
            }
            else
            {
                closeHolder( holder );
            }
        }
        openConnection( server, namespace );


        return ((ConnectionHolder) connections.get( server )).database;
    }

    public Connection openConnection(Server server, String namespace)
            throws SQLException, CacheException, InterruptedException
    {
        if (connections.containsKey( server ))
        {

            ConnectionHolder holder = (ConnectionHolder) connections.get( server );
            if (null != holder.connection &&
                namespace.equalsIgnoreCase( holder.namespace ) &&
                !holder.connection.isClosed())
            {
                return holder.connection;
            }
            else
            {
                closeHolder( holder );
            }
        }
        String url = server.getUrl() + namespace;
        Connection c;

        if (hasNoCredentials( server ))
        {
            c = connectWithLoginDialog( url, server );
        }
        else
        {
            c = connectDirect( server, url );
        }
        ConnectionHolder holder = new ConnectionHolder();
        holder.namespace = namespace;
        connections.put( server, holder );
        holder.connection = (CacheConnection) c;
        holder.namespace = namespace;
        holder.database = (JBindDatabase) CacheDatabase.getDatabase( holder.connection );

        return c;
    }

    private Connection connectDirect(Server server, String url)
            throws SQLException
    {
        return DriverManager.getConnection( url, server.getUser(), server.getPasswd() );
    }

    public void removeEntry(String namepsace) throws SQLException
    {
        // The holders are kept per Server, so the logical name is first resolved to its Server
        Server server = MainController.getInstance().getServer( namepsace );
        ConnectionHolder holder = (ConnectionHolder) connections.get( server );
        if (null == holder)
        {
            return;
        }
        if (null != holder.connection)
        {
            holder.connection.close();
        }
        connections.remove( server );
    }

    public String getRoutineSource( Server server, String namespace, String name ) throws Exception
    {
        Database database = getNamespaceDatabase( server, namespace );
        Dataholder dataholder = null;
        try
        {
            dataholder = database.runClassMethod( "CM.methM3", "M3",
                                                  new Dataholder[]{ new Dataholder( name ) }, 1 );
        }
        catch (CacheException x)
        {
            createRoutineMethod( server, namespace );
            MainController.getInstance().statusBar.showMessage( "Caché Monitor utilities on selected server created" );
            dataholder = database.runClassMethod( "CM.methM3", "M3",
                                                  new Dataholder[]{ new Dataholder( name ) }, 1 );
        }

        CacheObject cacheObject = dataholder.getCacheObject();
        if (cacheObject == null)
        {
            return null;
        }
        BinaryStream binaryStream = (BinaryStream) cacheObject.newJavaInstance();

        BufferedReader reader = new BufferedReader( new InputStreamReader( binaryStream.getInputStream() ) );
        StringBuffer buffer = new StringBuffer();
        String line = reader.readLine();
        while (null != line)
        {
            buffer.append( line ).append( "\n" );
            line = reader.readLine();
        }
        reader.close();
        return buffer.toString();

    }

    public String getQueryPlan(Connection connection, String namespace, String queryString) throws Exception
    {

        Database database = CacheDatabase.getDatabase( connection );
        Dataholder dataholder = null;
        try
        {
            JBindDatabase db = (JBindDatabase) database;
            dataholder = db.runClassMethod( "CM.methM2", "M2",
                                            new Dataholder[]{ new Dataholder( queryString ) }, 1 );
        }
        catch (CacheException x)
        {
            createShowPlanMethod( connection );
            MainController.getInstance().statusBar.showMessage( "Caché Monitor utilities on selected server created" );
            dataholder = ((JBindDatabase) database).runClassMethod( "CM.methM2", "M2",
                                                                    new Dataholder[]{ new Dataholder( queryString ) }, 1 );
        }

        CacheObject cacheObject = dataholder.getCacheObject();
        if (cacheObject == null)
        {
            System.out.println( "null" );
            return "";
        }
        CharacterStream characterStream = (CharacterStream) cacheObject.newJavaInstance();

        BufferedReader reader = new BufferedReader( characterStream.getReader() );
        StringBuffer buffer = new StringBuffer();
        String line = reader.readLine();
        while (null != line)
        {
            buffer.append( line );
            line = reader.readLine();

        }
        return buffer.toString();
    }

    public String startPatrol( Server server ) throws Exception
    {
        final Dataholder[] dataholders = new Dataholder[]{
                new Dataholder( "rate" ),
                new Dataholder( "100" ),
                new Dataholder( "1" )
        };
        Dataholder string = getDatabase( server ).runClassMethod( "%SYSTEM.MonitorTools.BMC", "StartPatrol", dataholders, 0 );
        return string.getString();
    }

    public String stopPatrol( Server server ) throws Exception
    {
        return getDatabase( server ).runClassMethod( "%SYSTEM.MonitorTools.BMC",
                                                     "StopPatrol",
                                                     new Dataholder[0], 0 ).getString();
    }

    public String compile(Server server, String name) throws Exception
    {

        return getDatabase( server ).runClassMethod( "%SYSTEM.OBJ",
                                                     "Compile",
                                                     new Dataholder[]{ new Dataholder( name ) }, 0 ).getString();

    }

    public CacheConnection reconnect( Server server, CacheConnection connection, String namespace ) throws Exception
    {
        if (null != connection)
        {
            connection.close();
        }
        String url = server.getUrl() + namespace;
        CacheConnection c;

        if (hasNoCredentials( server ))
        {
            c = (CacheConnection) connectWithLoginDialog( url, server );
        }
        else
        {
            c = (CacheConnection) connectDirect( server, url );
        }
        return c;
    }

    public String getServerInfo( Server server ) throws Exception
    {
        Database databaseEntry = getDatabase( server );
        StringBuilder buffer = new StringBuilder();
        ObjectServerInfo info = databaseEntry.getServerInfo();
        buffer.append( info.cacheSystemVersion ).append( '\n' );
        buffer.append( "Object Version:" ).append( "\t" ).append( info.cacheObjectVersion ).append( '\n' );
        buffer.append( "Protocol Server Version:" ).append( '\t' ).append( info.protocolServerVersion ).append( '\n' );
        buffer.append( "Protocol Client Version:" ).append( '\t' ).append( info.protocolClientVersion ).append( '\n' );
        buffer.append( "Process Number:" ).append( '\t' ).append( info.processNumber ).append( '\n' );
        buffer.append( "is Unicode:" ).append( "\t\t" ).append( info.isUnicode ).append( '\n' );
        buffer.append("Client Version supported:").append('\t').append(info.clientVersionSupported).append('\n');
        buffer.append("Driver Version:").append("\t\t").append(VersionInfo.getClientVersion());
        server.setServerversion(info.cacheObjectVersion);
        return buffer.toString();

    }

    public String getSystemInfo( Server server ) throws Exception
    {
        return getDatabase( server ).runClassMethod( "%SYSTEM.Server", " %SYSTEM.", new Dataholder[0], 0 ).getString();
    }

    public Namespace[] getNamespaces( Server server ) throws Exception
    {
        ResultSet resultSet = queryNamespaces( server );
        List server1 = new ArrayList();
        while (resultSet.next())
        {
            String text = resultSet.getString( "Namespace" );
            if (!server.isShowSystemsObjects() && (text.equals( "%CACHELIB" ) || text.equals( "%SYS" )))
            {
                continue;
            }
            Namespace namespace = new Namespace();
            namespace.setNamespaceName( text );
            server1.add( namespace );
        }
        resultSet.close();
        return (Namespace[]) server1.toArray( new Namespace[server1.size()] );
    }

    public ResultSet queryNamespaces( Server server ) throws Exception
    {
        Database databaseEntry = getDatabase( server );
        CacheQuery query = new CacheQuery( databaseEntry, "%Library.RoutineMgr", "NamespaceList" );
        return query.execute();
    }

    public ResultSet querySqlViewInfo( Server server, String namespace, String viewName )
            throws Exception
    {
        Database databaseEntry = getNamespaceDatabase( server, namespace );
        CacheQuery catalog = new CacheQuery( databaseEntry, "%Library.SQLCatalog", "SQLViewInfo" );
        return catalog.execute( new Object[]{ viewName } );
    }


    public ResultSet queryFields( Server server, String namespace, String pkg, String tableName )
            throws Exception
    {
        Database dbe = getNamespaceDatabase( server, namespace );
        CacheQuery catalog = new CacheQuery( dbe, "%SQL.Manager.Catalog", "Fields" );
        return catalog.execute( new Object[]{ pkg, tableName } );
    }

    public ResultSet queryIndices( Server server, String namespace, String pkg, String tableName )
            throws Exception
    {

        Database dbe = getNamespaceDatabase( server, namespace );
        CacheQuery catalog = new CacheQuery( dbe, "%SQL.Manager.Catalog", "Indices" );
        return catalog.execute( new Object[]{ pkg, tableName } );
    }

    public String getGlobalQuerySize( Server server, String namespace, String name, String tableName )
            throws Exception
    {
        Database dbe = getNamespaceDatabase( server, namespace );

        CacheQuery catalog = new CacheQuery( dbe, "%SYS.GlobalQuery", "Size" );
        ResultSet resultSet = catalog.execute( new Object[]{ namespace, "", "", Boolean.valueOf( false ), Integer.valueOf( 0 ) } );
        resultSet.next();
        String retValue = resultSet.getString( 1 );
        return retValue;
    }


    public String getCurrentTableExtentSize( Server server,
                                             String namespace,
                                             String pkg,
                                             String tableName )
            throws Exception
    {
        Database dbe = getNamespaceDatabase( server, namespace );
        Dataholder retValue =
                dbe.runClassMethod( "%SQL.Manager.Catalog",
                                    "GetCurrentTableExtentSize",
                                    new Dataholder[]{ new Dataholder( pkg ), new Dataholder( tableName ) },
                                    0 );
        return retValue.getString();
    }

    public String getCalcTableExtentSize( Server server,
                                          String namespace,
                                          String pkg,
                                          String tableName )
            throws Exception
    {
        Database dbe = getNamespaceDatabase( server, namespace );
        Dataholder retValue =
                dbe.runClassMethod( "%SQL.Manager.Catalog",
                                    "GetCalcTableExtentSize",
                                    new Dataholder[]{ new Dataholder( pkg ), new Dataholder( tableName ) },
                                    0 );
        return retValue.getString();
    }


    public ResultSet queryFieldCurrentSelectivity( Server server,
                                                   String namespace,
                                                   String pkg, String tableName )
            throws Exception
    {
        Database dbe = getNamespaceDatabase( server, namespace );
        CacheQuery catalog = new CacheQuery( dbe, "%SQL.Manager.Catalog", "FieldCurrentSelectivity" );
        ResultSet resultSet = catalog.execute( new Object[]{ pkg, tableName } );
        return resultSet;
    }

    public ResultSet queryFieldCalcSelectivity( Server server, String namespace,
                                                String pkg, String tableName )
            throws Exception
    {
        Database dbe = getNamespaceDatabase( server, namespace );
        CacheQuery catalog = new CacheQuery( dbe, "%SQL.Manager.Catalog", "FieldCalcSelectivity" );

        ResultSet resultSet = catalog.execute( new Object[]{ pkg, tableName } );
        return resultSet;
    }


    public List getProjects( Server server ) throws Exception
    {
        Database dbe = getDatabase( server );
        CacheQuery catalog = new CacheQuery( dbe, "%Studio.Project", "ProjectList" );
        ResultSet resultSet = catalog.execute();
        List modules = new ArrayList();
        while (resultSet.next())
        {
            modules.add( resultSet.getString( "Name" ) );
        }
        resultSet.close();
        return modules;
    }

    public ResultSet queryRoutines( Server server, String namespace )
            throws Exception
    {
        Database dbe = getNamespaceDatabase( server, namespace );
        CacheQuery catalog = new CacheQuery( dbe, "%Library.Routine", "RoutineList" );
        return catalog.execute();
    }

    public List getSqlCodes( Server server ) throws Exception
    {
        Database dbe = getDatabase( server );
        CacheQuery catalog = new CacheQuery( dbe, "%Library.SQLCatalog", "SQLCODEList" );
        ResultSet resultSet = catalog.execute();
        List tableList = new ArrayList();
        while (resultSet.next())
        {
            tableList.add( resultSet.getString( "SQLCODE" ) + "/" + resultSet.getString( "DESCRIPTION" ) );
        }
        resultSet.close();
        return tableList;
    }


    public ResultSet queryCachedQueries( Server server, String namespace ) throws Exception
    {
        Database dbe = getNamespaceDatabase( server, namespace );
        CacheQuery catalog = new CacheQuery( dbe, "%SQL.Manager.Catalog", "CachedQueryInfo" );
        return catalog.execute( new Object[]{ "SQLUser" } );
    }

    public ResultSet queryTables( Server server, String namespace )
            throws Exception
    {
        Database dbe = getDatabase( server );
        CacheQuery catalog = new CacheQuery( dbe, "%Library.SQLCatalog", "SQLTables" );
        return catalog.execute();
    }


    public List getSchemas( Server server, String namespace ) throws Exception
    {
        Database dbe = getNamespaceDatabase( server, namespace );

        CacheQuery catalog = new CacheQuery( dbe, "%SQL.Manager.Catalog", "Schemas" );
        List tableList = new ArrayList();
        ResultSet resultSet = catalog.execute();
        while (resultSet.next())
        {
            tableList.add( resultSet.getString( 1 ) );
        }
        resultSet.close();
        return tableList;
    }


    public ResultSet queryTriggers( Server server, String namespacestring, String tableName, String name )
            throws Exception
    {

        Database dbe = getNamespaceDatabase( server, namespacestring );

        CacheQuery catalog = new CacheQuery( dbe, "%SQL.Manager.Catalog", "Triggers" );
        return catalog.execute( new Object[]{ tableName, name } );
    }

    public ResultSet queryProcedures( Server server, String namespace )
            throws Exception
    {
        Database dbe = getNamespaceDatabase( server, namespace );
        CacheQuery catalog = new CacheQuery( dbe, "%SQL.Manager.Catalog", "Procedures" );
        ResultSet resultSet = catalog.execute();
        return resultSet;

    }

    public ResultSet queryProcedureInfo( Server server, String namespace, String tableName, String name )
            throws Exception
    {

        Database dbe = getNamespaceDatabase( server, namespace );
        CacheQuery catalog = new CacheQuery( dbe, "%SQL.Manager.Catalog", "ProcedureInfo" );
        return catalog.execute( new Object[]{ tableName, name } );
    }


    public ResultSet queryProcesses( Server server ) throws Exception
    {
        Database dbe = getDatabase( server );

        if (server.isServerVersionGreater50())
        {
            CacheQuery catalog = new CacheQuery( dbe, "%SYS.ProcessQuery", "CONTROLPANEL" );
            return catalog.execute( new Object[]{ "*" } );
        }
        else if(server.isServerVersion5_X())
        {
            CacheQuery catalog = new CacheQuery( dbe, "SYS.Process", "CONTROLPANEL" );
            return catalog.execute( new Object[]{ "*" } );
        }
        else
        {
            CacheQuery catalog = new CacheQuery( dbe, "%SYSTEM.Process", "CONTROLPANEL" );
            return catalog.execute( new Object[]{ "*" } );
        }
    }

    public ResultSet queryProcessVariables( Server server, String pid ) throws Exception
    {
        Database dbe = getDatabase( server );
        if (server.isServerVersionGreater50())
        {
            CacheQuery catalog = new CacheQuery( dbe, "%SYS.ProcessQuery", "VariableByPid" );
            return catalog.execute( new Object[]{ pid, "" } );
        }
        else if(server.isServerVersion5_X())
        {
            CacheQuery catalog = new CacheQuery( dbe, "SYS.Process", "Variable" );
            return catalog.execute( pid, null );
        }
        else
        {
            CacheQuery catalog = new CacheQuery( dbe, "%SYSTEM.Process", "Variable" );
            return catalog.execute( pid, null );
        }

    }


    public Object queryConstraints(Server server, String namespace, String pkg, String tableName) throws Exception
    {
        Database database = getNamespaceDatabase( server, namespace );
        CacheQuery catalog = new CacheQuery( database, "%SQL.Manager.Catalog", "Constraints" );
        return catalog.execute( new Object[]{ pkg, tableName } );
    }


    public String tuneTable(Server server, String namespacestring, String tableName) throws Exception
    {
        Database database = getNamespaceDatabase( server, namespacestring );
        Dataholder[] dataholders = database.runClassMethod( "%SYSTEM.SQL",
                                                            "TuneTable",
                                                            new int[]{ 4 },
                                                            new Dataholder[]{
                                                                    new Dataholder( tableName ),
                                                                    new Dataholder( true ),
                                                                    new Dataholder( false ),
                                                                    new Dataholder( "Msg" ),
                                                                    new Dataholder( true )
                                                            },
                                                            0 );
        return dataholders[0].toString();
    }

    public String tuneTableOn( Connection connection, String s ) throws Exception
    {
        JBindDatabase database = (JBindDatabase) CacheDatabase.getDatabase( connection );
        Dataholder[] dataholders = database.runClassMethod( "%SYSTEM.SQL",
                                                            "TuneTable",
                                                            new int[]{ 4 },
                                                            new Dataholder[]{
                                                                    new Dataholder( s ),
                                                                    new Dataholder( true ),
                                                                    new Dataholder( false ),
                                                                    new Dataholder( "Msg" ),
                                                                    new Dataholder( true )
                                                            },
                                                            0 );
        return dataholders[0].toString();
    }

    public String queryToTable(Server server, String namespacestring, String tableName, String selectString) throws Exception
    {

        Database database = getNamespaceDatabase( server, namespacestring );
        Dataholder[] dataholders = database.runClassMethod( "%SYSTEM.SQL",
                                                            "QueryToTable",
                                                            new int[]{ 3 },
                                                            new Dataholder[]{
                                                                    new Dataholder( selectString ),
                                                                    new Dataholder( tableName ),
                                                                    new Dataholder( false ),
                                                                    new Dataholder( "" )
                                                            },
                                                            0 );
        return dataholders[0].toString();
    }

    public String purgeForTable(Server server, String namespacestring, String tableName) throws Exception
    {
        Database database = getNamespaceDatabase( server, namespacestring );
        Dataholder[] dataholders = database.runClassMethod( "%SYSTEM.SQL",
                                                            "PurgeForTable",
                                                            null,
                                                            new Dataholder[]{
                                                                    new Dataholder( tableName ),
                                                            },
                                                            0 );
        return dataholders[0].toString();
    }

    public String purgeForRoutine(Server server, String namespacestring, String tableName) throws Exception
    {
        Database database = getNamespaceDatabase( server, namespacestring );
        Dataholder dataholder = database.runClassMethod( "%SYSTEM.SQL",
                                                         "PurgeForRoutine",
                                                         new Dataholder[]{
                                                                 new Dataholder( tableName ),
                                                         },
                                                         0 );
        return dataholder.toString();
    }

    public String getClassesFromCsr(
            Server server, String namespaceString,
            String routineName ) throws Exception
    {
        Database database = getNamespaceDatabase( server, namespaceString );
        Dataholder dataholder = database.runClassMethod( "%Library.RoutineMgr",
                                                         "getClassesFromCSR",
                                                         new Dataholder[]{
                                                                 new Dataholder( routineName ),
                                                         },
                                                         0 );
        return dataholder.toString();
    }

    public String dropTable(Server server, String namespacestring, String tableName) throws Exception
    {

        Database database = getNamespaceDatabase( server, namespacestring );
        Dataholder[] dataholders = database.runClassMethod( "%SYSTEM.SQL",
                                                            "DropTable",
                                                            new int[]{ 3, 4 },
                                                            new Dataholder[]{
                                                                    new Dataholder( tableName ),
                                                                    new Dataholder( true ),
                                                                    new Dataholder( -1 ),
                                                                    new Dataholder( -1 )
                                                            },
                                                            0 );
        return dataholders[0].toString();
    }

    public String getCachedQueryInfo(Server server, String namespacestring, String queryString) throws Exception
    {
        Dataholder[] dataholders;
        if (server.isServerVersionGreater50())
        {
            Database database = getNamespaceDatabase( server, namespacestring );
            dataholders = database.runClassMethod( "%SQL.Manager.Catalog",
                                                   "GetCachedQueryInfo",
                                                   new int[]{ 2, 3, 4, 5, 0 },
                                                   new Dataholder[]{

                                                           new Dataholder( queryString ),
                                                           Dataholder.create( new Timestamp( System.currentTimeMillis() ) ),
                                                           Dataholder.create( new Timestamp( System.currentTimeMillis() ) ),
                                                           Dataholder.create( null ),
                                                           Dataholder.create( null )
                                                   },
                                                   0 );
            return dataholders[1].toString();
        }
        else
        {
            Database database = getNamespaceDatabase( server, namespacestring );
            dataholders = database.runClassMethod( "%SQL.Manager.Catalog",
                                                   "GetCachedQueryInfo",
                                                   new int[]{ 2, 3, 4, 5, 6 },
                                                   new Dataholder[]{

                                                           new Dataholder( queryString ),
                                                           Dataholder.create( new Timestamp( System.currentTimeMillis() ) ),
                                                           Dataholder.create( new Timestamp( System.currentTimeMillis() ) ),
                                                           Dataholder.create( null ),
                                                           Dataholder.create( null ),
                                                           Dataholder.create( null )
                                                   },
                                                   0 );
            return dataholders[0].toString();
        }

    }


    public Object buildIndices( Server server, String namespaceString, String tableName )
            throws Exception
    {
        tableName = tableName.replaceAll( "_", "" );
        if (tableName.startsWith( "SQLUser" ))
        {
            int startIndex = tableName.indexOf( '.' );
            tableName = "User" + tableName.substring( startIndex );
        }
        Database database = getNamespaceDatabase( server, namespaceString );

        database.runClassMethod( tableName,
                                 "%PurgeIndices",
                                 new Dataholder[0], 0 );
        return database.runClassMethod( tableName,
                                        "%BuildIndices",
                                        new Dataholder[0], 0 ).toString();

    }


    public String terminateProcess( Server server, String pid ) throws Exception
    {
        Database dbe = getDatabase( server );
        com.selberix.classes.SYSTEM.Process process = (com.selberix.classes.SYSTEM.Process)
                com.selberix.classes.SYSTEM.Process.open( dbe, new Id( pid ) );

        return process.terminate().getString();
    }


    public Object queryClassInfo(Server server, String namespaceString) throws Exception
    {
        if (server.isServerVersionGreater50())
        {
            Database dbe = getNamespaceDatabase( server, namespaceString );
            Statement statement = dbe.createStatement();
            return statement.executeQuery( "SELECT * FROM %Dictionary.ClassDefinition" );
        }
        else
        {
            Database dbe = getNamespaceDatabase( server, namespaceString );
            CacheQuery catalog = new CacheQuery( dbe, "%Library.ClassDefinition", "ClassInfo" );
            return catalog.execute( "*" );
        }
    }


    public Trigger getTrigger( Connection connection, String schema, String table, String name ) throws Exception
    {

        Database database = toDatabase( connection );
        if (schema == null || schema.equalsIgnoreCase( "SQLUser" ))
        {
            schema = "User";
        }
        schema = schema.replace( "_", "" );
        table = table.replace( "_", "" );
        name = name.replace( "_", "" );
        CompiledTrigger compiledTrigger = (CompiledTrigger)
                CompiledTrigger._open( database, new Id( schema + "." + table + "||" + name ) );

        Trigger trigger = new Trigger();
        trigger.setBody( compiledTrigger.getCode() );
        trigger.setTriggerName( compiledTrigger.getSqlName() );
        trigger.setEvents( compiledTrigger.getEvent() );
        trigger.setTiming( compiledTrigger.getTime() );
        trigger.setOrder( compiledTrigger.getOrder().intValue() );
        return trigger;

    }

    public void setClassDescription(
            Connection connection,
            String schema,
            String table,
            String description
    ) throws Exception
    {
        Database database = toDatabase( connection );
        Dataholder[] dataholders = database.runClassMethod( "%SQL.Manager.API",
                                                            "FindClassName",
                                                            new int[0],
                                                            new Dataholder[]{
                                                                    new Dataholder( schema + "." + table ),
                                                            },
                                                            0 );
        String className = dataholders[0].toString();
        ClassDefinition classDefinition =
                (ClassDefinition) ClassDefinition._open( database, new Id( className ) );
        classDefinition.setDescription( description );
        classDefinition._save();
    }

    public void setFieldDescription(
            Connection connection,
            String schema,
            String table,
            String field,
            String description
    ) throws Exception
    {
        Database database = toDatabase( connection );
        Dataholder[] dataholders = database.runClassMethod( "%SQL.Manager.API",
                                                            "FindClassName",
                                                            new int[0],
                                                            new Dataholder[]{
                                                                    new Dataholder( schema + "." + table ),
                                                            },
                                                            0 );
        String className = dataholders[0].toString();
        ClassDefinition classDefinition =
                (ClassDefinition) ClassDefinition._open( database, new Id( className ) );
        RelationshipObject properties = classDefinition.getProperties();
        final int propCount = properties._count();
        for (int i = 1; i <= propCount; i++)
        {
            PropertyDefinition propertyDefinition = (PropertyDefinition) properties.get( i );
            String sqlFieldName = propertyDefinition.getSqlFieldName();
            if ((null == sqlFieldName && propertyDefinition.getName().equalsIgnoreCase( field ))
                ||
                (null != sqlFieldName && sqlFieldName.equalsIgnoreCase( field )))
            {
                propertyDefinition.setDescription( description );
                propertyDefinition._save();
                break;

            }

        }

    }

    public ResultSet queryNamespaceList(Server server, String namespace) throws Exception
    {
        Database dbe = getNamespaceDatabase( server, namespace );
        CacheQuery catalog = new CacheQuery( dbe, "%SYS.GlobalQuery", "NameSpaceList" );

        return catalog.execute( new Object[]{ namespace } );
    }

    public ResultSet queryLocks(Server server) throws Exception
    {
        Database dbe = getDatabase( server );
        if (server.isServerVersionGreater50())
        {
            CacheQuery catalog = new CacheQuery( dbe, "%SYS.LockQuery", "List" );
            return catalog.execute();
        }
        else
        {
            CacheQuery catalog = new CacheQuery( dbe, "%SYS.LockQuery", "Detail" );
            return catalog.execute();
        }
    }


    public ResultSet queryLockDetail(Server server, String lockId) throws Exception
    {
        Database dbe;

        dbe = getDatabase( server );
        CacheQuery catalog = new CacheQuery( dbe, "%SYS.LockQuery", "Detail" );
        return catalog.execute( lockId );

    }

    public ResultSet queryGlobals( Server server, String namespace, String name, String nsp )
            throws Exception
    {

        Database dbe = getNamespaceDatabase( server, namespace );
        CacheQuery catalog = new CacheQuery( dbe, "%Studio.Global", "GlobalList" );
        return catalog.execute( new Object[]{ "", "" } );
    }

    private static void printCachedQueryInfo() throws Exception
    {
        Database database = CacheDatabase.getDatabase( "jdbc:Cache://cacheserver.example:1972/SHD", "_SYSTEM", "PASSWORD" );

        CacheQuery catalog = new CacheQuery( database, "%SQL.Manager.Catalog", "CachedQueryInfo" );
        ResultSet resultSet = catalog.execute( new Object[]{ "SQLUser" } );
        ResultSetMetaData metaData = resultSet.getMetaData();
        int columnCount = metaData.getColumnCount();
        String colNames = "";
        for (int i = 1; i <= columnCount; i++)
        {
            colNames += "\t" + metaData.getColumnName( i );
        }
        System.out.println( "row = " + colNames );

        while (resultSet.next())
        {
            String row = "";
            for (int i = 1; i <= columnCount; i++)
            {
                row += ("\t" + resultSet.getString( i ));
            }
            System.out.println( "row = " + row );
        }
        resultSet.close();
    }

    private static void printCachedQueryTable() throws Exception
    {
        Database database = CacheDatabase.getDatabase( "jdbc:Cache://cacheserver.example:1972/SHD", "_SYSTEM", "PASSWORD" );

        CacheQuery catalog = new CacheQuery( database, "%SQL.Manager.Catalog", "CachedQueryTable" );
        ResultSet resultSet = catalog.execute( new Object[]{ "SQLUser", "WKvPos" } );
        ResultSetMetaData metaData = resultSet.getMetaData();
        int columnCount = metaData.getColumnCount();
        String colNames = "";
        for (int i = 1; i <= columnCount; i++)
        {
            String values = metaData.getColumnName( i ) + "[" + metaData.getColumnTypeName( i ) + "]";
            colNames += "\t" + values;
        }
        System.out.println( "ColNames = " + colNames );

        while (resultSet.next())
        {
            String row = "";
            for (int i = 1; i <= columnCount; i++)
            {
                row += ("\t" + resultSet.getString( i ));
            }
            System.out.println( "row = " + row );
        }
        resultSet.close();
    }

    private static void runCachedQueryInfoDemo() throws Exception
    {
        Database database = CacheDatabase.getDatabase( "jdbc:Cache://cacheserver.example:1972/SHD", "_SYSTEM", "PASSWORD" );

        com.selberix.cache.Dataholder[] dataholders = database.runClassMethod( "%SQL.Manager.Catalog",
                                                                               "GetCachedQueryInfo",
                                                                               new int[]{ 2, 3, 4, 5, 6 },
                                                                               new Dataholder[]{
                                                                                       new Dataholder( "CacheSql19309" ),
                                                                                       Dataholder.create( new Timestamp( System.currentTimeMillis() ) ),
                                                                                       Dataholder.create( new Timestamp( System.currentTimeMillis() ) ),
                                                                                       Dataholder.create( null ),
                                                                                       Dataholder.create( null ),
                                                                                       Dataholder.create( null ),
                                                                               },
                                                                               0 );
        System.out.println( "res = " + dataholders[0].toString() );
    }

    private static void runShowPlanDemo() throws Exception
    {
        Database database = CacheDatabase.getDatabase( "jdbc:Cache://cacheserver.example:1972/%CACHELIB", "_SYSTEM", "PASSWORD" );

        com.selberix.cache.Dataholder dataholder = database.runClassMethod( "Test.NewClass1",
                                                                            "ShowPlan",
                                                                            new Dataholder[]{
                                                                                    new Dataholder( "SELECT * FROM WArt" ),
                                                                                    null,
                                                                                    null,
                                                                                    null,
                                                                                    null,
                                                                                    null
                                                                            },
                                                                            0 );
        System.out.println( "res = " + dataholder.getString() );
    }


    private static void printLocks() throws Exception
    {
        JBindDatabase database =
                (JBindDatabase) CacheDatabase.getDatabase(
                        "jdbc:Cache://localhost:1972/%CACHELIB", "_SYSTEM", "PASSWORD" );
        com.selberix.cache.Dataholder dataholder = database.runClassMethod( "%Library.LockTest",
                                                                            "getLocks",
                                                                            new Dataholder[]{
                                                                            },
                                                                            1 );
        CacheObject cacheObject = dataholder.getCacheObject();
        if (cacheObject == null)
        {
            System.out.println( "null" );
        }
        CharacterStream characterStream = (CharacterStream) cacheObject.newJavaInstance();

        BufferedReader reader = new BufferedReader( characterStream.getReader() );
        StringBuffer buffer = new StringBuffer();
        String line = reader.readLine();
        String fieldSeparator = Character.toString( (char) 19 );
        while (null != line)
        {
            buffer.append( line );
            line = reader.readLine();
            System.out.println( "\n\nline = " + line );
            String[] s = line.split( fieldSeparator );
            for (int i = 0; i < s.length; i++)
            {
                String detailData = s[i].replaceAll( fieldSeparator, "" );
                System.out.println( (i + 1) + ". Field = " + detailData );
            }
        }
    }

    public List getLocks(Server server) throws Exception
    {
        JBindDatabase database = (JBindDatabase) getDatabase( server );

        Dataholder dataholder = null;
        try
        {

            dataholder = database.runClassMethod( "CM.methM1", "M1", new Dataholder[0], 1 );
        }
        catch (CacheException x)
        {
            MainController.getInstance().statusBar.showMessage( "Error on executing Caché Monitor utilities class, try to create..." );
            createLockMethod( server );
            dataholder = database.runClassMethod( "CM.methM1", "M1", new Dataholder[0], 1 );
        }

        CacheObject cacheObject = dataholder.getCacheObject();
        if (cacheObject == null)
        {
            System.out.println( "null" );
        }
        CharacterStream characterStream = (CharacterStream) cacheObject.newJavaInstance();
        List list = new ArrayList();
        BufferedReader reader = new BufferedReader( characterStream.getReader() );
        String line = reader.readLine();

        while (null != line)
        {

            LockInfo lockInfo = new LockInfo( line );
            if (lockInfo.isValid())
            {
                list.add( lockInfo );
            }
            line = reader.readLine();

        }
        return list;

    }

    private void createLockMethod(Server server)
    {
        try
        {
            Database database = getNamespaceDatabase( server, server.getDefaultNamespace() );
            Statement statement = database.createStatement();
            statement.executeUpdate( lockMethodSql );
            statement.close();
        }
        catch (Exception x)
        {
            ErrorHandler.showException( x );
        }

    }

    private void createRoutineMethod(Server server, String namespace)
    {
        try
        {
            Database database = getNamespaceDatabase( server, namespace );
            Statement statement = database.createStatement();
            statement.executeUpdate( routineMethodSql );
            statement.close();
        }
        catch (Exception x)
        {
            ErrorHandler.showException( x );
        }

    }

    private void createShowPlanMethod(Connection connection)
    {
        try
        {
            Statement statement = connection.createStatement();
            String showPlanMethodSql = CacheConnectionManager.showPlanMethodSql;
            statement.executeUpdate( showPlanMethodSql );
            statement.close();
        }
        catch (Exception x)
        {
            ErrorHandler.showException( x );
        }

    }


    private boolean hasNoCredentials(Server server)
    {
        return (null == server.getUser() ||
                0 == server.getUser().length() ||
                null == server.getPasswd() ||
                0 == server.getPasswd().length());
    }


    private Connection connectWithLoginDialog( String connectionUrl, final Server server )
            throws InterruptedException
    {
        final Server finalServer = server;
        var service = new LoginService()
        {
            Connection connection = null;
            Server server = finalServer;
            String url = connectionUrl;
            boolean cancelled;

            public void cancelAuthentication()
            {
                super.cancelAuthentication();
                cancelled = true;
            }


            public boolean authenticate(
                    String name,
                    char[] password,
                    String server ) throws IOException
            {
                try
                {
                    this.server.setUser( name );
                    this.server.setPasswd( new String( password ) );
                    connection = connectDirect( this.server, url );

                    return true;
                }
                catch (Exception e)
                {
                    ErrorHandler.showException( e );
                    return false;
                }
            }
        };


        JXLoginPanel loginPanel =
                new JXLoginPanel(
                        service,
                        new org.jdesktop.swingx.auth.PasswordStore()
                        {
                            public boolean set(
                                    String username,
                                    String server,
                                    char[] password )
                            {
                                finalServer.setPasswd( new String( password ) );
                                return true;
                            }

                            public char[] get( String username, String server )
                            {
                                String passwd = finalServer.getPasswd();
                                if (null == passwd)
                                {
                                    return new char[0];
                                }
                                char[] chars = new char[passwd.length()];
                                finalServer.getPasswd().getChars( 0, passwd.length(), chars, 0 );
                                return chars;
                            }
                        },
                        new UserNameStore()
                        {
                            public String[] getUserNames()
                            {
                                return new String[]{
                                        server.getUser()
                                };
                            }

                            public void setUserNames( String[] names )
                            {
                                finalServer.setUser( names[0] );
                            }

                            public void loadUserNames()
                            {
                                //noop
                            }

                            public void saveUserNames()
                            {
                                //noop
                            }

                            public boolean containsUserName( String userName )
                            {
                                return false;
                            }

                            public void addUserName( String userName )
                            {
                            }

                            public void removeUserName( String userName )
                            {
                            }
                        } );

        // A JXLoginDialog of this swingx version shows only the panel it builds itself
        JXLoginPanel.showLoginDialog( MainController.getInstance().mainWindow, loginPanel );
        if (service.connection == null)
        {
            throw new InterruptedException( "user canceled" );
        }
        else
        {
            return service.connection;
        }
    }

    // Connection, database and namespace currently opened for one server
    private static class ConnectionHolder
    {
        CacheConnection connection;
        JBindDatabase database;
        String namespace;
    }



}
