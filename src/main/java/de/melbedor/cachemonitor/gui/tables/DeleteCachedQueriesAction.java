/*
 * Swing action labelled Delete Cached Queries that, when fired, has its TableDetailController
 * clear the selected tables; the constructor is package-private, so only code in this package
 * creates it.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class DeleteCachedQueriesAction extends AbstractAction {
    private static final Icon icon = new ImageIcon(IconManager.class.getResource("close.gif"));
    private TableDetailController owner = null;

    DeleteCachedQueriesAction(TableDetailController owner) {
        this.owner = owner;
        this.putValue("Name", "Delete Cached Queries");
        this.putValue("SmallIcon", icon);
    }

    public void actionPerformed(ActionEvent event) {
        this.owner.clearSelectedTables();
    }

    /**
     * Detaches every property-change listener, then nulls changeSupport and owner, so dispose must
     * be the action's last call: a repeated dispose or a later actionPerformed would dereference
     * null.
     */
    public void dispose() {
        PropertyChangeListener[] listeners;
        int count = (listeners = this.changeSupport.getPropertyChangeListeners()).length;

        for (int index = 0; index < count; ++index) {
            this.changeSupport.removePropertyChangeListener(listeners[index]);
        }

        this.changeSupport = null;
        this.owner = null;
    }
}
