/*
 * Renders each schema entry with DefaultListCellRenderer's text and colours plus the schema icon,
 * returning the same label for every cell.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the entries of the schema combo with the schema icon.
 */
final class SchemaCellRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
        super.getListCellRendererComponent(list, value, index, selected, focus);
        // Set after the super call, because that call clears the icon for values that are not
        // icons.
        setIcon(IconManager.schemaIcon);
        return this;
    }
}
