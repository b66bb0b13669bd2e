/*
 * Tree node labelled "Columns" that shows the shared column icon from IconManager.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;

public final class ColumnsTab extends MonitorTreeNode {
    public ColumnsTab() {
        setLabel("Columns");
    }

    @Override
    public Icon getIcon() {
        return IconManager.columnIcon;
    }
}
