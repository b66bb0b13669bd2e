/*
 * Tree node labelled "Management" that shows one folder icon normally and another when selected;
 * both icons are built once per class load and shared by every instance.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Folder node that groups the management views of a server.
 */
public final class ManagementFolderNode  extends MonitorTreeNode
	{
	private static final Icon jobsFolderIcon;
	private static final Icon closedFolderIcon;

	static
		{
		// getResource resolves these names relative to IconManager's package, so the GIF files
		// must sit next to that class.
		jobsFolderIcon = new ImageIcon(IconManager.class.getResource("jobsfolder.gif"));
		closedFolderIcon = new ImageIcon(IconManager.class.getResource("closedfolder.gif"));
		}
		
	ManagementFolderNode()
		{
		setLabel("Management");
		}

	/**
	 * @see de.melbedor.cachemonitor.gui.MonitorTreeNode#getIcon()
	 */
	@Override
	public Icon getIcon()
		{
		return closedFolderIcon;
		}

	/**
	 * @see de.melbedor.cachemonitor.gui.MonitorTreeNode#getSelectedIcon()
	 */
	@Override
	public Icon getSelectedIcon()
		{
		return jobsFolderIcon;
		}

	}
