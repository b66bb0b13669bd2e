/*
 * Renders table cells as the text that SqlValue.toDisplayString builds, choosing colors on every
 * call. A selected cell takes the table's selection colors. Any other cell takes the colors set on
 * this renderer, or the table's own colors when none were set. The overridden setForeground and
 * setBackground record the colors a caller picks. getTableCellRendererComponent paints through the
 * superclass setters, so the colors it picks for one cell are never recorded. A focused cell gets
 * the look-and-feel focus border, and also focus colors when it is editable.
 */
package de.melbedor.cachemonitor.gui.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import de.melbedor.cachemonitor.gui.qeditor.QueryResultModel;
import de.melbedor.cachemonitor.metaengine.SqlValue;

/**
 * Cell renderer that keeps custom foreground/background colors
 * and formats values for display.
 */
public class ColorCellRenderer extends DefaultTableCellRenderer {
    /**
     * Shared by every instance and put back whenever a cell is drawn without focus, so a focus
     * border from an earlier cell does not stay on later ones.
     */
    protected static Border emptyBorder =
            new EmptyBorder(1, 1, 1, 1);

    private Color yellow = new Color(0xfc, 0xff, 0x00);
    private Color green = new Color(0x00, 0xff, 0x00);
    private Color red = new Color(0xff, 0x00, 0x00);
    private Color blue = new Color(0x00, 0x00, 0xff);

    private Color darkYellow = new Color(0xc4, 0xc4, 0x00);
    private Color darkGreen = new Color(0x00, 0xc4, 0x00);
    private Color darkRed = new Color(0xc4, 0x00, 0x00);
    private Color darkBlue = new Color(0x00, 0x00, 0xc4);

    /**
     * Colors set explicitly on this renderer; null means use the table's colors.
     */
    private Color customForeground;
    private Color customBackground;

    /**
     * Opaque so the chosen cell background is filled. The one-pixel empty border matches the
     * unfocused state.
     */
    public ColorCellRenderer() {
        setOpaque(true);
        setBorder(emptyBorder);
    }

    /**
     * Records the color as well as applying it, so later unselected cells go back to it.
     */
    @Override
    public void setForeground(Color c) {
        super.setForeground(c);
        customForeground = c;
    }

    @Override
    public void setBackground(Color c) {
        super.setBackground(c);
        customBackground = c;
    }

    /**
     * Clears both recorded colors after a look-and-feel change, so cells follow the table's new
     * colors until colors are set again.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        setForeground(null);
        setBackground(null);
    }

    /**
     * Provides row and column contents.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        // Selection overrides the recorded colors. The super setters leave customForeground and
        // customBackground unchanged.
        if (isSelected) {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
        } else {
            super.setForeground( (this.customForeground == null) ?
                    table.getForeground() : this.customForeground);
            super.setBackground( (this.customBackground == null) ?
                    table.getBackground() : this.customBackground);
        }

        setFont(table.getFont());

        // Focus colors apply only to editable cells. A focused cell that cannot be edited keeps
        // its selection or normal colors and only gets the border.
        if (hasFocus) {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            if (table.isCellEditable(row, column)) {
                super.setForeground(UIManager.getColor("Table.focusCellForeground"));
                super.setBackground(UIManager.getColor("Table.focusCellBackground"));
            }
        } else {
            setBorder(emptyBorder);
        }

        // ResultSet extensions.
        TableModel model = table.getModel();
        if (model instanceof QueryResultModel) {
            QueryResultModel om = (QueryResultModel) model;
        }

        setValue(value);
        return this;
    }

    /**
     * Example: a white, opaque table with a white renderer gives false. A recorded yellow
     * background falls through to super.isOpaque().
     */
    @Override
    public boolean isOpaque() {
        Color back = getBackground();
        Container p = getParent();
        if (p != null) {
            p = p.getParent();
        }

        // p should now be the JTable.
        boolean colorMatch = (back != null) && (p != null) &&
                back.equals(p.getBackground()) &&
                p.isOpaque();
        return !colorMatch && super.isOpaque();
    }

    /**
     * Formats the value for display.
     */
    @Override
    protected void setValue(Object v) {
        // A null value shows as an empty cell.
        setText((v != null) ?
                SqlValue.toDisplayString(v) : "");
    }
}
