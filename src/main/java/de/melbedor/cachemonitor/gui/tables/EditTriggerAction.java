/*
 * Action labelled EDIT TRIGGER that forwards to TableDetailController.editSelectedTrigger, so the
 * trigger being edited is whatever the controller has selected.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class EditTriggerAction extends AbstractAction {
    private static final Icon icon = IconManager.editIcon;
    private TableDetailController owner = null;

    EditTriggerAction(TableDetailController owner) {
        this.owner = owner;
        this.putValue("Name", "EDIT TRIGGER");
        this.putValue("SmallIcon", icon);
    }

    public void actionPerformed(ActionEvent event) {
        this.owner.editSelectedTrigger();
    }

    /**
     * dispose breaks the action's links to its listeners and controller; the action must not be
     * fired afterwards, since owner is then null, and a second dispose fails on the null
     * changeSupport.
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
