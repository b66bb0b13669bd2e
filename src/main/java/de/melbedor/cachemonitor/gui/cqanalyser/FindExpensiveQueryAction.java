/*
 * Popup menu action that makes its owning CachedQueriesFeature select the row with the largest
 * column 6 value. Its icon is loaded once per class from a classpath resource next to IconManager.
 */
package de.melbedor.cachemonitor.gui.cqanalyser;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class FindExpensiveQueryAction extends AbstractAction {
	private static final Icon findIcon = new ImageIcon(IconManager.class.getResource("findexpquery.gif"));

	private CachedQueriesFeature feature = null;

	FindExpensiveQueryAction(CachedQueriesFeature feature) {
		this.feature = feature;
		putValue(Action.NAME, "Find expensive query");
		putValue(Action.SMALL_ICON, findIcon);
	}

	public void actionPerformed(ActionEvent e) {
		feature.findExpensiveQuery();
	}
}
