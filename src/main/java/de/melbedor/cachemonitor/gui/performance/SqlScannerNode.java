/*
 * Tree node labelled "SQL Scanner" with the boost icon, holding a reference to the tab that
 * created it.
 */
package de.melbedor.cachemonitor.gui.performance;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

public final class SqlScannerNode extends MonitorTreeNode
{
  private SqlScannerTab tab;
  private static final Icon icon = new ImageIcon(IconManager.class.getResource("boost.gif"));

  SqlScannerNode(SqlScannerTab tab)
  {
    setLabel("SQL Scanner");
    this.tab = tab;
  }

  @Override
  public Icon getIcon()
  {
    return icon;
  }

  @Override
  public JPopupMenu getPopupMenu()
  {
    // Only sets the inherited expandable flag; no menu is built here, so the inherited popupMenu
    // is returned as it stands.
    if (!expandable)
    {
      expandable = true;
    }
    return popupMenu;
  }
}
