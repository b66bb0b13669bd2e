package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.config.Group;
import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Tree node representing a group of servers (ServerNode).
 * The group can consist of other groups or servers
 */
public final class GroupNode extends MonitorTreeNode
{
	private static final Icon groupIcon = new ImageIcon(IconManager.class.getResource("servergroup.gif"));

	private Group group;

	/** True while the children are being loaded from the group */
	private boolean loading = false;

	public GroupNode(Group group)
	{
		this.group = group;

		// Stop add() methods propagating changes to group
		// as the method is called while loading data
		loading = true;

		// Add groups
		Group[] groups = this.group.getGroups();

		for (int i = 0; i < groups.length; i++)
		{
			// Recursive: each nested group builds its own subtree. Groups come before servers.
			add(new GroupNode(groups[i]));
		}

		// Add servers
		Server[] servers = this.group.getServers();

		for (int i = 0; i < servers.length; i++)
		{
			add(new ServerNode(servers[i]));
		}

		// Set label
		setLabel(this.group.getGroupName());
		loading = false;
	}

	public Group getGroup()
	{
		return group;
	}

	@Override
	public Icon getIcon()
	{
		return groupIcon;
	}

	/**
	 * Propagate nodes have been inserted to group
	 */
	@Override
	public void insert(MutableTreeNode node, int pos)
	{
		super.insert(node, pos);

		if (loading)
		{
			return;
		}

		if (node instanceof GroupNode)
		{
			group.addGroup(((GroupNode) node).getGroup());
		}
		else if (node instanceof ServerNode)
		{
			group.addServer(((ServerNode) node).getServer());
		}
	}

	/**
	 * Propagate nodes have been removed to group
	 */
	@Override
	public void remove(int pos)
	{
		// The child is read before removal, because afterwards pos refers to the next child or is
		// out of range.
		TreeNode node = getChildAt(pos);
		super.remove(pos);

		// Unlike insert, removal propagates regardless of the loading flag.
		if (node instanceof GroupNode)
		{
			group.remove(((GroupNode) node).getGroup());
		}
		else if (node instanceof ServerNode)
		{
			group.remove(((ServerNode) node).getServer());
		}
	}

	@Override
	public JPopupMenu getPopupMenu()
	{
		if (!expandable)
		{
			popupMenu = new JPopupMenu();
			popupMenu.add(MainController.getInstance().actions.groupMenuFirstAction);
			popupMenu.add(MainController.getInstance().actions.groupMenuSecondAction);
			popupMenu.add(MainController.getInstance().actions.groupMenuThirdAction);
			expandable = true;
		}

		return popupMenu;
	}
}
