/*
 * Tree node for one namespace, labelled with its name and drawn with the databases icon, whose
 * context menu is built on first request.
 */
package de.melbedor.cachemonitor.gui.namespaces;

import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

public final class NamespaceNode extends MonitorTreeNode
{
  private String namespaceName;


  public NamespaceNode(String namespaceName)
  {
    this.namespaceName = namespaceName;
    setLabel(this.namespaceName);
  }

  @Override
  public Icon getIcon()
  {
    return IconManager.databasesIcon;
  }

  @Override
  public JPopupMenu getPopupMenu()
  {
    // The inherited expandable flag marks the menu as built, so the two shared actions are added
    // once and later calls return the same menu.
    if (!expandable)
    {
      popupMenu = new JPopupMenu();
      popupMenu.add(MainController.getInstance().actions.primaryMenuAction);
      popupMenu.add(MainController.getInstance().actions.secondaryMenuAction);
      expandable = true;
    }
    return popupMenu;
  }
}
