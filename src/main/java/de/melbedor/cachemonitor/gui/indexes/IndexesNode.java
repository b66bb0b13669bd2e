/*
 * Tree node labelled "Indexes" that holds IndexNode children; IndexNode.dropIndex clears and
 * refills it, and it shows the same indexes icon as each IndexNode.
 */
package de.melbedor.cachemonitor.gui.indexes;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;

/**
 * Node representing an index list.
 * 
 */

public final class IndexesNode extends MonitorTreeNode {

    /**
     * Constructor.
     * 
     */
    public IndexesNode() {

        super();
        setLabel("Indexes");
    }

    /* (non-Javadoc)
     * @see de.melbedor.cachemonitor.gui.MonitorTreeNode#getIcon()
     */
    @Override
    public Icon getIcon() {

        return IconManager.indexesIcon;
    }

}
