/*
 * Fixed root node labelled "Namespaces" whose icon switches from a closed folder to an open one
 * while it is selected.
 */
package de.melbedor.cachemonitor.gui.namespaces;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class NamespacesRootNode extends MonitorTreeNode
{
  /**
   * Both icons are loaded once per class from resources next to IconManager and shared by every
   * instance.
   */
  private static final Icon openFolderIcon = new ImageIcon(IconManager.class.getResource("openfolder.gif"));
  private static final Icon closedFolderIcon = new ImageIcon(IconManager.class.getResource("closedfolder.gif"));

  NamespacesRootNode()
  {
    setLabel("Namespaces");
  }

  @Override
  public Icon getIcon()
  {
    return closedFolderIcon;
  }

  @Override
  public Icon getSelectedIcon()
  {
    return openFolderIcon;
  }
}
