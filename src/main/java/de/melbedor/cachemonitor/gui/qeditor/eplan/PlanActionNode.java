package de.melbedor.cachemonitor.gui.qeditor.eplan;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Tree node representing single actions in overall execution plan.
 *
 */
public final class PlanActionNode extends MonitorTreeNode {

    /**
     * Loaded once and shared by every PlanActionNode. The file is looked up next to IconManager,
     * so a missing file fails class initialisation.
     */
    private static final Icon icon = new ImageIcon(IconManager.class.getResource("plan_action.gif"));

    /**
     * Creates a new instance of PlanActionNode.
     *
     * @param label Title of node, text describing this action.
     */
    public PlanActionNode(String label) {
        setLabel(label);
    }

    public Icon getIcon() {
        return icon;
    }
}
