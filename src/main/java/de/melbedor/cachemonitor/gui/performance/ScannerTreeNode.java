/*
 * Tree node that shows a label with the SQL scanner tree icon, which is loaded once per class and
 * shared.
 */
package de.melbedor.cachemonitor.gui.performance;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

final class ScannerTreeNode extends MonitorTreeNode
{
  private static final Icon icon = new ImageIcon(IconManager.class.getResource("sqlscannertree.gif"));

  ScannerTreeNode(String label)
  {
    setLabel(label);
  }

  @Override
  public Icon getIcon()
  {
    return icon;
  }
}
