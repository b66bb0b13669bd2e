/*
 * Base for node views that stores the server node and the tree node and gives empty defaults for
 * value, selection, tree node and change listener calls. Subclasses must still supply getNodeView
 * and refresh, and must assign node themselves, since nothing here sets it.
 */
package de.melbedor.cachemonitor.gui;

import java.beans.PropertyVetoException;

import javax.swing.JPopupMenu;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractNodeView implements NodeView
{
	protected ServerNode server;
	/**
	 * Shared popup menu for subclasses, which may replace it with their own.
	 */
	protected JPopupMenu popupMenu = new JPopupMenu();
	protected MonitorTreeNode node;

	public void setServer(ServerNode node)
	{
		server = node;
	}

	public MonitorTreeNode getNode()
	{
		return node;
	}

	public void setValue(Object obj)
	{
	}

	public void setSelected(boolean select) throws PropertyVetoException
	{
	}

	public void setTreeNode(DefaultMutableTreeNode treeNode)
	{
	}

	public void addChangeListener(ChangeListener listener)
	{
	}

	public void removeChangeListener(ChangeListener listener)
	{
	}
}
