/*
 * Tree node, labelled with a table name, whose context menu offers CREATE TRIGGER. Picking that
 * entry takes the TriggerEditor from the TableDetailController held as the node's user object and
 * opens it on that table with a null catalog.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JPopupMenu;

public final class CreateTriggerMenuItem extends MonitorTreeNode {
    private TriggerEditor triggerEditor;

    public CreateTriggerMenuItem(String label) {
        this.setLabel(label);
    }

    @Override
    public Icon getIcon() {
        return IconManager.triggersIcon;
    }

    @Override
    public JPopupMenu getPopupMenu() {
        // expandable serves as a built-once flag here: the first call builds the menu and sets it,
        // and later calls return that same menu.
        if (!this.expandable) {
            this.popupMenu = new JPopupMenu();
            this.popupMenu.add(
                    new AbstractAction("CREATE TRIGGER") {
                        public void actionPerformed(ActionEvent event) {
                            CreateTriggerMenuItem.this.createTrigger();
                        }
                    }
            );
            this.expandable = true;
        }

        return this.popupMenu;
    }

    private void createTrigger() {

        // The editor is the controller's, on its connection to the namespace.
        if (this.triggerEditor == null) {
            this.triggerEditor = ((TableDetailController) this.getUserObject()).getInfoHelper();
        }

        this.triggerEditor.open(null, this.getLabel());
    }
}
