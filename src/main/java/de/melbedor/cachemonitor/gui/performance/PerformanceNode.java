/*
 * Public tree node that shows a label with the performance icon; its package-private constructor
 * means only this package can create one.
 */
package de.melbedor.cachemonitor.gui.performance;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class PerformanceNode extends MonitorTreeNode
{
  private static final Icon icon = new ImageIcon(IconManager.class.getResource("performance.gif"));

  PerformanceNode(String label)
  {
    setLabel(label);
  }

  @Override
  public Icon getIcon()
  {
    return icon;
  }
}
