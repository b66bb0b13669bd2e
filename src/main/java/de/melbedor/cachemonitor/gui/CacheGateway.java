/*
 * Gives the Swing GUI a single entry point to Caché servers, forwarding nearly every call to a
 * CacheConnectionManager. The longer calls first set a status text with setStatus, which opens a
 * busy section (wait cursor, indeterminate progress bar). They then run the manager call inside a
 * foxtrot Task through Worker.post, and postTask closes the busy section in a finally block.
 * Nested busy sections are counted in depth, and status texts they displace are kept on the
 * history stack and shown again as inner sections end. The one instance lives in MainController's
 * dashboard field and is created by the first getInstance call. Namespace and schema lists are
 * cached on the Server objects and persisted by saving the user preferences.
 */
package de.melbedor.cachemonitor.gui;

import com.selberix.jdbc.CacheConnection;
import com.selberix.objects.Database;

import de.melbedor.cachemonitor.config.Namespace;
import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.core.CacheConnectionManager;

import foxtrot.Task;
import foxtrot.Worker;

import java.awt.Container;
import java.awt.Cursor;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * bundles all cache database related functionality, delegating these calls to the dedicated
 * monitor service
 */
public final class CacheGateway {
    /**
     * Assigned by getInstance right after construction, not by the constructor; every forwarding
     * method dereferences it without a null check.
     */
    private CacheConnectionManager service = null;
    /**
     * Progress bar, window and status label all come from the MainWindow passed to the
     * constructor; setBusy and setStatus drive them.
     */
    private JProgressBar progressBar = null;
    private Container container;
    private JLabel statusLabel;

    /**
     * True while the wait cursor and indeterminate progress bar are shown; whenever it is false,
     * depth is 0.
     */
    private boolean busy = false;
    /**
     * Number of open busy sections: raised by each setBusy(true) and lowered by setBusy(false)
     * only while busy.
     */
    private int depth = 0;
    /**
     * Status texts displaced by nested setStatus calls, restored last-in first-out as inner busy
     * sections end.
     */
    private Stack history = new Stack();

    /**
     * Creates the gateway lazily and publishes it in MainController's dashboard field, which is
     * also what every call returns. A NoClassDefFoundError (the Caché JDBC classes missing) is
     * reported in the status bar, and any other exception goes to ErrorHandler. In both failure
     * cases dashboard is not assigned here, so null is returned and the next call tries again.
     */
    public static CacheGateway getInstance() {
        if (null == MainController.getInstance().dashboard) {
            try {
                CacheGateway monitor = new CacheGateway(MainController.getInstance().mainWindow);
                // The service is set before the instance is stored in dashboard, so a gateway
                // handed out by this path always has its manager.
                monitor.service = new CacheConnectionManager();
                MainController.getInstance().dashboard = monitor;
            } catch (NoClassDefFoundError ncde) {
                String error = "Caché Driver not found";
                String errorMsg = "Caché Driver can not be found!\n\n" +
                        "Caché Monitor need the Caché JDBC Driver to connect to database.\n" +
                        "You need to copy the CacheDB.jar file to the same directory,\n" +
                        "as the CacheMonitor.jar is. You can find the CacheDB.jar at your\n" +
                        "Caché installation folder under \\Dev\\Java\\Lib";
                MainController.getInstance().statusBar.showError(error, errorMsg);
            } catch (Exception e) {
                ErrorHandler.showException(e);
            }
        }

        return MainController.getInstance().dashboard;
    }

    /**
     * Package-private; keeps the window as the Container whose cursor setBusy switches.
     */
    CacheGateway(MainWindow mainWindow) {
        this.progressBar = mainWindow.progressBar;
        this.container = mainWindow;
        this.statusLabel = mainWindow.statusLabel;
    }

    /**
     * Forwards to closeAll on the manager; the gateway stays in dashboard, so getInstance keeps
     * returning this same object afterwards.
     */
    public void close() throws Exception {
        service.closeAll();
    }

    /**
     * Start and stop run on the calling thread with no status text or busy cursor, unlike the
     * Task-based methods below.
     */
    public void startCache(final Server server) throws IOException {
        this.service.startService(server);
    }

    public void stopCache(final Server server) throws IOException {
        this.service.stopService(server);
    }

    /**
     * Connects to the server of the node selected in the server tree; a missing selection is not
     * checked before getServer is called on it.
     */
    public Database getDatabase() throws Exception {
        return connectDatabase(MainController.getInstance().serverTree.getSelectedServerNode().getServer());
    }

    /**
     * Follows the same pairing as postTask but with Worker.post written out: the finally lowers
     * the busy depth whether the connection succeeds or throws, and the catch rethrows the
     * exception unchanged.
     */
    public Database connectDatabase(final Server server) throws Exception {
        try {
            setStatus("connecting server: " + server.getLogicalName());
            return (Database) Worker.post(new Task() {
                @Override
                public Object run() throws Exception {
                    return service.getDatabase(server);
                }
            });
        } catch (Exception ex) {
            throw ex;
        } finally {
            setBusy(false);
        }
    }

    /**
     * Forwards the statement to getRoutineSource synchronously, without touching the status label.
     */
    public String queryServer(final Server server, final String namespace, final String statement) throws Exception {
        return this.service.getRoutineSource(server, namespace, statement);
    }

    /**
     * setStatus raises the busy depth by one, and postTask lowers it again once the task ends.
     * Any new method following this pattern must keep the two calls paired.
     */
    public Database openDatabase(final Server server, final String namespace) throws Exception {
        setStatus("connecting server: " + server.getLogicalName());
        return (Database) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.getNamespaceDatabase(server, namespace);
            }
        });
    }

    public Connection openJdbcConnection(final Server server, final String namespace) throws Exception {
        setStatus("connecting server: " + server.getLogicalName());
        return (Connection) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.openConnection(server, namespace);
            }
        });
    }

    /**
     * Removes the manager's entry keyed by the server's logical name; no status or busy change.
     */
    public void disconnect(String logicalName) throws Exception {
        this.service.removeEntry(logicalName);
    }

    /**
     * Works on a Connection the caller already holds, for example one from openJdbcConnection,
     * instead of a Server.
     */
    public String readExecutionPlan(final Connection connection, final String statement, final String namespace) throws Exception {
        setStatus("read execution plan");
        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.getQueryPlan(connection, statement, namespace);
            }
        });
    }

    public String startMonitorService(Server server) throws Exception {
        return this.service.startPatrol(server);
    }

    public String stopMonitorService(Server server) throws Exception {
        return this.service.stopPatrol(server);
    }

    /**
     * The property name is handed to the manager's compile method and its string result is
     * returned unchanged.
     */
    public String getServerProperty(Server server, String property) throws Exception {
        return this.service.compile(server, property);
    }

    /**
     * namespace lacks final yet is captured by the anonymous task, which compiles only while it
     * stays effectively final.
     */
    public CacheConnection openCacheConnection(final Server server, final CacheConnection cacheConnection, String namespace) throws Exception {
        setStatus("connecting server: " + server.getLogicalName());
        return (CacheConnection) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.reconnect(server, cacheConnection, namespace);
            }
        });
    }

    /**
     * The server's version and connection details; reading them also stores the server version.
     */
    public String getLicenseInfo(Server server) throws Exception {
        return this.service.getServerInfo(server);
    }

    public String getServerPort(Server server) throws Exception {
        return this.service.getSystemInfo(server);
    }

    /**
     * The task both fetches the Namespace array and stores it on the server, so the returned
     * strings come from the freshly replaced list. The cache timestamp is set only after postTask
     * returns normally; if the fetch throws, the timestamp keeps its old value.
     */
    public List loadNamespaces(final Server server) throws Exception {
        setStatus("retrieve namespaces from server: " + server.getLogicalName());
        List namespaces = (List) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                Namespace[] ns = service.getNamespaces(server);
                server.setNamespaces(ns);
                return server.getNamespacesAsString();
            }
        });
        server.setCachetimestamp(new Date(System.currentTimeMillis()));
        return namespaces;
    }

    /**
     * Cache-first lookup: a null server gives the immutable empty list, and a non-empty cached
     * list is returned as is. A null or empty list triggers loadNamespaces plus a save of the user
     * preferences so the result persists. For example, a server whose list has size 0 is reloaded
     * on every call, because an empty list is treated like no cache.
     */
    public List getNamespaces(final Server server) throws Exception {
        if (server == null) {
            return Collections.EMPTY_LIST;
        }
        List ns = server.getNamespacesAsString();
        if (null != ns && ns.size() > 0) {
            return ns;
        } else {
            // -- reload
            loadNamespaces(server);
            MainController.getInstance().userPreferences.save();
            return server.getNamespacesAsString();
        }
    }

    /**
     * Returns the raw ResultSet from queryNamespaces and, unlike loadNamespaces, leaves the
     * server's cached namespaces untouched.
     */
    public ResultSet retrieveNamespaceList(final Server server) throws Exception {
        setStatus("retrieve namespaces from server: " + server.getLogicalName());
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryNamespaces(server);
            }
        });
    }

    public ResultSet fetchViews(final Server server, final String table, final String namespace) throws Exception {
        setStatus("fetch views from server: " + server.getLogicalName());
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.querySqlViewInfo(server, table, namespace);
            }
        });
    }

    /**
     * Runs queryFields for the table and field; field is captured without final, so reassigning it
     * here would stop the task from compiling.
     */
    public ResultSet fetchNamespaces(final Server server, final String namespace, final String table, String field) throws Exception {
        setStatus("fetch namespaces from server: " + server.getLogicalName());
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryFields(server, namespace, table, field);
            }
        });
    }

    /**
     * Indices for one table come from queryIndices; index is captured as effectively final like
     * field above.
     */
    public ResultSet fetchIndexes(final Server server, final String namespace, final String table, String index) throws Exception {
        setStatus("fetch indexes from server: " + server.getLogicalName());
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryIndices(server, namespace, table, index);
            }
        });
    }

    /**
     * Pairs with getCalcTableExtentSize: same arguments and status pattern, but this one calls
     * getCurrentTableExtentSize.
     */
    public String getTableExtentSize(final Server server, final String namespace, final String className, String storageName) throws Exception {
        setStatus("get current table extent size from server: " + server.getLogicalName());
        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.getCurrentTableExtentSize(server, namespace, className, storageName);
            }
        });
    }

    public String getCalcTableExtentSize(final Server server, final String namespace, final String className, String storageName) throws Exception {
        setStatus("get calc table extent size from server: " + server.getLogicalName());
        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.getCalcTableExtentSize(server, namespace, className, storageName);
            }
        });
    }

    /**
     * Pairs with fetchFieldCurrentSelectivity; both pass namespace, table and field unchanged and
     * differ only in the manager method.
     */
    public ResultSet fetchFieldCalcSelectivity(final Server server, final String namespace, final String table, String field) throws Exception {
        setStatus("fetch field calc selectivity from server: " + server.getLogicalName());
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryFieldCalcSelectivity(server, namespace, table, field);
            }
        });
    }

    public ResultSet fetchFieldCurrentSelectivity(final Server server, final String namespace, final String table, String field) throws Exception {
        setStatus("fetch field current selectivity from server: " + server.getLogicalName());
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryFieldCurrentSelectivity(server, namespace, table, field);
            }
        });
    }

    /**
     * postTask returns Object, so a result that is not a ResultSet would make this cast throw only
     * after the finally in postTask has already closed the busy section.
     */
    public ResultSet fetchRoutines(final Server server, final String namespace) throws Exception {
        setStatus("fetch routines from server: " + server.getLogicalName());
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryRoutines(server, namespace);
            }
        });
    }

    /**
     * Returns getSqlCodes's list directly on the calling thread.
     */
    public List listDatabases(Server server) throws Exception {
        return this.service.getSqlCodes(server);
    }

    public ResultSet fetchCachedQueries(final Server server, final String namespace) throws Exception {
        setStatus("fetch cached queries from server" + server.getLogicalName());
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryCachedQueries(server, namespace);
            }
        });
    }

    /**
     * Schema lookup layered on the namespace cache. getNamespaces first makes sure the server has
     * namespaces loaded, and the named namespace's schemas are fetched and the preferences saved
     * only when its list is null. An empty schema list counts as cached, since only null triggers
     * a fetch.
     */
    public List getSchemas(final Server server, final String database) throws Exception {
        if (null == server) {
            return Collections.EMPTY_LIST;
        } else {
            this.getNamespaces(server);
        }

        Namespace namespace = server.getNamespace(database);
        if (null == namespace.getSchemas()) {
            namespace.setSchemas(this.fetchSchemas(server, database));
            MainController.getInstance().userPreferences.save();
        }

        return namespace.getSchemas();
    }

    /**
     * Always queries the server; getSchemas is the caching entry point that stores this result on
     * the Namespace.
     */
    public List fetchSchemas(final Server server, final String namespace) throws Exception {
        setStatus("fetch schemas from server: " + server.getLogicalName());
        return (List) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.getSchemas(server, namespace);
            }
        });
    }

    public ResultSet fetchProcessList(final Server server) throws Exception {
        setStatus("read process list");
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryProcesses(server);
            }
        });
    }

    /**
     * The process id is passed to the manager as the same string the status text shows.
     */
    public ResultSet fetchProcessVariables(final Server server, final String pid) throws Exception {
        setStatus("read variables for process " + pid);
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryProcessVariables(server, pid);
            }
        });
    }

    public String tuneTable(final Server server, final String namespace, final String table) throws Exception {
        setStatus("tuning table: " + table);
        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.tuneTable(server, namespace, table);
            }
        });
    }

    /**
     * Same tuning step as tuneTable and the same status text, but through tuneTableOn on an
     * existing connection instead of a server and namespace.
     */
    public String analyzeTable(final Connection connection, final String table) throws Exception {
        setStatus("tuning table: " + table);
        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.tuneTableOn(connection, table);
            }
        });
    }

    /**
     * Passes the select statement and target table name to queryToTable; the status names the
     * target table.
     */
    public String copyTableData(final Server server, final String namepsace, final String table, final String selectStatement) throws Exception {
        setStatus("copy table and data to: " + table);

        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryToTable(server, namepsace, table, selectStatement);
            }
        });
    }

    /**
     * Purges cached queries by table; deleteCachedQueryRoutine below does the same keyed by
     * routine name.
     */
    public String deleteCachedQueries(final Server server, final String namepsace, final String table) throws Exception {
        setStatus("delete cached queries for table: " + table);
        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.purgeForTable(server, namepsace, table);
            }
        });
    }

    public String deleteCachedQueryRoutine(final Server server, final String namepsace, final String routine) throws Exception {
        setStatus("delete cached query routine: " + routine);
        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.purgeForRoutine(server, namepsace, routine);
            }
        });
    }

    public String dropTable(final Server server, final String table, final String namespace) throws Exception {
        setStatus("drop table: " + namespace);
        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.dropTable(server, table, namespace);
            }
        });
    }

    /**
     * Same getCachedQueryInfo call as fetchRoutineSource, but run through postTask with a status
     * text.
     */
    public String fetchCachedQueryInfos(final Server server, final String namespace, final String table) throws Exception {
        setStatus("fetch cached query infos for routine: " + table);
        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.getCachedQueryInfo(server, namespace, table);
            }
        });
    }

    /**
     * Synchronous getCachedQueryInfo call with no status or busy change.
     */
    public String fetchRoutineSource(final Server server, final String namespace, final String routine) throws Exception {
        return this.service.getCachedQueryInfo(server, namespace, routine);
    }

    public String rebuildIndices(final Server server, final String namespace, final String table) throws Exception {
        setStatus("rebuild indices for table: " + table);
        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.buildIndices(server, namespace, table);
            }
        });
    }

    /**
     * The pid string goes to the manager's terminateProcess unchanged; the returned string is the
     * manager's result.
     */
    public String terminateProcess(final Server server, final String pid) throws Exception {
        setStatus("terminate process for pid: " + pid);
        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.terminateProcess(server, pid);
            }
        });
    }

    public String fetchClassesFromRoutine(final Server server, final String namespace, final String routine) throws Exception {
        setStatus("fetch classes from caché script routine: " + routine);
        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.getClassesFromCsr(server, namespace, routine);
            }
        });
    }

    public ResultSet fetchClasses(final Server server, final String namespace) throws Exception {
        setStatus("fetch classes from server: " + server.getLogicalName());
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryClassInfo(server, namespace);
            }
        });
    }

    /**
     * Returns a List from getLocks, whereas fetchLockList below returns the ResultSet of
     * queryLocks.
     */
    public List fetchLocks(final Server server) throws Exception {
        setStatus("fetch locks from server: " + server.getLogicalName());
        return (List) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.getLocks(server);
            }
        });
    }

    public ResultSet fetchTables(final Server server, final String namespace) throws Exception {
        setStatus("fetch tables");
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryTables(server, namespace);
            }
        });
    }

    /**
     * The status text is built from the trigger argument; fetchConstraints below follows the same
     * pattern.
     */
    public ResultSet fetchTriggers(final Server server, final String namespace, final String table, String trigger) throws Exception {
        setStatus("fetch trigger for table: " + trigger);
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryTriggers(server, namespace, table, trigger);
            }
        });
    }

    public ResultSet fetchConstraints(final Server server, final String namespace, final String table, String trigger) throws Exception {
        setStatus("fetch constraints for table: " + trigger);
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryConstraints(server, namespace, table, trigger);
            }
        });
    }

    /**
     * This and the next three methods forward synchronously with no status text or busy cursor.
     */
    public ResultSet fetchSystemTables(Server server, String namespace) throws Exception {
        return this.service.queryProcedures(server, namespace);
    }

    public ResultSet fetchSystemColumns(Server server, String namespace, String procedureName, String systemName) throws Exception {
        return this.service.queryProcedureInfo(server, namespace, procedureName, systemName);
    }

    public List fetchSettings(Server server) throws Exception {
        return this.service.getProjects(server);
    }

    /**
     * Overload of getLicenseInfo taking a namespace; it forwards to getGlobalSize.
     */
    public String getLicenseInfo(Server server, String namespace) throws Exception {
        return this.service.getGlobalSize(server, namespace);
    }

    /**
     * Pushes the current label text onto history, only if non-empty, before showing the new
     * status, then opens a busy section. Every call needs exactly one matching setBusy(false),
     * normally the finally in postTask; otherwise depth stays raised and the wait cursor never
     * clears.
     */
    public void setStatus(String status) {
        String s = this.statusLabel.getText();
        if (s != null && s.length() > 0) {
            history.add(s);
        }

        this.statusLabel.setText(status);
        setBusy(true);
    }

    /**
     * Runs the task through Worker.post and always closes the busy section opened by setStatus,
     * also when the task throws.
     */
    private Object postTask(Task task) throws Exception {
        try {
            return Worker.post(task);
        } finally {
            setBusy(false);
        }
    }

    /**
     * Maintains the nesting count behind the busy display. Only the outermost true switches on the
     * wait cursor and indeterminate bar. A false lowers depth, then either restores the text
     * pushed by the matching setStatus or, at depth 0, switches everything off and clears the
     * label. Example: setStatus("A") on an empty label gives depth 1 and pushes nothing. A nested
     * setStatus("B") pushes "A" and gives depth 2. The inner end goes back to depth 1 and shows
     * "A"; the outer end reaches depth 0, restores the default cursor and clears the label.
     */
    public void setBusy(boolean busy) {
        if (busy) {
            depth++;

            // Inner sections are only counted; the indicators are already on from the outermost
            // one.
            if (depth > 1) {
                return;
            }

            if (!this.busy) {
                this.progressBar.setIndeterminate(busy);
                this.container.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                this.busy = true;
            }
        } else {
            // When idle, depth is 0 and busy is false, so an extra setBusy(false) passes both
            // branches without any effect.
            if (this.busy) {
                depth--;
            }
            if (depth > 0) {
                String s = (String) history.pop();
                if (s != null && s.length() > 0) {
                    this.statusLabel.setText(s);
                }
            } else {
                if (this.busy) {
                    this.progressBar.setIndeterminate(busy);
                    this.container.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    this.busy = false;
                    this.statusLabel.setText("");
                    // depth is already 0 here; the reset keeps the rule that an idle gateway has
                    // depth 0.
                    depth = 0;
                }
            }
        }
    }

    /**
     * The Trigger type is written fully qualified and built by getTrigger from an open connection.
     */
    public de.melbedor.cachemonitor.metaengine.schema.Trigger loadTrigger(final Connection connection, final String namespace, final String table, final String trigger) throws Exception {
        setStatus("load trigger " + trigger);
        return (de.melbedor.cachemonitor.metaengine.schema.Trigger) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.getTrigger(connection, namespace, table, trigger);
            }
        });
    }

    /**
     * The task returns null because there is no result to hand back; postTask still closes the
     * busy section.
     */
    public void updateTableDesc(final Connection connection, final String namespace, final String table, final String desc) throws Exception {
        setStatus("update table desc");
        postTask(new Task() {
            @Override
            public Object run() throws Exception {
                service.setClassDescription(connection, namespace, table, desc);
                return null;
            }
        });
    }

    public void updateColumnDesc(final Connection connection, final String namespace, final String table, final String field, final String desc) throws Exception {
        setStatus("update column desc");
        postTask(new Task() {
            @Override
            public Object run() throws Exception {
                service.setFieldDescription(connection, namespace, table, field, desc);
                return null;
            }
        });
    }

    /**
     * Table size for one table and field via getGlobalQuerySize, run as a Task.
     */
    public String getCurrentTableSize(final Server server, final String namespace, final String table, final String field) throws Exception {
        setStatus("get current table size from server: " + server.getLogicalName());
        return (String) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.getGlobalQuerySize(server, namespace, table, field);
            }
        });
    }

    public ResultSet fetchGlobalList(final Server server, final String namespace) throws Exception {
        setStatus("fetch global list from server: " + server.getLogicalName());
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryNamespaceList(server, namespace);
            }
        });
    }

    public ResultSet fetchGlobalNodes(final Server server, final String namespace, final String table, final String field) throws Exception {
        setStatus("fetch global nodes from server: " + server.getLogicalName());
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryGlobals(server, namespace, table, field);
            }
        });
    }

    /**
     * Lock overview as a ResultSet; fetchLockDetails below narrows it to one process id.
     */
    public ResultSet fetchLockList(final Server server) throws Exception {
        setStatus("fetch lock list from server: " + server.getLogicalName());
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryLocks(server);
            }
        });
    }

    public ResultSet fetchLockDetails(final Server server, final String pid) throws Exception {
        setStatus("fetch lock details from server: " + server.getLogicalName());
        return (ResultSet) postTask(new Task() {
            @Override
            public Object run() throws Exception {
                return service.queryLockDetail(server, pid);
            }
        });
    }
}
