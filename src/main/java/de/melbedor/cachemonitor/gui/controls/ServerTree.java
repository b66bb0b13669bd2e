/*
 * JTree created with a null model, so it shows no nodes until a model is set.
 */
package de.melbedor.cachemonitor.gui.controls;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * The server navigator tree; it stays empty until ServerTreeController loads the server groups.
 */
public final class ServerTree extends JTree
{
	public ServerTree()
	{
		super((TreeModel) null);
	}
}
