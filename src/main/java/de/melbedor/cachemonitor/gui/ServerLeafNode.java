/*
 * A tree node labelled at construction whose icon is IconManager.columnIcon.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;

public final class ServerLeafNode extends MonitorTreeNode {
	public ServerLeafNode(String label) {
		super();
		setLabel(label);
	}

	public Icon getIcon() {
		return IconManager.columnIcon;
	}
}
