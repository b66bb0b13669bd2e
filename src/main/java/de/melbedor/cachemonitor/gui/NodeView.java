/*
 * Contract for a component that shows one monitor tree node, tied to a server node and notifying
 * change listeners when its content changes.
 */
package de.melbedor.cachemonitor.gui;

import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

public interface NodeView
{
	public void setServer(ServerNode node);
	/**
	 * Builds or returns the component that displays the given node.
	 */
	public JComponent getNodeView(MonitorTreeNode node);
	public MonitorTreeNode getNode();
	public void setSelected(boolean select) throws PropertyVetoException;
	public void addChangeListener(ChangeListener listener);
	public void removeChangeListener(ChangeListener listener);
	public void refresh();
	public void setValue(Object object);
	public void setTreeNode(DefaultMutableTreeNode treeNode);
}
