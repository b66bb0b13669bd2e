/*
 * Scans the tables of a namespace over JDBC and shows, in a Swing tree, the tables that have more
 * than one index starting with the same column. analyze opens the connection, rebuilds the tree
 * model, then walks the table list from the database metadata and calls analyzeTable for each row
 * until cancel sets the flag. analyzeTable lists the table under the scanned group, loads its
 * indexes, and adds a table node holding the flagged indexes and the full index list under the
 * duplicates group. The connection, model and group nodes set by analyze are used by analyzeTable,
 * so analyze must run first.
 */
package de.melbedor.cachemonitor.gui.performance;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.TreeNodeRenderer;
import de.melbedor.cachemonitor.gui.indexes.IndexNode;
import de.melbedor.cachemonitor.gui.indexes.IndexesNode;
import de.melbedor.cachemonitor.gui.qeditor.eplan.InfoNode;
import de.melbedor.cachemonitor.metaengine.schema.IndexColumn;
import de.melbedor.cachemonitor.metaengine.schema.IndexInfo;
import de.melbedor.cachemonitor.metaengine.schema.TableInfo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

final class DuplicateIndexAnalyzer {
    private Server server;
    private String namespace;
    private Connection connection;
    private JTree tree;
    /**
     * Group nodes whose label is built from their text plus the child count, e.g. "Duplicated
     * indexes found 2" once two tables have been added.
     */
    private DefaultMutableTreeNode duplicateNode;
    private DefaultMutableTreeNode tablesNode;
    private ScanTreeModel model;
    /**
     * Set by cancel and checked by analyze before each table, so a cancel takes effect only
     * between tables; analyze resets it at the start of every run.
     */
    private boolean cancelled;
    /**
     * Starts false, so the first analyzed table expands both groups and later calls leave the
     * tree's expansion alone.
     */
    private boolean expanded;
    
    /**
     * Installs the icon-aware renderer and an empty root, so the tree shows nothing until analyze
     * replaces the model; the cast requires the tree's current model to be a DefaultTreeModel.
     */
    DuplicateIndexAnalyzer(JTree tree) {
        this.tree = tree;
        this.tree.setCellRenderer(new TreeNodeRenderer());
        ((DefaultTreeModel)this.tree.getModel()).setRoot(new DefaultMutableTreeNode());
    }
    
    /**
     * Builds a fresh model for each run, with the root holding the connection, the duplicates
     * group first and the scanned-tables group second; setting it on the tree drops the results of
     * any earlier run.
     */
    private void createTreeModel() {
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
        rootNode.setUserObject(connection);
        this.duplicateNode = new DefaultMutableTreeNode("Duplicated indexes found") {
			@Override
			public String toString(){
		        return userObject+" "+getChildCount();
			}        	
        };
        rootNode.add(this.duplicateNode);
        this.tablesNode = new DefaultMutableTreeNode("Scanned Tables"){
			@Override
			public String toString(){
		        return userObject+" "+getChildCount();
			}        	
        };
        rootNode.add(this.tablesNode);
        this.model = new ScanTreeModel(rootNode);
        this.tree.setModel(this.model);
    }
    
    private void log(String s) {
        System.out.println(s);
    }
    
    public void cancel() {
        this.cancelled = true;
    }
    
    public void analyze(Server server, String ns) throws Exception {
        this.cancelled = false;
        this.server = server;
        this.namespace = ns;
        this.connection = CacheGateway.getInstance().openJdbcConnection(this.server, this.namespace);
        this.createTreeModel();
        this.log("\nStart analyzing tables for duplicated indexes, please wait ...");
        // Asks for tables of type TABLE with no catalog, schema or name filter, so objects
        // reported under other types are not scanned.
        ResultSet rs = this.connection.getMetaData().getTables(null, null, null, new String[] { "TABLE" });
        while (rs.next()) {
            // Returning here leaves the remaining rows unprocessed; a table already being analyzed
            // is finished first.
            if (this.cancelled) {
                return;
            }
            this.analyzeTable(rs.getString("TABLE_NAME"));
        }
    }
    
    private void analyzeTable(String tableName) {
        // Each table is inserted at index 0, so the most recently scanned table appears at the
        // top.
        this.model.insertNodeInto(new InfoNode(tableName), this.tablesNode, 0);
        TableInfo table = TableInfo.loadTable(this.connection, null, null, tableName, true);
        TableInfo.loadKeys(this.connection, table);
        // Maps the leading column name of each index seen so far; only the key is read, so a later
        // index overwriting the value changes nothing.
        Map indexRoots = new HashMap();
        List indexes = table.getIndexes();
        List duplicateIndexes = new ArrayList();
        for (int i = 0; i < indexes.size(); ++i) {
            IndexInfo index = (IndexInfo)indexes.get(i);
            // Only the first column is compared, and each index is assumed to list at least one.
            // Example: indexes (A,B), (A) and (C) give keys A, A, C, so the second index is
            // flagged and the first is not.
            String name = ((IndexColumn)index.columns.get(0)).name;
            if (indexRoots.containsKey(name)) {
            	duplicateIndexes.add(new ErrorTreeNode(index.toString()));
            }
            indexRoots.put(name, index);
        }
        if (duplicateIndexes.size() > 0) {
            InfoNode node = new InfoNode(tableName);
            for (int i = 0; i < duplicateIndexes.size(); ++i) {
                node.add((ErrorTreeNode)duplicateIndexes.get(i));
            }
            // The full index list is attached next to the flagged entries so they can be compared
            // with the table's other indexes in the tree.
            IndexesNode iNode = new IndexesNode();
            for (int i = 0; i < indexes.size(); ++i) {
                IndexInfo index2 = (IndexInfo)indexes.get(i);
                IndexNode iNode2 = new IndexNode(index2.toString());
                iNode2.setUserObject(index2);
                iNode.add(iNode2);
            }
            node.add(iNode);
            this.model.insertNodeInto(node, this.duplicateNode, 0);
        }
        // Called after every table, but the expanded flag limits the expansion to the first call.
        this.expandNodes();
    }
    private void expandNodes() {
        if (!this.expanded) {
            this.tree.expandPath(new TreePath(this.duplicateNode.getPath()));
            this.tree.expandPath(new TreePath(this.tablesNode.getPath()));
            this.expanded = true;
        }
    }
}
