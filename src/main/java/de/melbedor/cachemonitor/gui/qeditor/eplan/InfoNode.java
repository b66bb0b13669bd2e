package de.melbedor.cachemonitor.gui.qeditor.eplan;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Tree node showing additional information about an execution plan, such as its relative cost.
 * 
 */
public final class InfoNode extends MonitorTreeNode {

    /**
     * Loaded once and shared by all InfoNode instances. The file is resolved relative to
     * IconManager's package, and a missing file fails class initialisation.
     */
    private static final Icon icon = new ImageIcon(IconManager.class.getResource("info.gif"));

    /**
     * Creates a new instance of InfoNode.
     *
     * @param label Title of node, text describing this information.
     */
    public InfoNode(String label) {
        setLabel(label);
    }

    public Icon getIcon() {
        return icon;
    }
}
