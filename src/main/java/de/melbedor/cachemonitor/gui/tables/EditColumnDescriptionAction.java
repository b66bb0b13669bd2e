/*
 * Action that asks its TableDetailController to edit a column description; unlike the other
 * actions in this package its constructor is public, so code outside the package can create it.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class EditColumnDescriptionAction extends AbstractAction {
    private static final Icon icon = IconManager.editIcon;
    private TableDetailController owner = null;

    public EditColumnDescriptionAction(TableDetailController owner) {
        this.owner = owner;
        this.putValue("Name", "Edit column description");
        this.putValue("SmallIcon", icon);
    }

    public void actionPerformed(ActionEvent event) {
        this.owner.editColumnDescription();
    }

    /**
     * getPropertyChangeListeners returns an array, so removing listeners inside the loop does not
     * shift the entries still to be visited.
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
