/*
 * Tree entry node labeled "Cached Queries" that always reports the shared cached-queries icon from
 * IconManager; only classes in this package can create one.
 */
package de.melbedor.cachemonitor.gui.cqanalyser;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;

public final class CachedQueriesEntryNode extends MonitorTreeNode {
	private static final Icon icon = IconManager.cachedQueriesIcon;
	
	CachedQueriesEntryNode() {
		setLabel("Cached Queries");
	}
	
	@Override
	public Icon getIcon() {
		return icon;
	}
	
}
