/*
 * A tree node with a caller-supplied label that always shows the schema icon from IconManager.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;

public final class TitledNode extends MonitorTreeNode {

    public TitledNode(String label) {
        setLabel(label);
    }

    @Override
    public Icon getIcon() {
        return IconManager.schemaIcon;
    }
}
