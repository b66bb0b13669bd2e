/*
 * Tree node for the process list, with its own icon. Its context menu holds a single Refresh entry
 * that reloads the controller's list.
 */
package de.melbedor.cachemonitor.gui.process;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

public final class ProcessListTab extends MonitorTreeNode {

	private final static Icon icon = new ImageIcon(IconManager.class.getResource("processinfo.gif"));
	private ProcessListController controller;

	ProcessListTab(ProcessListController processController) {
		super();
		setLabel("Processlist");
		this.controller=processController;
	}
	@Override
	public Icon getIcon() {
		return icon;
	}
	@Override
	public JPopupMenu getPopupMenu() {
		// The menu is built on the first request. Setting the inherited expandable flag afterwards
		// makes later calls return the same menu.
		if (!expandable) {
			popupMenu = new JPopupMenu();
			popupMenu.add(new RefreshProcessAction(controller));
			expandable=true;
		}
		return popupMenu;
	}
}
