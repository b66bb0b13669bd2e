/*
 * Tree node labelled "Stored Procedures" that StoredProceduresTab creates as its node, drawn with
 * the same procedure icon as ProcedureNode.
 */
package de.melbedor.cachemonitor.gui.sps;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;

public final class StoredProceduresNode extends MonitorTreeNode {

    public StoredProceduresNode() {
        setLabel("Stored Procedures");
    }

    @Override
    public Icon getIcon() {
        return IconManager.procedureIcon;
    }
}
