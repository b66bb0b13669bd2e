/*
 * Scans the tables of a namespace over JDBC and shows, in a Swing tree, those with more than one
 * index starting with the same column, labelled here as redundant. analyze opens the connection,
 * rebuilds the model and calls analyzeTable for each metadata row until cancel sets the flag, then
 * closes the result set. analyzeTable lists each table under the scanned group, flags every index
 * whose leading column repeats an earlier one, and adds the table with its flagged indexes and
 * full index list under the redundant group, refreshing the group labels through nodeChanged.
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

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

final class RedundantIndexAnalyzer {
    private Server server;
    private String namespace;
    private Connection connection;
    private JTree tree;
    private DefaultMutableTreeNode redundantNode;
    private DefaultMutableTreeNode tablesNode;
    private ScanTreeModel model;
    private boolean cancelled;
    private boolean expanded;
    
    RedundantIndexAnalyzer(JTree tree) {
        this.expanded = true;
        this.tree = tree;
        this.tree.setCellRenderer(new TreeNodeRenderer());
        // Tree cells get a checkbox editor; JTree only starts editing when the tree itself is
        // editable.
        this.tree.setCellEditor(new DefaultCellEditor(new JCheckBox()));
        ((DefaultTreeModel)this.tree.getModel()).setRoot(new DefaultMutableTreeNode());
    }
    
    private void createTreeModel() {
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
        // The root carries an empty label.
        rootNode.setUserObject("");
        this.redundantNode = new DefaultMutableTreeNode("Redundant indexes found"){
			@Override
			public String toString(){
		        return userObject+" "+getChildCount();
			}
        };
        rootNode.add(this.redundantNode);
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
        // Reset so that a cancel from a previous run does not stop this one.
        this.cancelled = false;
        this.server = server;
        this.namespace = ns;
        this.connection = CacheGateway.getInstance().openJdbcConnection(this.server, this.namespace);
        this.createTreeModel();
        this.log("\nStart analyzing tables for redundant indexes, please wait ...");
        // Asks for tables of type TABLE with no catalog, schema or name filter, so objects
        // reported under other types are not scanned.
        ResultSet rs = this.connection.getMetaData().getTables(null, null, null, new String[] { "TABLE" });
        while (rs.next()) {
            if (this.cancelled) {
                // Breaking rather than returning lets the result set below be closed after a
                // cancel; a table already being analyzed is finished first.
                break;
            }
            this.analyzeTable(rs.getString("TABLE_NAME"));
        }
        rs.close();
    }
    
    private void analyzeTable(String tableName) {
        this.model.insertNodeInto(new InfoNode(tableName), this.tablesNode, 0);
        // nodeChanged makes the tree redraw the group label, e.g. "Scanned Tables 5" after the
        // fifth table.
        this.model.nodeChanged(this.tablesNode);
        TableInfo table = TableInfo.loadTable(this.connection, null, null, tableName, true);
        TableInfo.loadKeys(this.connection, table);
        Map indexRoots = new HashMap();
        List indexes = table.getIndexes();
        List redundantIndexes = new ArrayList();
        for (int i = 0; i < indexes.size(); ++i) {
            IndexInfo index = (IndexInfo)indexes.get(i);
            // Only the leading column is compared, and each index is assumed to list at least one.
            // Example: indexes (A), (A,B) and (B) give keys A, A, B, so (A,B) is flagged even
            // though it holds more columns.
            String name = ((IndexColumn)index.columns.get(0)).name;
            if (indexRoots.containsKey(name)) {
                redundantIndexes.add(new ErrorTreeNode(index.toString()));
                 
            }
            // Overwriting keeps the key present; which index is stored does not matter because
            // only containsKey is read.
            indexRoots.put(name, index);
        }
        if (redundantIndexes.size() > 0) {
            InfoNode node = new InfoNode(tableName);
            for (int i = 0; i < redundantIndexes.size(); ++i) {
                node.add((ErrorTreeNode)redundantIndexes.get(i));
            }
            // The full index list is attached next to the flagged entries so they can be compared
            // with the table's other indexes in the tree.
            IndexesNode iNode = new IndexesNode();
            for (int i = 0; i < indexes.size(); ++i) {
                IndexInfo index2 = (IndexInfo)indexes.get(i);
                IndexNode iNode2 = new IndexNode(index2.toString());
                iNode2.setUserObject(index2);
                iNode.add(iNode2);
                this.model.nodeChanged(iNode);
            }
            node.add(iNode);
            this.model.insertNodeInto(node, this.redundantNode, 0);
            // Refreshes the group label so its count includes the new table.
            this.model.nodeChanged(this.redundantNode);
        }
        this.expandNodes();
    }
    
    /**
     * Expands both groups at most once per instance, guarded by the expanded flag.
     */
    private void expandNodes() {
        if (!this.expanded) {
            this.tree.expandPath(new TreePath(this.redundantNode.getPath()));
            this.tree.expandPath(new TreePath(this.tablesNode.getPath()));
            this.expanded = true;
        }
    }
}
