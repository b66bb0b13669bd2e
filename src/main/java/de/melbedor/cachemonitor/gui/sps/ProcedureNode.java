/*
 * Tree node for one stored procedure: it shows the label passed to its constructor and the
 * procedure icon shared through IconManager.
 */
package de.melbedor.cachemonitor.gui.sps;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;

public final class ProcedureNode extends MonitorTreeNode {

    public ProcedureNode( String theLabel ) {
        setLabel( theLabel );
    }

    @Override
    public Icon getIcon() {
        return IconManager.procedureIcon;
    }
}
