package de.melbedor.cachemonitor.gui.qeditor.eplan;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Tree node representing a "For each row:" step in an execution plan.
 *
 */
public final class ForEachRowNode extends MonitorTreeNode {

    /**
     * Loaded once and shared by all ForEachRowNode instances. The file is resolved relative to
     * IconManager's package.
     */
    private static final Icon icon = new ImageIcon(IconManager.class.getResource("forEachRow.gif"));

    /**
     * Creates a new instance of ForEachRowNode.
     *
     * @param label Title of node, text describing this action.
     */
    public ForEachRowNode(String label) {
        setLabel(label);
    }

    public Icon getIcon() {
        return icon;
    }
}
