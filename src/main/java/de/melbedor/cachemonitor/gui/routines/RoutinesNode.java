/*
 * Tree node labelled "Routines", shown in the monitor tree with a routine icon that all instances
 * share.
 */
package de.melbedor.cachemonitor.gui.routines;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class RoutinesNode extends MonitorTreeNode {

    /**
     * Loaded once, from a resource beside IconManager, when the class initialises.
     */
    static final Icon icon = new ImageIcon(IconManager.class.getResource("routine.gif"));

    RoutinesNode() {
        setLabel("Routines");
    }

    @Override
    public Icon getIcon() {
        return icon;
    }
}
