/*
 * Action labelled Rebuild Indices whose only work is a call to the controller's
 * rebuildSelectedIndices; the controller decides which indices are rebuilt.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Action forwarding to the owner's rebuildSelectedIndices. It shares the indexes icon.
 */
public final class RebuildIndicesAction extends AbstractAction {
    /**
     * A separate ImageIcon from the ones the two column-details actions build from the same file;
     * being static, it is shared by all RebuildIndicesAction instances.
     */
    private static final Icon icon = new ImageIcon(IconManager.class.getResource("indexes.gif"));
    private TableDetailController owner = null;

    RebuildIndicesAction(TableDetailController owner) {
        this.owner = owner;
        this.putValue("Name", "Rebuild Indices");
        this.putValue("SmallIcon", icon);
    }

    public void actionPerformed(ActionEvent event) {
        this.owner.rebuildSelectedIndices();
    }

    public void dispose() {
        PropertyChangeListener[] listeners;
        int count = (listeners = this.changeSupport.getPropertyChangeListeners()).length;

        for (int index = 0; index < count; ++index) {
            this.changeSupport.removePropertyChangeListener(listeners[index]);
        }

        this.changeSupport = null;
        // Clearing owner means this action no longer keeps the controller reachable, even if the
        // action itself stays referenced.
        this.owner = null;
    }
}
