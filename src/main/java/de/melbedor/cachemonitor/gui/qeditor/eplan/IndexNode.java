package de.melbedor.cachemonitor.gui.qeditor.eplan;

import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

/**
 * Tree node representing step in execution plan doing an index lookup and also offering a popup menu to tune the underlying table.
 *
 */
public final class IndexNode extends MonitorTreeNode {

    /**
     * Loaded once and shared by all IndexNode instances. The file is resolved relative to
     * IconManager's package.
     */
    private static final Icon icon = new ImageIcon(IconManager.class.getResource("indexes.gif"));

    /**
     * Creates a new instance of IndexNode.
     *
     * @param label Title of node, text describing this action.
     */
    public IndexNode(String label) {
        // ExecPlanLoader.loadMetadata parses this label and takes the table name from between '['
        // and ']', so keep that format.
        setLabel(label);
    }

    public Icon getIcon() {
        return icon;
    }

    public JPopupMenu getPopupMenu() {

        // A new menu is built on every call while expandable. Otherwise the inherited popupMenu is
        // returned unchanged.
        if (expandable) {

            popupMenu = new JPopupMenu();
            popupMenu.add(new AbstractAction("Tune Table ") {

                    public void actionPerformed(ActionEvent e) {

                        try {

                            Connection connection = null;
                            String tableName = "";

                            CacheGateway.getInstance().analyzeTable(connection, tableName);

                        }
                        catch (Exception ex) {
                            ErrorHandler.showException(ex);
                        }
                    }
                });
        }

        return popupMenu;
    }
}
