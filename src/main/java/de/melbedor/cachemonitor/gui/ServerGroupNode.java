/*
 * A tree node that shows the label given to its constructor and returns IconManager.tableInfoIcon
 * as its icon.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;

public final class ServerGroupNode extends MonitorTreeNode {

  public ServerGroupNode(String label) {
    super();
    setLabel(label);
  }

  public Icon getIcon() {
    return IconManager.tableInfoIcon;
  }
}
