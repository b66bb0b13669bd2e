/*
 * Tree node labelled "Globals" whose getIcon always returns the closed-folder icon shared from
 * IconManager.
 */
package de.melbedor.cachemonitor.gui.globalbrowser;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;

/**
 * Node representing a list of Globals.
 * 
 */
public final class GlobalsNode extends MonitorTreeNode {

    /**
     * Constructor.
     * 
     */
    public GlobalsNode() {

        super();
        setLabel("Globals");
    }

    @Override
    public Icon getIcon() {

        return IconManager.closedFolderIcon;
    }
}
