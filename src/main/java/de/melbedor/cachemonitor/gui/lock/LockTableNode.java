/*
 * Tree node for the lock table, with a lock icon and a popup holding one refresh entry bound to
 * the given LockTab.
 */
package de.melbedor.cachemonitor.gui.lock;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

public final class LockTableNode extends MonitorTreeNode {

	/**
	 * Loaded once from the icon package's resources and shared by all nodes of this class.
	 */
	private static final Icon lockIcon =
		new ImageIcon(IconManager.class.getResource("lock.gif"));
	private LockTab tablePanel;

	LockTableNode(LockTab tablePanel) {
		setLabel("Locktable");
		this.tablePanel = tablePanel;
	}

	@Override
	public Icon getIcon() {
		return lockIcon;
	}

	@Override
	public JPopupMenu getPopupMenu() {
		// The inherited expandable flag marks the menu as built, so the first call creates it and
		// later calls return the same menu.
		if (!expandable) {
			popupMenu = new JPopupMenu();
			popupMenu.add(new RefreshLocksAction(tablePanel));
			expandable = true;
		}
		return popupMenu;
	}

}
