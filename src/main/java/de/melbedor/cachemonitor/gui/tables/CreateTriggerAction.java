package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Action for creating a new trigger.
 */
public final class CreateTriggerAction extends AbstractAction {
    // -- static members -------------------------------------------------
    private static final Icon ICON = IconManager.procedureIcon;

    // -- private members ------------------------------------------------
    private TableDetailController owner = null;

    // -- public constructors --------------------------------------------
    /**
     * Creates a new instance of CreateTriggerAction.
     * @param anOwner the controller.
     */
    CreateTriggerAction(TableDetailController anOwner) {
        // Only classes in this package can create this action. anOwner must be non-null, because
        // actionPerformed calls it without a check.
        this.owner = anOwner;

        putValue(Action.NAME, "CREATE TRIGGER");
        putValue(Action.SMALL_ICON, ICON);
    }

    // -- public API -----------------------------------------------------
    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent anEvent) {
        // Fails once dispose has cleared the owner, so a disposed action must not be fired again.
        this.owner.createTrigger();
    }

    /**
     * Sets the action into a invalid state. All references are removed and this
     * instance can not be used anymore.
     */
    public void dispose() {
        // remove all attached property listeners.
        PropertyChangeListener[] theListeners = this.changeSupport.getPropertyChangeListeners();
        // The listeners are copied to an array first, so removing them does not disturb the loop.
        for (int i = 0; i < theListeners.length; i++) {
            this.changeSupport.removePropertyChangeListener(theListeners[i]);
        }
        this.changeSupport = null;
        this.owner = null;
    }
}
