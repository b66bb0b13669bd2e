/*
 * Tree selection model that refuses a selection whose first path ends in a disabled
 * MonitorTreeNode.
 */
package de.melbedor.cachemonitor.gui;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public final class NodeSelectionModel extends DefaultTreeSelectionModel
{
	@Override
	public void setSelectionPaths(TreePath[] paths)
	{
		// We want to prevent from selecting disabled nodes
		if ((null == paths) || (paths.length == 0) || (paths[0] == null))
		{
			return;
		}

		// Only the first path is checked; one disabled first node blocks the whole request.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[0].getLastPathComponent();

		if (node instanceof MonitorTreeNode)
		{
			if (((MonitorTreeNode) node).isEnabled() == false)
			{
				return;
			}
		}

		super.setSelectionPaths(paths);
	}
}
