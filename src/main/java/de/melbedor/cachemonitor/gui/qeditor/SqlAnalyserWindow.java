/*
 * A monitor tree node labelled "SQL Analyser" whose icon, query.gif from the icon resources, is
 * loaded once and shared by every instance.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class SqlAnalyserWindow extends MonitorTreeNode {

	private final static Icon icon = new ImageIcon(IconManager.class.getResource("query.gif"));

    SqlAnalyserWindow() {
		super();
		setLabel("SQL Analyser");
	}

	@Override
	public Icon getIcon() {
		return icon;
	}
}
