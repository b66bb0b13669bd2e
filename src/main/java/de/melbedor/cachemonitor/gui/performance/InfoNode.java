/*
 * Tree node that shows a label with the info icon, which is loaded once and shared by all
 * instances.
 */
package de.melbedor.cachemonitor.gui.performance;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

final class InfoNode extends MonitorTreeNode
{
  private static final Icon icon = new ImageIcon(IconManager.class.getResource("info.gif"));

  InfoNode(String label)
  {
    setLabel(label);
  }

  @Override
  public Icon getIcon()
  {
    return icon;
  }
}
