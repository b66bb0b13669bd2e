/*
 * Swing action labelled "Edit"; performing it only calls editSelectedIndex on the IndexAnalyzerTab
 * passed to its package-private constructor.
 */
package de.melbedor.cachemonitor.gui.indexes;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Action for editing a selected index on a table.
 * 
 */
public final class EditIndexAction extends AbstractAction {

    /**
     * Loaded from IconManager's package when this class initializes, separately from IconManager's
     * fields; a missing file makes this class fail to initialize.
     */
    private static final Icon emptyIcon = new ImageIcon(IconManager.class.getResource("empty.gif"));

    private IndexAnalyzerTab owner = null;

    /**
     * 
     * @param view
     */
    EditIndexAction(IndexAnalyzerTab view) {

        super();

        this.owner = view;

        putValue(NAME, "Edit");
        putValue(SMALL_ICON, emptyIcon);
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        owner.editSelectedIndex();
    }

}
