/*
 * Problem node for one table column without an index, holding two child groups that collect the
 * SQL statements and JOINs where the miss was seen. JoinIndexAnalyzer creates it, stores the JDBC
 * connection as its user object and adds text through addSqlStatement and addJoin, which skip text
 * already seen after trimming and upper-casing. Its popup menu offers a CREATE INDEX action that
 * asks for confirmation and runs the statement on that connection.
 */
package de.melbedor.cachemonitor.gui.performance;

import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.eplan.InfoNode;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.statement.select.Join;

final class MissingIndexTreeNode extends ErrorTreeNode {
    private Column col;
    private InfoNode sqlNode;
    private InfoNode joinNode;
    private static final Icon errorIcon;
    /**
     * Trimmed, upper-cased texts already added, so differences in case or surrounding spaces alone
     * never add a second child.
     */
    private Map seenSql;
    private Map seenJoins;
    
    MissingIndexTreeNode(String tableName, Column col) {
        super("No index on " + tableName + "." + col.getColumnName());
        this.seenSql = new HashMap();
        this.seenJoins = new HashMap();
        this.col = col;
        this.sqlNode = new InfoNode("SQL Statements");
        this.joinNode = new InfoNode("JOINs");
        this.add(this.sqlNode);
        this.add(this.joinNode);
        // The CREATE INDEX popup is built only for expandable nodes.
        this.expandable = true;
    }
    
    @Override
    public JPopupMenu getPopupMenu() {
        if (this.expandable) {
            // A new menu and action are built on every call.
            this.popupMenu = new JPopupMenu();
            this.popupMenu.add(new AbstractAction("CREATE INDEX ") {
                public void actionPerformed(ActionEvent e) {
                    try {
                        // If col.getTable().getName() is "T" and col.getColumnName() is "C", this gives "CREATE INDEX
                        // IX_T_C_CM ON T (C)".
                        String sql = "CREATE INDEX IX_" + MissingIndexTreeNode.this.col.getTable().getName() + "_" + MissingIndexTreeNode.this.col.getColumnName() + "_CM ON " +
                                MissingIndexTreeNode.this.col.getTable().getName() + " (" + MissingIndexTreeNode.this.col.getColumnName() + ")";
                        // Choosing No or closing the dialog returns without touching the database.
                        if (JOptionPane.showConfirmDialog(MainController.getInstance().mainWindow, sql, "create this index?", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                            return;
                        }
                        ((Connection)MissingIndexTreeNode.this.getUserObject()).createStatement().executeUpdate(sql);
                    }
                    catch (SQLException ex) {
                        ErrorHandler.showException(ex);
                    }
                }
            });
        }
        return this.popupMenu;
    }
    
    @Override
    public Icon getIcon() {
        return MissingIndexTreeNode.errorIcon;
    }
    
    void addSqlStatement(ScanTreeModel model, String sql) {
        String s = sql.trim().toUpperCase();
        if (!this.seenSql.containsKey(s)) {
            this.seenSql.put(s, s);
            // Inserting through the model at index 0 puts the newest entry first and notifies the
            // tree of the new child; the original text, not the upper-cased key, is displayed.
            model.insertNodeInto(new InfoNode(sql), this.sqlNode, 0);
        }
    }
    
    void addJoin(ScanTreeModel model, Join j) {
        String s = j.toString().trim().toUpperCase();
        if (!this.seenJoins.containsKey(s)) {
            this.seenJoins.put(s, s);
            model.insertNodeInto(new InfoNode(j.toString()), this.joinNode, 0);
        }
    }
    
    static {
        errorIcon = new ImageIcon(IconManager.class.getResource("error.gif"));
    }
}
