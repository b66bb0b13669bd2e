/*
 * Action labelled Calculate column selectivity (Tune Table) that asks its TableDetailController to
 * tune the selected tables; the controller decides which tables those are.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Action forwarding to the owner's tuneSelectedTables. The owner stays set until dispose.
 */
public final class TuneTableAction extends AbstractAction {
    /**
     * tunetable.gif is resolved relative to IconManager's package when this class initialises; a
     * missing file makes getResource return null and the ImageIcon constructor throw.
     */
    private static final Icon icon = new ImageIcon(IconManager.class.getResource("tunetable.gif"));
    private TableDetailController owner = null;

    TuneTableAction(TableDetailController owner) {
        this.owner = owner;
        this.putValue("Name", "Calculate column selectivity (Tune Table)");
        this.putValue("SmallIcon", icon);
    }

    public void actionPerformed(ActionEvent event) {
        this.owner.tuneSelectedTables();
    }

    /**
     * Call dispose only once, as the action's final call, because changeSupport is null
     * afterwards.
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
