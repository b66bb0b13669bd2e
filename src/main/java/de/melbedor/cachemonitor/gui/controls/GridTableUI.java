/*
 * Paints a GroupingTable row by row, drawing the grid lines and each renderer's output itself.
 * When grouping is on, runs of equal values in a column are merged into one tall cell. paint
 * narrows the clip to the total column width and finds the first and last rows inside it. It keeps
 * these in fields that paintCell reads in the same pass to decide where runs are cut and where
 * merged cells stop. paintRow walks the columns from right to left and stops at the first column
 * outside the clip once one has been painted. paintCell draws the lines, then either lays out the
 * active editor or paints the prepared renderer through rendererPane, stretched upward over equal
 * cells above it.
 */
package de.melbedor.cachemonitor.gui.controls;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;

public class GridTableUI extends BasicTableUI {
    /**
     * Written by paint at the start of each pass and read by paintRow and paintCell during that
     * pass.
     */
    int totalWidth;
    int firstRow;
    int lastRow;
    Rectangle rowBounds;
    int markedRow = -1;

    /**
     * Paints the visible rows, clipped to the total column width.
     */
    @Override
    public void paint (java.awt.Graphics g, JComponent c) {
        Rectangle oldClip = g.getClipBounds();

        // Copied so that narrowing the width leaves oldClip unchanged. The narrowing keeps
        // painting out of the empty area right of the last column.
        Rectangle clipRect = new Rectangle (oldClip);
        totalWidth = table.getColumnModel().getTotalColumnWidth();
        clipRect.width = java.lang.Math.min (clipRect.width, totalWidth);
        g.setClip (clipRect);
        // Rows are found at x=0 from the clip's top and bottom edges. Example: 10 rows of 16 px
        // with clip y=20 and height 200 give firstRow 1. rowAtPoint at y=220 is -1, so lastRow
        // falls back to 9.
        firstRow = table.rowAtPoint (new Point (0,clipRect.y));
        lastRow = table.rowAtPoint (new Point (0,clipRect.y + clipRect.height));
        if (lastRow < 0)
            lastRow = table.getRowCount()-1;
        // Row bands come from the single getRowHeight(), so with 16-px rows, row 3 starts at y=48.
        rowBounds = new Rectangle(0, 0, totalWidth, table.getRowHeight());
        rowBounds.y = firstRow * rowBounds.height;
        for (int i = firstRow; i<=lastRow; i++) {
            if (rowBounds.intersects(clipRect))
                paintRow (g, i);
            rowBounds.y += rowBounds.height;
        }
        // Restores the caller's clip so Swing's later painting is not held to the narrowed width.
        g.setClip (oldClip);
    }

    private void paintRow (Graphics g, int row) {
        Rectangle clipRect = g.getClipBounds();
        boolean columnFound = false;
        int columnCount = table.getColumnCount();
        for (int column = columnCount - 1; column >= 0; column--) {
            // The rectangle includes spacing, so it also covers the margins where the grid lines
            // go.
            Rectangle cellRect = table.getCellRect(row, column, true);
            if (cellRect.intersects(clipRect)) {
                columnFound = true;
                paintCell(g, cellRect, row, column);
            } else {
                if (columnFound) {
                    // We've processed a hit; now we can't get another one: so stop.
                    return;
                }
            }
        }

    }

    private void paintCell(Graphics g, Rectangle cellRect, int row, int column) {
        int spacingHeight = table.getRowMargin();
        int spacingWidth = table.getColumnModel().getColumnMargin();
        int belowSpaces = 0;
        Object value = null;
        // The cast requires the table this UI is installed on to be a GroupingTable. All grid and
        // grouping settings come from it.
        GroupingTable rstm = (GroupingTable) table;
        Color bgColor = table.getBackground();
        Color fgColor = rstm.getForeground();

        // Grid image
        g.setColor(rstm.getGridColor());
        // Both edges get a line before any group check, so cells inside a merged run still show
        // their column borders.
        if (rstm.getShowVerticalLines()) {
            g.drawLine(cellRect.x, cellRect.y, cellRect.x, cellRect.y + cellRect.height - 1);
            g.drawLine(cellRect.x + cellRect.width - 1, cellRect.y, cellRect.x + cellRect.width - 1, cellRect.y + cellRect.height - 1);
        }
        // When grouping is on and the row below has the same String.valueOf text, this cell stops
        // here, and the last row of the run paints the merged cell. A null value compares as the
        // text null. lastRow skips the check, so a run cut off by the clip bottom still paints in
        // its last visible row. Any exception from getValueAt leaves only the vertical lines.
        if (row != lastRow) {
            String nextRow, currentRow;
            try {
                nextRow = String.valueOf(rstm.getValueAt(row + 1, column));
                currentRow = String.valueOf(rstm.getValueAt(row, column));
            } catch (Exception e) {
                return;
            }
            if (nextRow.equals(currentRow) && rstm.isGrouped()) {
                return;
            }
        }
        if (rstm.getShowHorizontalLines()) {
            // The top line is drawn only where the value changes and grouping is on, never at
            // firstRow. The bottom line is always drawn.
            if (row != firstRow) {
                String previousRow, currentRow;
                try {
                    previousRow = String.valueOf(rstm.getValueAt(row - 1, column));
                    currentRow = String.valueOf(rstm.getValueAt(row, column));
                } catch (Exception e) {
                    return;
                }
                if (!(previousRow.equals(currentRow)) && rstm.isGrouped())
                    g.drawLine(cellRect.x, cellRect.y, cellRect.x + cellRect.width - 1, cellRect.y);
            }
            g.drawLine(cellRect.x, cellRect.y + cellRect.height - 1, cellRect.x + cellRect.width - 1, cellRect.y + cellRect.height - 1);
        }

        // Cell image
        cellRect.setBounds(cellRect.x + spacingWidth / 2, cellRect.y + spacingHeight / 2, cellRect.width - spacingWidth, cellRect.height - spacingHeight);
        // The rectangle was just inset by half of each margin on each side. With margins of 1, x
        // and y stay the same (1/2 is 0) and width and height shrink by 1. These two values grow
        // only for merged runs.
        int newCellRectHeight = cellRect.height;
        int newCellRectY = cellRect.y;
        // An active editor is laid out over this cell instead of a renderer being painted. It gets
        // a yellow background, and the method returns.
        if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column) {
            JComponent jComponent = (JComponent) table.getEditorComponent();
            jComponent.setBounds(cellRect);
            jComponent.setBackground(Color.YELLOW);
            jComponent.validate();
            return;
        }

        TableCellRenderer renderer = table.getCellRenderer(row, column);
        try {
            JComponent jComponent = (JComponent) table.prepareRenderer(renderer, row, column);

            // Hide button borders unless both grid line directions are shown
            if (!rstm.getShowVerticalLines() || !rstm.getShowHorizontalLines())
                if (jComponent instanceof JButton)
                    ((JButton) jComponent).setBorderPainted(false);

            // Adjust grouped cells
            if (rstm.isGrouped()) {
                // Counts equal rows directly above this one, going past firstRow down to row 0.
                // toString is used here, so a null value throws and the catch leaves the cell
                // blank. Example: rows 4 to 6 are equal and this is row 6. belowSpaces is 2, so
                // the component is 3 cell heights tall and starts 2 heights plus the row margin
                // higher.
                if (row != firstRow) {
                    for (int i = row; i > 0; i--) {
                        if ((rstm.getValueAt(i - 1, column).toString().equals(rstm.getValueAt(i, column).toString())) && rstm.isGrouped())
                            belowSpaces++;
                        else
                            break;
                    }
                }
                if (belowSpaces > 0) {
                    newCellRectHeight = (belowSpaces + 1) * cellRect.height;
                    newCellRectY = cellRect.y - (belowSpaces * cellRect.height) - table.getRowMargin();
                }
            }

            // A parent is needed before rendererPane can paint the component. A component that
            // already has one is left where it is.
            if (jComponent.getParent() == null)
                rendererPane.add(jComponent);

            // These replace the colors prepareRenderer set, so every cell starts from the table's
            // own colors until a selected row changes them below.
            jComponent.setBackground(bgColor);
            jComponent.setForeground(fgColor);

            // If value is of class Color, paint value as Color
            if (rstm.getValueAt(row, column) instanceof Color) {
                g.setColor((Color) (rstm.getValueAt(row, column)));
                g.fillRect(cellRect.x, newCellRectY, cellRect.width, newCellRectHeight);
            } else if (rstm.getValueAt(row, column) instanceof ImageIcon) {
                g.setColor(rstm.getBackground());
                g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
            }

            jComponent.setFont(rstm.getFont());

            // A row found in getSelectedRows gets selection colors on the component and a
            // selection fill over the single-row rectangle, painted underneath it.
            if (rstm.getRowSelectionAllowed()) {
                for (int i = 0; i < rstm.getSelectedRowCount(); i++)
                    if (row == rstm.getSelectedRows()[i]) {
                        jComponent.setBackground(rstm.getSelectionBackground());
                        jComponent.setForeground(rstm.getSelectionForeground());
                        g.setColor(rstm.getSelectionBackground());
                        g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
                    }
            }
            // Painted over the possibly stretched rectangle, and the header is repainted after
            // every cell.
            rendererPane.paintComponent(g, jComponent, rstm, cellRect.x, newCellRectY, cellRect.width, newCellRectHeight, true);
            rstm.getTableHeader().repaint();
        } catch (Exception e) {
            // a cell that fails to render is left unpainted
        }

    }

}
