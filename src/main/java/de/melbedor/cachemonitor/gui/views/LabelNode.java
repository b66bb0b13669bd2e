/*
 * Tree node with a label chosen by the caller and IconManager's shared view icon.
 */
package de.melbedor.cachemonitor.gui.views;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;

public final class LabelNode extends MonitorTreeNode {
    public LabelNode(String label) {
        setLabel(label);
    }

    public Icon getIcon() {
        return IconManager.viewIcon;
    }
}
