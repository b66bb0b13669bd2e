/*
 * Base for the nodes of the server tree. Each subclass supplies an icon, and the tree shows either
 * the node's label or, after setCount, the label followed by a count. setCount and addChildNodes
 * both notify the main controller's server tree, so the view redraws after each change. setValue
 * takes a list of row names and turns them into child nodes.
 */
package de.melbedor.cachemonitor.gui;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class MonitorTreeNode extends DefaultMutableTreeNode {

  /**
   * Stays at -1 until setCount runs; until then only the plain label is displayed.
   */
  private int count = -1;
  private String displayText = null;
  private String label = null;
  protected JPopupMenu popupMenu = null;
  protected boolean enabled = true;
  protected boolean expandable = false;

  public abstract Icon getIcon();

  public boolean isEnabled() {
    return enabled;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
    // Resetting the display text here drops any count shown before, so a count must be set again
    // after a relabel.
    this.displayText = this.label;
  }

  public Icon getSelectedIcon() {
    return null;
  }

  public JPopupMenu getPopupMenu() {
    return popupMenu;
  }

  public void setCount(int count) {
    this.count = count;
    // For label "Tables" and count 3 the text becomes "Tables (3)"; with no label set yet it would
    // read "null (3)".
    displayText = label + " (" + this.count + ")";
    MainController.getInstance().serverTree.nodeChanged(this);
  }

  /**
   * The value of a view's list (the names of its rows) becomes this node's children.
   */
  public void setValue(Object value) {
    // The value must be a List, or the cast throws ClassCastException; each element becomes one
    // child.
    addChildNodes((java.util.List) value);
  }

  public void addChildNodes(java.util.List names) {
    // Old children go first, so repeated calls replace rather than append; an empty list leaves
    // the node with no children.
    removeAllChildren();
    for (Object name : names) {
      // String.valueOf turns a null entry into the label "null" instead of failing.
      add(new de.melbedor.cachemonitor.gui.views.LabelNode(String.valueOf(name)));
    }
    ((javax.swing.tree.DefaultTreeModel) MainController.getInstance().mainWindow.serverTree.getModel()).nodeStructureChanged(this);
  }

  /**
   * The tree draws this text; it is null until setLabel or setCount has run.
   */
  public String toString() {
    return displayText;
  }
}
