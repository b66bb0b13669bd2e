package de.melbedor.cachemonitor.gui.qeditor.eplan;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Tree node representing step in execution plan executing a module
 * called from the main module.
 *
 */
public final class MainCallNode extends MonitorTreeNode {

    /**
     * Loaded once and shared by all MainCallNode instances. The file is resolved relative to
     * IconManager's package, and a missing file fails class initialisation.
     */
    private static final Icon icon = new ImageIcon(IconManager.class.getResource("plan_maincall.gif"));

    /**
     * Creates a new instance of MainCallNode.
     *
     * @param label Title of node, text describing this action.
     */
    public MainCallNode(String label) {
        setLabel(label);
    }

    public Icon getIcon() {
        return icon;
    }

}
