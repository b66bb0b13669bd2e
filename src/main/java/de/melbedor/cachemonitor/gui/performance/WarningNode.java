/*
 * Tree node that shows a label with the warning icon, shared across instances; only this package
 * can create one.
 */
package de.melbedor.cachemonitor.gui.performance;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class WarningNode extends MonitorTreeNode
{
  private static final Icon icon = new ImageIcon(IconManager.class.getResource("warning.gif"));

  WarningNode(String label)
  {
    setLabel(label);
  }

  @Override
  public Icon getIcon()
  {
    return icon;
  }

}
