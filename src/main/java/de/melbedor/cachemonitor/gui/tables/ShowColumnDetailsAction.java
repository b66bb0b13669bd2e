/*
 * Action labelled Show column details that, when fired, calls the controller's showCellValue, so
 * what appears is decided by that method and not by this class.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ShowColumnDetailsAction extends AbstractAction {
    private static final Icon icon = new ImageIcon(IconManager.class.getResource("indexes.gif"));
    private TableDetailController owner = null;

    /**
     * The controller must be non-null, because actionPerformed calls it without a check.
     */
    ShowColumnDetailsAction(TableDetailController owner) {
        this.owner = owner;
        this.putValue("Name", "Show column details");
        this.putValue("SmallIcon", icon);
    }

    public void actionPerformed(ActionEvent event) {
        this.owner.showCellValue();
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
