/*
 * Tree node labelled Profiling that shows the client statistics icon. It is created by
 * ProfilingController.
 */
package de.melbedor.cachemonitor.gui.profiling;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ProfilingTab extends MonitorTreeNode {

	private final static Icon icon = new ImageIcon(IconManager.class.getResource("showclientstats.gif"));

	ProfilingTab() {
		super();
		setLabel("Profiling");
	}
	@Override
	public Icon getIcon() {
		return icon;
	}
}
