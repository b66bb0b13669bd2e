/*
 * Reads the cached queries of a namespace, parses their SQL with JSqlParser and reports equality
 * JOIN columns that are neither a primary key column nor the leading column of an index. analyze
 * opens a JDBC connection, rebuilds a three-group tree and passes each query to analyzeStatement,
 * which fetches the routine source, parses it and hands plain selects to analyzeSelect.
 * analyzeSelect maps aliases to table names, checks both sides of each ON equality through
 * hasIndexOn and records misses with addMissingIndex, merging repeats into one
 * MissingIndexTreeNode per table and column. Statements that cannot be handled are listed under
 * the ignored group and the run continues.
 */
package de.melbedor.cachemonitor.gui.performance;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.TreeNodeRenderer;
import de.melbedor.cachemonitor.gui.qeditor.eplan.InfoNode;
import de.melbedor.cachemonitor.metaengine.schema.AliasedName;
import de.melbedor.cachemonitor.metaengine.schema.IndexColumn;
import de.melbedor.cachemonitor.metaengine.schema.IndexInfo;
import de.melbedor.cachemonitor.metaengine.schema.TableInfo;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserManager;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.Select;

final class JoinIndexAnalyzer {
        private Server server;
        private String namespace;
        private Connection connection;
        private JTree tree;
        private DefaultMutableTreeNode problemsNode;
        private DefaultMutableTreeNode scannedNode;
        private DefaultMutableTreeNode ignoredNode;
        /**
         * Maps an upper-cased "TABLE.COLUMN" key to its problem node so repeated misses extend one
         * node; cleared in analyze because the nodes belong to the previous run's model.
         */
        private Map problemNodes = new HashMap();
        private ScanTreeModel model;
        private boolean cancelled;
        private boolean expanded;
        /**
         * Static, so table metadata loaded once is reused by later runs and by other instances.
         * Keyed by server, namespace, schema and the table name passed to hasIndexOn.
         */
        private static Map schemaCache = new HashMap();
        /**
         * Exact SQL texts already listed under the scanned group, so each text is listed once.
         */
        private Map scannedSql;

        JoinIndexAnalyzer(JTree tree){
            this.expanded = true;
            this.scannedSql = new HashMap();
            this.tree = tree;
            this.tree.setCellRenderer(new TreeNodeRenderer());
            ((DefaultTreeModel)this.tree.getModel()).setRoot(new DefaultMutableTreeNode());
        }

        private void createTreeModel() {
            DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
            this.problemsNode = new DefaultMutableTreeNode("Problems found"){
				@Override
				public String toString(){
                    return userObject+" "+ getChildCount();
                }            	
            };
            rootNode.add(this.problemsNode);
            this.ignoredNode = new DefaultMutableTreeNode("Ignored SQL Statements"){
				@Override
				public String toString(){
                    return userObject+" "+ getChildCount();
                }            	
            };
            rootNode.add(this.ignoredNode);
            this.scannedNode = new DefaultMutableTreeNode("Scanned SQL Statements"){
				@Override
				public String toString(){
                    return userObject+" "+getChildCount();
                }
            	
            };
            rootNode.add(this.scannedNode);
            this.model = new ScanTreeModel(rootNode);
            this.tree.setModel(this.model);
        }

        private void log(String s){
            System.out.println(s);
        }

        public void cancel() {
            this.cancelled = true;
        }

        public void analyze(Server server, String ns) throws Exception {
            this.cancelled = false;
            this.server = server;
            this.namespace = ns;
            connection = CacheGateway.getInstance().openJdbcConnection(this.server, this.namespace);
            problemNodes.clear();
            this.createTreeModel();
            this.log("\nStart analyzing used JOINs in cached queries for index usage, please wait ...");
            ResultSet rs = CacheGateway.getInstance().fetchCachedQueries(this.server, this.namespace);
            // Matches a cached query parameter placeholder with a single digit, e.g. ":%qpar(3)";
            // ":%qpar(12)" does not match.
            Pattern pattern = Pattern.compile(":%qpar\\([0-9]\\)");
            // One parser manager is reused for every statement of the run.
            CCJSqlParserManager pm = new CCJSqlParserManager();
            while (rs.next()) {
                // Checked before each cached query, so a cancel stops the run between statements.
                if (cancelled) {
                    return;
                }
                try {
                    // Column 1 is the routine name later used to fetch the source and column 2 the
                    // cached SQL text; trimming matters because the SELECT test looks at the first
                    // characters.
                    String name = rs.getString(1);
                    String sql = rs.getString(2).trim();
                    // Column 7 is read as the cost and only printed.
                    int cost = rs.getInt(7);
                    System.out.println("cost = " + cost);
                    analyzeStatement(sql, name, pm, pattern);
                }
                catch(Exception e) {
                    addIgnoredStatement("Error while parsing! " + e.getMessage() + " for ");
                }
            }
        }

        private void analyzeStatement(String statement, String routine, CCJSqlParserManager pm, Pattern pattern) throws Exception {
            // Case-insensitive prefix test on the cached text; anything else, such as INSERT or
            // UPDATE, is listed as ignored without parsing.
            if (!statement.toUpperCase().startsWith("SELECT")) {
                this.addIgnoredStatement(statement);
                return;
            }
            // From here the statement text is the routine source fetched by name, not the cached
            // text tested above.
            statement = this.resolveStatement(routine);
            Select selectStatement;
            try {
                selectStatement = (Select)pm.parse(new StringReader(statement));
            }
            catch (JSQLParserException pe) {
                // retry with the cached query parameter placeholders replaced by '?'
                String sql = pattern.matcher(statement).replaceAll("?");
                // A second parse failure is listed as ignored together with the rewritten SQL, and
                // the return keeps unparsed text away from analyzeSelect.
                try {
                    analyzeSelect((Select)pm.parse(new StringReader(sql)), sql);
                }
                catch (JSQLParserException e2) {
                    this.addIgnoredStatement("ERROR '" + e2.getMessage() + "' for SQL " + sql);
                }
                return;
            }
            this.analyzeSelect(selectStatement, statement);
        }

        private String resolveStatement(String name) throws Exception {
            return CacheGateway.getInstance().fetchRoutineSource(server, namespace, name);
        }

        private void analyzeSelect(Select select, String sql) throws Exception {
            net.sf.jsqlparser.statement.select.SelectBody body = select.getSelectBody();
            // Only a plain select body is analyzed; any other kind of select body is listed as
            // ignored.
            if (!(body instanceof net.sf.jsqlparser.statement.select.PlainSelect)) {
                this.log("\nstatement not supported! " + select);
                this.addIgnoredStatement("statement not supported! " + sql);
                return;
            }
            net.sf.jsqlparser.statement.select.PlainSelect plainSelect = (net.sf.jsqlparser.statement.select.PlainSelect)select.getSelectBody();
            // Maps each alias, or the bare name when there is no alias, to its table name for
            // resolving column qualifiers; filled from the FROM item and from the joined tables
            // below.
            Map aliases = new HashMap();
            // Only the first FROM item is examined here; joined tables arrive through getJoins
            // below.
            List tables = java.util.Collections.singletonList(plainSelect.getFromItem());
            for(int i = 0; i < tables.size(); ++i) {
                Object expr = tables.get(i);
                if (!(expr instanceof net.sf.jsqlparser.schema.Table)) {
                    if (!(expr instanceof net.sf.jsqlparser.statement.select.SubSelect)) {
                        this.log("\nfromItems not supported! " + select);
                        this.addIgnoredStatement("fromItems not supported! " + sql);
                    }
                    else {
                        net.sf.jsqlparser.statement.select.SubSelect se = (net.sf.jsqlparser.statement.select.SubSelect)expr;
                        if (body instanceof Select) {
                            this.analyzeSelect((Select)se.getSelectBody(), sql);
                        }
                    }
                }
                else {
                    net.sf.jsqlparser.schema.Table t = (net.sf.jsqlparser.schema.Table)expr;
                    if (null == t.getAlias()) {
                        aliases.put(t.getName(), t.getName());
                    }
                    else {
                        aliases.put(t.getAlias(), t.getName());
                    }
                }
            }
            // A select without joins yields no checks and is not added to the scanned group.
            List joins = plainSelect.getJoins();
            if (joins == null) {
                return;
            }
            for(int i = 0; i < joins.size(); ++i) {
                Join join = (Join)joins.get(i);
                // Only an ON clause that is a single equality is checked; an AND of several
                // conditions or any other form is listed as ignored, and both sides of the
                // equality are cast to Column.
                if (join.getOnExpression() instanceof net.sf.jsqlparser.expression.operators.relational.EqualsTo) {
                    if (join.getRightItem() instanceof net.sf.jsqlparser.schema.Table) {
                        net.sf.jsqlparser.schema.Table table = (net.sf.jsqlparser.schema.Table)join.getRightItem();
                        // The joined table's alias is registered before the ON columns are
                        // resolved, so a qualifier naming this alias resolves to the joined table.
                        if (table.getAlias() != null) {
                            aliases.put(table.getAlias(), table.getName());
                        }
                        net.sf.jsqlparser.expression.operators.relational.EqualsTo expression = (net.sf.jsqlparser.expression.operators.relational.EqualsTo)join.getOnExpression();
                        Column on = (Column)expression.getLeftExpression();
                        // The schema part of the column's qualifier, if any, becomes the schema
                        // for the metadata lookup; e.g. S.T.C gives schema S.
                        String tableName2 = on.getTable().getSchemaName();
                        String tableName3;
                        // Without an alias on the joined table the fallback is the column's own
                        // qualifier; with an alias it is the joined table's name, which is used
                        // when the column is unqualified.
                        if (table.getAlias() == null) {
                            tableName3 = this.resolveTable(aliases, on, on.getTable().getName());
                        }
                        else {
                            tableName3 = this.resolveTable(aliases, on, table.getName());
                        }
                        if (!this.hasIndexOn(tableName2, tableName3, on)) {
                            this.addMissingIndex(tableName3, on, join, sql);
                        }
                        // The right side is checked the same way, always falling back to its own
                        // qualifier.
                        on = (Column)expression.getRightExpression();
                        String tableName4 = on.getTable().getSchemaName();
                        String colName = this.resolveTable(aliases, on, on.getTable().getName());
                        if (!this.hasIndexOn(tableName4, colName, on)) {
                            this.addMissingIndex(colName, on, join, sql);
                        }
                        // The statement is offered to the scanned group once per checked equality
                        // join, and addScannedStatement keeps only the first copy.
                        this.addScannedStatement(sql);
                    }
                    else {
                        String msg = "\nSubSelect not supported -> " + join;
                        this.log(msg);
                        this.addIgnoredStatement(msg);
                    }
                }
                else {
                    String msg = "\nJOIN Expression not supported -> " + join;
                    this.log(msg);
                    this.addIgnoredStatement(msg);
                }
            }
        }

        /**
         * Turns a column's qualifier into a table name: no qualifier gives the fallback, a known
         * alias gives its table, and an unknown qualifier is returned unchanged. Example: with
         * aliases {o=ORDERS}, o.ID gives ORDERS, X.ID gives X and ID gives the fallback.
         */
        private String resolveTable(Map aliases, Column col, String fallback) {
            String qualifier = col.getTable().getName();
            if (qualifier == null) {
                return fallback;
            }
            Object name = aliases.get(qualifier);
            return name != null ? (String)name : qualifier;
        }

        private void addIgnoredStatement(String sql) {
            // New entries go to index 0 so the latest appears first; nodeChanged makes the tree
            // redraw the group label with its new count.
            model.insertNodeInto(new WarningNode(sql), ignoredNode, 0);
            model.nodeChanged(ignoredNode);
        }

        private void addScannedStatement(String sql) {
            if (!scannedSql.containsKey(sql)) {
                model.insertNodeInto(new InfoNode(sql), scannedNode, 0);
                model.nodeChanged(scannedNode);
                scannedSql.put(sql, sql);
            }
        }

        private void addMissingIndex(String tableName, Column col, Join join, String sql) {
            // Example: table ORDERS and column custId put ORDERS.custId in the message and give
            // the key ORDERS.CUSTID, so spellings that differ only in case merge into one node.
            String k = tableName + "." + col.getColumnName();
            String msg = "No INDEX! on " + k + " / For JOIN: " + join.toString();
            k = k.trim().toUpperCase();
            this.log(msg);
            // An existing node only gains the join and statement if their text is new to it.
            if (problemNodes.containsKey(k)) {
                MissingIndexTreeNode node = (MissingIndexTreeNode)problemNodes.get(k);
                node.addJoin(model, join);
                node.addSqlStatement(model, sql);
                model.nodeChanged(node);
            }
            else {
                MissingIndexTreeNode node = new MissingIndexTreeNode(tableName, col);
                // The connection is stored on the node so its CREATE INDEX action can run on it.
                node.setUserObject(connection);
                node.addJoin(model, join);
                node.addSqlStatement(model, sql);
                problemNodes.put(k, node);
                model.insertNodeInto(node, problemsNode, 0);
                model.nodeChanged(problemsNode);
                this.expandNodes();
            }
        }

        /**
         * Metadata and keys are loaded only on the first lookup of a table. Later lookups
         * never touch the database.
         */
        private boolean hasIndexOn(String schema, String tableName, Column on) throws Exception {
            TableInfo table = null;
            // Arrays.asList gives a list whose equals and hashCode follow its elements, so a new
            // key built from equal values finds the cached entry; matches across servers depend on
            // Server's own equality.
            Object key = java.util.Arrays.asList(new Object[] {server, namespace, schema, tableName});
            if (null == schemaCache.get(key)) {
                table = TableInfo.loadTable(connection, null, schema, tableName, true);
                TableInfo.loadKeys(connection, table);
                schemaCache.put(key, table);
            }
            else {
                table = (TableInfo)schemaCache.get(key);
            }
            return this.hasIndexColumn(table, on.getColumnName());
        }

        /**
         * True when the column is any primary key column or the first column of any index,
         * compared ignoring case. Example: with index (A,B) and primary key (ID), column b gives
         * false and column a gives true.
         */
        private boolean hasIndexColumn(TableInfo table, String column) {
            List pkColumns = table.getPrimaryKeyColumns();
            if (null != pkColumns) {
                for(int i = 0; i < pkColumns.size(); ++i) {
                    if (((AliasedName)pkColumns.get(i)).name.equalsIgnoreCase(column)) {
                        return true;
                    }
                }
            }
            else {
                String msg = "\nNo pk cols for DBTable:" + table.tableName;
                this.log(msg);
                this.addIgnoredStatement(msg);
            }
            List indexes = table.getIndexes();
            for(int i = 0; i < indexes.size(); ++i) {
                IndexInfo index = (IndexInfo)indexes.get(i);
                // Each index is assumed to list at least one column; columns in later positions do
                // not count.
                if (((IndexColumn)index.columns.get(0)).name.equalsIgnoreCase(column)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Expands the three groups at most once per instance, guarded by the expanded flag.
         */
        private void expandNodes() {
            if (!this.expanded) {
                this.tree.expandPath(new TreePath(this.problemsNode.getPath()));
                this.tree.expandPath(new TreePath(this.ignoredNode.getPath()));
                this.tree.expandPath(new TreePath(this.scannedNode.getPath()));
                this.expanded = true;
            }
        }
    }
