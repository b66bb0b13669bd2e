/*
 * DefaultTreeModel subclass that adds nothing beyond passing the root through.
 */
package de.melbedor.cachemonitor.gui.performance;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

final class ScanTreeModel extends DefaultTreeModel
{
  ScanTreeModel(TreeNode root)
  {
    super(root);
  }
}
