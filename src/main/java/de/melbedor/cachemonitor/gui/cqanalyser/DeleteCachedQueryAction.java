/*
 * Popup menu action that makes its owning CachedQueriesFeature delete the routine in the selected
 * table row. Its icon is loaded once per class from a classpath resource next to IconManager.
 */
package de.melbedor.cachemonitor.gui.cqanalyser;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class DeleteCachedQueryAction extends AbstractAction {
	private static final Icon deleteIcon = new ImageIcon(IconManager.class.getResource("delete.gif"));

	private CachedQueriesFeature feature = null;

	DeleteCachedQueryAction(CachedQueriesFeature feature) {
		this.feature = feature;
		putValue(Action.NAME, "Delete Cached Query");
		putValue(Action.SMALL_ICON, deleteIcon);
	}

	public void actionPerformed(ActionEvent e) {
		feature.deleteSelected();
	}
}
