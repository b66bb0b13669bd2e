/*
 * Tree node with the fixed label "Views" and IconManager's shared views icon.
 */
package de.melbedor.cachemonitor.gui.views;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;

public final class ViewsNode extends MonitorTreeNode {
    public ViewsNode() {
        setLabel("Views");
    }

    public Icon getIcon() {
        return IconManager.viewsIcon;
    }
}
