/*
 * Walks every table of a namespace through JDBC metadata and reports foreign keys whose
 * referencing column appears in no index. scan() opens a connection, rebuilds the tree with two
 * branches, "unindexed fk's" and "Scanned Tables", and calls checkTable for each table. checkTable
 * adds each finding to the first branch and each table to the second. cancel() sets a flag that
 * scan checks before each table, so a running scan stops between tables.
 */
package de.melbedor.cachemonitor.gui.performance;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.TreeNodeRenderer;
import de.melbedor.cachemonitor.gui.qeditor.eplan.InfoNode;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

final class IndexScanner
{
  private Server server;
  private String namespace;
  private Connection connection;
  private JTree tree;
  private DefaultMutableTreeNode unindexedNode;
  private DefaultMutableTreeNode scannedTablesNode;
  private ScanTreeModel treeModel;
  private boolean cancelled;
  private boolean pathsExpanded = false;

  /**
   * The tree starts with an empty root, so nothing shows until the first scan; its model must be a
   * DefaultTreeModel.
   */
  IndexScanner(JTree treeView)
  {
    tree = treeView;
    tree.setCellRenderer(new TreeNodeRenderer());
    ((DefaultTreeModel)tree.getModel()).setRoot(new DefaultMutableTreeNode());
  }

  /**
   * Each scan gets a fresh model, which discards earlier results; both branch labels append their
   * child count, as in "Scanned Tables 12".
   */
  private void buildTreeModel()
  {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    unindexedNode = new DefaultMutableTreeNode("unindexed fk's")
                    {
                      @Override
                      public String toString()
                      {
                        return userObject + " " + getChildCount();
                      }
                    };
    root.add(unindexedNode);
    scannedTablesNode = new DefaultMutableTreeNode("Scanned Tables")
    {
      @Override
      public String toString()
      {
        return userObject + " " + getChildCount();
      }
    };
    root.add(scannedTablesNode);
    treeModel = new ScanTreeModel(root);
    tree.setModel(treeModel);
  }

  private void log(String s)
  {
    System.out.println(s);
  }

  public void cancel()
  {
    cancelled = true;
  }

  public void scan(Server server, String namespace) throws Exception
  {
    // Cleared here so that a cancel from an earlier run does not stop this one at once.
    cancelled = false;
    this.server = server;
    this.namespace = namespace;
    connection = CacheGateway.getInstance().openJdbcConnection(this.server, this.namespace);
    ResultSet tables = null;
    try
    {
      buildTreeModel();
      log("\nStart searching for fk-constraints without index, please wait ...");
      DatabaseMetaData dmd = connection.getMetaData();
      tables = dmd.getTables(null, null, null, new String[]
                                               {"TABLE"});
      while (tables.next())
      {
        if (cancelled) return;
        String tableName = tables.getString("TABLE_NAME");
        checkTable(tableName, dmd);
      }
    }
    finally
    {
      // Also runs on cancel and on error, so the table list is closed either way.
      if (tables != null) tables.close();
    }
  }

  private void checkTable(String tableName, DatabaseMetaData dmd) throws SQLException
  {
    // Inserting at position 0 keeps the most recently scanned table at the top.
    treeModel.insertNodeInto(new InfoNode(tableName), scannedTablesNode, 0);
    // Exported keys are the foreign keys in other tables that point at this table.
    ResultSet rsFk = dmd.getExportedKeys(null, null, tableName);
    while (rsFk.next())
    {
      String currentFK = rsFk.getString("FK_NAME");
      String currentPK = rsFk.getString("PKCOLUMN_NAME");
      // pkTableName and pkName receive the referencing table and column, which is where an index
      // is looked for.
      String pkTableName = rsFk.getString("FKTABLE_NAME");
      String pkName = rsFk.getString("FKCOLUMN_NAME");

      boolean indexFound = false;
      // All indexes of the referencing table are listed, not only unique ones; the column matching
      // in any index row counts as covered.
      ResultSet rsIdx = dmd.getIndexInfo(null, null, pkTableName, false, false);
      while (rsIdx.next())
      {
        if (pkName.equalsIgnoreCase(rsIdx.getString("COLUMN_NAME"))) indexFound = true;
      }
      // Report the constraint if no index covers the referencing column
      if (!indexFound)
      {
        // For example, key FK1 from ORDERS.ID to ORDERITEM.ORDERID gives "For Constraint 'FK1'
        // from 'ORDERS.ID' to 'ORDERITEM.ORDERID' existing no index!".
        String msg = "For Constraint '" + currentFK + "' from '" + tableName + "." + currentPK + "' to '" + pkTableName + "." + pkName + "' existing no index!";
        log("\n" + msg);

        treeModel.insertNodeInto(new ErrorTreeNode(msg), unindexedNode, 0);
        expandTree();
      }
    }
    // The branch labels include child counts, so both are marked changed to redraw with the new
    // numbers.
    treeModel.nodeChanged(scannedTablesNode);
    treeModel.nodeChanged(unindexedNode);
  }

  private void expandTree()
  {
    // Both branches are expanded at the first finding, and the flag is never cleared afterwards.
    if (!pathsExpanded)
    {
      tree.expandPath(new TreePath(unindexedNode.getPath()));
      tree.expandPath(new TreePath(scannedTablesNode.getPath()));
      pathsExpanded = true;
    }
  }


}
