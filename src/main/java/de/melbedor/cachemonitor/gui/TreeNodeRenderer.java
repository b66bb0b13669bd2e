/*
 * Tree cell renderer that first does the default Swing rendering and then, for MonitorTreeNode
 * cells, sets the node's own icon and font. An expanded node uses its selected icon when it has
 * one, otherwise its normal icon. A disabled node is shown in italics with the text "<disabled>".
 * The fonts are captured once, from the renderer's font on first use.
 */
package de.melbedor.cachemonitor.gui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public final class TreeNodeRenderer extends DefaultTreeCellRenderer {

  private Font plainFont;
  private Font italicFont;
  /**
   * Guards initFonts so the fonts are derived only once for this renderer.
   */
  private boolean fontsReady;

  public java.awt.Component getTreeCellRendererComponent(JTree tree,
      Object obj, boolean isSelected, boolean isExpanded, boolean isLeaf,
      int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, obj, isSelected, isExpanded,
        isLeaf, row, hasFocus);

    if (obj instanceof MonitorTreeNode) {
      final MonitorTreeNode node = (MonitorTreeNode) obj;

      // The choice depends on the expanded state, not on selection; MonitorTreeNode's
      // getSelectedIcon returns null, so nodes that don't override it keep their normal icon.
      final Icon nodeIcon = isExpanded
          ? node.getSelectedIcon() : node.getIcon();
      setIcon((nodeIcon != null) ? nodeIcon : node.getIcon());
      initFonts();
      if (node.isEnabled()) {
        setFont(plainFont);
      } else {
        setFont(italicFont);
        // Replaces the label that super set, so a disabled node never shows its own text.
        setText("<disabled>");
      }
    }

    return this;
  }

  /**
   * The first font seen becomes the base for both fonts, so later font changes on the renderer are
   * not picked up.
   */
  private void initFonts() {
    if (fontsReady) {
      return;
    }
    fontsReady = true;
    plainFont = getFont();
    italicFont = plainFont.deriveFont(Font.ITALIC);
  }
}
