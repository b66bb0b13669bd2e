/*
 * Swing action labelled "Drop Index" with a delete icon; performing it only calls
 * dropSelectedIndex on the IndexAnalyzerTab given at construction.
 */
package de.melbedor.cachemonitor.gui.indexes;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Action for deleting a selected index on a table.
 * 
 */
public final class DropIndexAction extends AbstractAction {

    /**
     * Loaded from IconManager's package when this class initializes, separately from IconManager's
     * fields; a missing file makes this class fail to initialize.
     */
    private static final Icon deleteIcon = new ImageIcon(IconManager.class.getResource("delete.gif"));

    private IndexAnalyzerTab owner = null;

    /**
     * Constructor.
     * 
     * @param view
     */
    DropIndexAction(IndexAnalyzerTab view) {

        super();

        this.owner = view;

        putValue(NAME, "Drop Index");
        putValue(SMALL_ICON, deleteIcon);
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {

        owner.dropSelectedIndex();
    }

}
