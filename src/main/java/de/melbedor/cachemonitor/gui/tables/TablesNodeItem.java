/*
 * Tree node for a Tables group: it is labelled Tables unless another label is passed, and is
 * always drawn with the shared tables icon.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;

public final class TablesNodeItem extends MonitorTreeNode {
    public TablesNodeItem() {
        this.setLabel("Tables");
    }

    public TablesNodeItem(String label) {
        this.setLabel(label);
    }

    @Override
    public Icon getIcon() {
        return IconManager.tablesIcon;
    }
}
