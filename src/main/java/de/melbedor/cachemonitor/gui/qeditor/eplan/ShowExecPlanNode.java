package de.melbedor.cachemonitor.gui.qeditor.eplan;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Tree node representing a module in overall execution plan.
 *
 */
public final class ShowExecPlanNode extends MonitorTreeNode {

    /**
     * Loaded once and shared by all ShowExecPlanNode instances. The file is resolved relative to
     * IconManager's package.
     */
    private static final Icon icon = new ImageIcon(IconManager.class.getResource("showexecplan.gif"));

    /**
     * Creates a new instance of ShowExecPlanNode.
     *
     * @param label Title of node, text describing this module.
     */
    public ShowExecPlanNode(String label) {
        setLabel(label);
    }

    public Icon getIcon() {
        return icon;
    }
}
