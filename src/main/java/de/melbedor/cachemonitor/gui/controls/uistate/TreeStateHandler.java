/*
 * Saves and restores which nodes of a tree are expanded and selected by walking the model from the
 * root with a key prefix built from child positions: the root is root, its second child root.1,
 * and that child's first child root.1.0. Both walks descend only into expanded nodes, so collapsed
 * subtrees write and read no keys.
 */
package de.melbedor.cachemonitor.gui.controls.uistate;

import java.awt.Component;
import java.util.prefs.Preferences;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * This class stores the state of a tree control.
 *
 */
public class TreeStateHandler extends AbstractStateHandler {
  /**
   * create new tree state handler.
   */
  public TreeStateHandler() {
    super(JTree.class);
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#restore(
   * 		java.awt.Component, java.util.prefs.Preferences)
   */
  public void restore(final Component cmp, final Preferences prefs) {
    final JTree tree = (JTree) cmp;
    final TreeModel model = tree.getModel();
    restoreNode(prefs, tree, model,
      new TreePath(model.getRoot()), "root");
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#store(
   * 		java.awt.Component, java.util.prefs.Preferences)
   */
  public void store(final Component cmp, final Preferences prefs) {
    final JTree tree = (JTree) cmp;
    final TreeModel model = tree.getModel();
    saveNode(prefs, tree, model, new TreePath(model.getRoot()), "root");
  }

  private void restoreNode(final Preferences prefs, final JTree tree,
    final TreeModel model, final TreePath path, final String prefix) {
    // Nodes without stored keys stay collapsed and unselected; a stored selection is added to the
    // existing one rather than replacing it.
    final boolean expanded = prefs.getBoolean(prefix + ".exp", false);
    if (prefs.getBoolean(prefix + ".sel", false)) {
      tree.getSelectionModel().addSelectionPath(path);
    }
    if (expanded) {
      tree.expandPath(path);
      final Object node = path.getLastPathComponent();
      final int cc = model.getChildCount(node);
      for (int i = 0; i < cc; i++) {
        // Keys are matched by child position, so if children are reordered or inserted in the
        // model, the saved state lands on whichever node now holds that position.
        restoreNode(prefs, tree, model,
          path.pathByAddingChild(model.getChild(node, i)),
          prefix + "." + i);
      }
    }
  }

  private void saveNode(final Preferences prefs, final JTree tree,
    final TreeModel model, final TreePath path, final String prefix) {
    final boolean expanded = tree.isExpanded(path);
    prefs.putBoolean(prefix + ".exp", expanded);
    prefs.putBoolean(prefix + ".sel", tree.isPathSelected(path));
    if (expanded) {
      final Object node = path.getLastPathComponent();
      final int cc = model.getChildCount(node);
      for (int i = 0; i < cc; i++) {
        saveNode(prefs, tree, model,
          path.pathByAddingChild(model.getChild(node, i)),
          prefix + "." + i);
      }
    }
  }
}
