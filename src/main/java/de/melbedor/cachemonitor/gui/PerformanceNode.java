/*
 * A tree node labelled "Performance" that shows a closed-folder icon normally and the performance
 * icon when selected. Both icons are static, so they are loaded once through IconManager's class
 * resources and shared by every instance.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class PerformanceNode extends MonitorTreeNode {
    private static final Icon performanceIcon = new ImageIcon(
        IconManager.class.getResource("performance.gif"));
    private final static Icon closedFolderIcon = new ImageIcon(
        IconManager.class.getResource("closedfolder.gif"));

    PerformanceNode() {
        super();
        setLabel("Performance");
    }

    @Override
    public Icon getIcon() {
        return closedFolderIcon;
    }

    @Override
    public Icon getSelectedIcon() {
        return performanceIcon;
    }
}
