/*
 * Menu or button action that makes its TableDetailController drop the trigger currently selected
 * there; which trigger that is, and how it is dropped, is left to the controller.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Action that forwards to the owner's dropSelectedTrigger. It uses the shared edit icon.
 */
public class DropTriggerAction extends AbstractAction {
    private static final Icon icon = IconManager.editIcon;
    private TableDetailController owner = null;

    DropTriggerAction(TableDetailController owner) {
        this.owner = owner;
        // The keys Name and SmallIcon are the string values of Action.NAME and Action.SMALL_ICON,
        // which Swing menus and buttons read for their text and icon.
        this.putValue("Name", "DROP TRIGGER");
        this.putValue("SmallIcon", icon);
    }

    public void actionPerformed(ActionEvent event) {
        this.owner.dropSelectedTrigger();
    }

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
