package de.melbedor.cachemonitor.gui;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Tree model of the server tree.
 */
public final class ServerTreeModel extends DefaultTreeModel
	{
	
	/**
	 * Constructor for ServerTreeModel.
	 * @param root
	 * @param asksAllowsChildren
	 */
	public ServerTreeModel(TreeNode root, boolean asksAllowsChildren)
		{
		// With true, leaf status follows getAllowsChildren, so an empty node can still look
		// expandable.
		super(root, asksAllowsChildren);
		}

	}
