/*
 * Action labelled Hide column details that calls the controller's hideColumnDetails; only this
 * package can construct it, and it holds its controller until dispose clears the reference.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Action that forwards to the owner's hideColumnDetails. It shares the indexes icon with other actions.
 */
public final class HideColumnDetailsAction extends AbstractAction {
    /**
     * Loaded once when the class initialises, from indexes.gif beside IconManager; if the resource
     * were missing, getResource would return null and the ImageIcon constructor would throw,
     * failing class initialisation.
     */
    private static final Icon icon = new ImageIcon(IconManager.class.getResource("indexes.gif"));
    private TableDetailController owner = null;

    HideColumnDetailsAction(TableDetailController owner) {
        this.owner = owner;
        this.putValue("Name", "Hide column details");
        this.putValue("SmallIcon", icon);
    }

    public void actionPerformed(ActionEvent event) {
        this.owner.hideColumnDetails();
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
