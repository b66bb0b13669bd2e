/*
 * Tree node for one index, whose user object is an IndexInfo; its context menu offers DROP INDEX.
 * Dropping first asks for confirmation and shows the SQL. It then runs the statement on the
 * Connection stored as the tree root's user object and reloads the table's metadata. Finally it
 * rebuilds the parent IndexesNode's children from the reloaded index list.
 */
package de.melbedor.cachemonitor.gui.indexes;

import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.metaengine.schema.IndexInfo;
import de.melbedor.cachemonitor.metaengine.schema.TableInfo;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node representing a single index of a table.
 * 
 */
public final class IndexNode extends MonitorTreeNode {

    /**
     * Constructor.
     * 
     */
    public IndexNode(String label) {

        super();
        setLabel(label);
    }

    /* (non-Javadoc)
     * @see de.melbedor.cachemonitor.gui.MonitorTreeNode#getIcon()
     */
    @Override
    public Icon getIcon() {

        return IconManager.indexesIcon;
    }

    /* (non-Javadoc)
     * @see de.melbedor.cachemonitor.gui.MonitorTreeNode#getPopupMenu()
     */
    @Override
    public JPopupMenu getPopupMenu() {

        // The inherited expandable flag marks that the menu has been built: the first call creates
        // it, and every later call returns the same menu.
        if (!expandable) {
            popupMenu = new JPopupMenu();

            popupMenu.add(new AbstractAction("DROP INDEX") {

                public void actionPerformed(ActionEvent e) {

                    dropIndex();
                }
            });

            expandable = true;
        }

        return popupMenu;
    }

    /**
     * Deletes the selected index on the selected tablenode. Refreshes the indexnodes of the table for the selecteable index folder.
     */
    private void dropIndex() {

        try {
            IndexInfo indexInfo = (IndexInfo) getUserObject();

            // The index name is appended as is; for example, the name IX1 gives DROP INDEX IX1.
            String sql = "DROP INDEX " + indexInfo.indexName;

            // Any answer other than Yes, including closing the dialog, returns without touching
            // the database.
            if (JOptionPane.showConfirmDialog(MainController.getInstance().mainWindow, sql, "drop index?", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
            }

            // Precondition: the tree root holds the open Connection as its user object. Otherwise
            // this cast throws ClassCastException, which the catch below does not handle.
            Connection conn = (Connection) ((DefaultMutableTreeNode) getRoot()).getUserObject();

            Statement stmt = conn.createStatement();
            stmt.executeUpdate(sql);

            // The table is read again from the database after the drop, and loadKeys runs before
            // its indexes are listed.
            TableInfo tableInfo = TableInfo.loadTable(conn, null, null, indexInfo.tableName, true);
            TableInfo.loadKeys(conn, tableInfo);

            List l = tableInfo.getIndexes();

            IndexesNode parentNode = (IndexesNode) getParent();
            // Clears every child of the parent, this node included, then adds one new IndexNode
            // per index in the reloaded list. Each new node is labelled with the IndexInfo's
            // toString and carries that IndexInfo as its user object.
            parentNode.removeAllChildren();

            for (int i = 0; i < l.size(); i++) {
                IndexInfo ix = (IndexInfo) l.get(i);

                IndexNode indexNode = new IndexNode(ix.toString());
                indexNode.setUserObject(ix);
                parentNode.add(indexNode);
            }
        } catch (SQLException e) {
            // Only SQLException is reported here, whether it comes from the drop or from the
            // reload. If the reload fails, the drop has already run and the old child nodes are
            // still in place.
            ErrorHandler.showException(e);
        }
    }

}
