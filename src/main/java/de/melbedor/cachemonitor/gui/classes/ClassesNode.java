/*
 * The tree node labelled "Classes". Its class icon is loaded once from IconManager's resources and
 * is package-visible, so other classes in this package can reuse the same Icon.
 */
package de.melbedor.cachemonitor.gui.classes;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ClassesNode extends MonitorTreeNode {
    static final Icon classIcon = new ImageIcon(
            IconManager.class.getResource("class.gif"));

    ClassesNode() {
        super();
        setLabel("Classes");
    }

    @Override
    public Icon getIcon() {
        return classIcon;
    }
}
