/*
 * Builds and lazily fills a Swing tree of database metadata: root, schemas, a tables, views and
 * procedures category under each schema, then items and their detail groups. loadSchemas stores
 * the DatabaseMetaData that every later loader queries, so it must run first. Each node whose
 * children are not loaded yet gets a placeholder child, so the tree shows it as expandable. A
 * caller checks hasPlaceholderChild and then calls loadTablesOrProcedures, loadTableDetails or
 * loadColumns for that level; each replaces the placeholder with real children and reloads the
 * node. Schema and table names come from ancestors' toString() values, so the loaders depend on
 * fixed tree depths.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.ColumnsTab;
import de.melbedor.cachemonitor.gui.ServerGroupNode;
import de.melbedor.cachemonitor.gui.ServerLeafNode;
import de.melbedor.cachemonitor.gui.TitledNode;
import de.melbedor.cachemonitor.gui.indexes.IndexesNode;
import de.melbedor.cachemonitor.gui.namespaces.NamespaceNode;
import de.melbedor.cachemonitor.gui.sps.ProcedureNode;
import de.melbedor.cachemonitor.gui.sps.StoredProceduresNode;
import de.melbedor.cachemonitor.gui.tables.CreateTriggerMenuItem;
import de.melbedor.cachemonitor.gui.tables.TablesNodeItem;
import de.melbedor.cachemonitor.gui.views.LabelNode;
import de.melbedor.cachemonitor.gui.views.ViewsNode;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

final class DbTreeModel extends DefaultTreeModel {

   /**
    * Prototype for placeholder children. The anonymous subclass gives it its own runtime class,
    * and clone() keeps that class, so every copy can be recognised by class comparison in
    * hasPlaceholderChild whatever its user object.
    */
   private static final DefaultMutableTreeNode placeholderNode =
         new DefaultMutableTreeNode() {
            // anonymous subclass marks placeholder nodes
         };
   /**
    * Metadata source for every loader; it is null until loadSchemas stores it, so loadSchemas must
    * be called first.
    */
   private DatabaseMetaData metaData = null;
   /**
    * Never assigned in this class, so it stays null; JDBC treats a null catalog as not narrowing
    * the search.
    */
   private String catalog = null;

   /**
    * Creates the model with a namespace root node.
    */
   public DbTreeModel(String name) {
      super(new NamespaceNode(name));
   }

   /**
    * Loads all schemas into the connections root node.
    *
    * @param metaData
    *           the current connections metadata
    */
   public void loadSchemas(DatabaseMetaData metaData) throws SQLException {
      this.metaData = metaData;
      // One row per schema; only the TABLE_SCHEM column is read.
      final ResultSet resultSet = metaData.getSchemas();
      while (resultSet.next()) {
         final DefaultMutableTreeNode tables = new TablesNodeItem();
         final DefaultMutableTreeNode views = new ViewsNode();
         final DefaultMutableTreeNode prcds = new StoredProceduresNode();
         // Each category gets its placeholder first, so it is expandable before its contents are
         // loaded.
         insertNodeInto((MutableTreeNode) placeholderNode.clone(), tables, 0);
         insertNodeInto((MutableTreeNode) placeholderNode.clone(), views, 0);
         insertNodeInto((MutableTreeNode) placeholderNode.clone(), prcds, 0);
         TitledNode nde = new TitledNode(resultSet.getString("TABLE_SCHEM"));
         // Inserting each at index 0 reverses the order, so the schema shows procedures, views,
         // tables. The third element of every item's path is therefore one of these category
         // nodes, which loadTableDetails relies on.
         insertNodeInto(tables, nde, 0);
         insertNodeInto(views, nde, 0);
         insertNodeInto(prcds, nde, 0);
         // Schemas are also prepended, so they appear in reverse of the result set order; schemas
         // A, B, C show as C, B, A.
         insertNodeInto(nde, (MutableTreeNode) getRoot(), 0);
      }
      resultSet.close();
      // One full reload after the loop, so the view picks up all new schema nodes at once.
      reload((TreeNode) getRoot());
   }

   /**
    * Returns true if tree node has a placeholder child
    *
    * @param node
    *           tree node
    *
    * @return true if node has a placeholder child; false otherwise
    */
   public boolean hasPlaceholderChild(DefaultMutableTreeNode node) {
      try {
         // getFirstChild throws NoSuchElementException on a childless node; the catch turns that,
         // and a child that is not a DefaultMutableTreeNode, into false.
         DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getFirstChild();
         return child.getClass() == placeholderNode.getClass();
      } catch (Exception ex) {
         return false;
      }
   }

   /**
    * Loads all tables, views or stored procedures of a schema.
    *
    * @param node
    *           a node of type TablesNodeItem, ViewsNode or StoredProceduresNode
    */
   public void loadTablesOrProcedures(DefaultMutableTreeNode node) {
      // Removes the placeholder and any earlier results without firing events; the single
      // reload(node) at the end notifies the view.
      node.removeAllChildren();
      int loadTables;
      String tableType;
      // Any node other than a tables node is queried as VIEW; the type string is only used by the
      // tables and views branch.
      if (node instanceof TablesNodeItem) {
         tableType = "TABLE";
         loadTables = 1;
      } else {
         tableType = "VIEW";
         loadTables = 0;
      }
      ResultSet resultSet = null;
      try {
         // True for tables and views; stored procedure nodes fall through to the next branch.
         if (loadTables != 0 || node instanceof ViewsNode) {

            // The parent is the schema node, and its toString() supplies the schema name for the
            // metadata query.
            String schemaName = node.getParent().toString();
            resultSet = metaData.getTables(catalog, schemaName, null,
                  new String[] { tableType.trim() });
            final Object[] tableNames = JdbcUtilities.collectColumnByName(resultSet,
                  "TABLE_NAME", null);
            for (int w = 0; w < tableNames.length; w++) {
               DefaultMutableTreeNode treeNode = null;
               // Tables become CreateTriggerMenuItem nodes and views become LabelNode nodes. add()
               // keeps the result set order, and each node gets a placeholder so its details load
               // on expansion.
               if (loadTables != 0) {
                  treeNode = new CreateTriggerMenuItem((String) tableNames[w]);
               } else {
                  treeNode = new LabelNode((String) tableNames[w]);
               }
               node.add(treeNode);
               treeNode.add((MutableTreeNode) placeholderNode.clone());
            }
         } else if (node instanceof StoredProceduresNode) {
            String schemaName = node.getParent().toString();
            resultSet = metaData.getProcedures(catalog, schemaName, null);
            final Object[] procedureNames = JdbcUtilities.collectColumnByName(resultSet,
                  "PROCEDURE_NAME", null);
            for (int w = 0; w < procedureNames.length; w++) {
               ProcedureNode treeNode = null;
               treeNode = new ProcedureNode((String) procedureNames[w]);
               // Unlike tables, procedures are inserted at index 0, so they appear in reverse of
               // the result set order.
               insertNodeInto(treeNode, node, 0);
               insertNodeInto((DefaultMutableTreeNode) placeholderNode.clone(), treeNode, 0);
            }
         }
      } catch (Throwable ex) {
         // loading errors leave the node with the children found so far
      } finally {
         // The close has its own try, so a failure there is absorbed, including the case where
         // resultSet is still null because the query never ran.
         try {
            resultSet.close();
         } catch (Throwable ex) {}
      }
      // Reloads even after an error, so the view shows whatever children were added before it.
      reload(node);

   }

   /**
    * Adds the detail nodes (columns, indexes, keys, privileges) of the passed
    * table or procedure.
    *
    * @param node
    *           a node representing a table, view or procedure
    */
   public void loadTableDetails(DefaultMutableTreeNode node) {
      node.removeAllChildren();
      // Path index 2 is the category node (root, schema, category, item). Under a procedures
      // category only an empty columns node is added, with no placeholder.
      if (node.getPath()[2] instanceof StoredProceduresNode) {
         insertNodeInto(new ColumnsTab(), node, 0);
      } else {
         final String targetTableName = node.toString();
          // The columns node gets a placeholder so its column list is loaded by loadColumns on
          // expansion.
          final ColumnsTab columnsTab = new ColumnsTab();
          insertNodeInto(columnsTab,
                         node, 0);
          insertNodeInto((DefaultMutableTreeNode) placeholderNode.clone(),
                         columnsTab,
                         0);
          ResultSet resultSet = null;
          // The grandparent is the schema node: item, then category, then schema.
          String schemaName = node.getParent().getParent().toString();
          try {
              // Each group node is added only when its metadata query returns at least one row,
              // and only that first row is read. A failing query just leaves its group out, and
              // the next probe still runs.
              resultSet = metaData.getIndexInfo(catalog, schemaName,
                                                targetTableName, false, false);
              if (resultSet.next()) {
                node.add(new IndexesNode());
              }
          } catch (Throwable ex) {
          } finally {
              try {
                  resultSet.close();
              } catch (Throwable ex) {}
          }
          try {
              resultSet = metaData.getPrimaryKeys(catalog, schemaName,
                                                  targetTableName);
              if (resultSet.next()) {
                  node.add(new ServerGroupNode("Primary-Keys"));
              }
          } catch (Throwable ex) {
          } finally {
              try {
                  resultSet.close();
              } catch (Throwable ex) {}
          }
          try {
              resultSet = metaData.getExportedKeys(catalog, schemaName,
                                                   targetTableName);
              if (resultSet.next()) {
                  node.add(new ServerGroupNode("Exported-Keys"));
              }
          } catch (Throwable ex) {
          } finally {
              try {
                  resultSet.close();
              } catch (Throwable ex) {}
          }
          try {
              resultSet = metaData.getImportedKeys(catalog, schemaName,
                                                   targetTableName);
              if (resultSet.next()) {
                  node.add(new ServerGroupNode("Imported-Keys"));
              }
          } catch (Throwable ex) {
          } finally {
              try {
                  resultSet.close();
              } catch (Throwable ex) {}
          }
          try {
              resultSet = metaData.getVersionColumns(catalog, schemaName,
                      targetTableName);
              if (resultSet.next()) {
                  node.add(new ServerGroupNode("Version-Columns"));
              }
          } catch (Throwable ex) {
          } finally {
              try {
                  resultSet.close();
              } catch (Throwable ex) {}
          }
          try {
              resultSet = metaData.getTablePrivileges(catalog, schemaName,
                      targetTableName);
              if (resultSet.next()) {
                  node.add(new ServerGroupNode("Table-Privileges"));
              }
          } catch (Throwable ex) {
          } finally {
              try {
                  resultSet.close();
              } catch (Throwable ex) {}
          }
          try {
              resultSet = metaData.getColumnPrivileges(catalog, schemaName,
                      targetTableName, "%");
              if (resultSet.next()) {
                  node.add(new ServerGroupNode("Column-Privileges"));
              }
          } catch (Throwable ex) {
          } finally {
              try {
                  resultSet.close();
              } catch (Throwable ex) {}
          }

          try {
              // Clears warnings the probes may have left on the connection; a failure here is
              // ignored.
              metaData.getConnection().clearWarnings();
          } catch (Throwable ex2) {}
          }
      reload(node);
   }



   /**
    * Fills a columns node with one leaf per column name of its table; it expects the depth that
    * loadTableDetails sets up.
    */
   public void loadColumns(DefaultMutableTreeNode node) {
      node.removeAllChildren();
      // node is the columns node, so its parent is the table item and its third ancestor is the
      // schema (columns, item, category, schema).
      final String targetSchema = node.getParent().getParent().getParent().
            toString();
      final String targetTableName = node.getParent().toString();
      ResultSet resultSet = null;
      try {
         // A null column pattern lets JDBC return every column of the table.
         resultSet = metaData.getColumns(catalog, targetSchema,
               targetTableName, null);
         final Object[] columnNames = JdbcUtilities.collectColumnByName(
               resultSet, "COLUMN_NAME", null);
         for (int w = 0; w < columnNames.length; w++) {
            node.add(new ServerLeafNode((String) columnNames[w]));
         }
      } catch (Throwable ex) {
      } finally {
         try {
            resultSet.close();
         } catch (Throwable ex) {}
      }
      // Warnings are cleared whether or not the column query succeeded.
      try {
         metaData.getConnection().clearWarnings();
      } catch (Throwable ex) {}
      reload(node);
   }
}
