/*
 * Shows a query result or any TableModel in a scrollable JXTable. A second, single-column table
 * serves as a row header that numbers the rows and marks the selected one. loadResultSet copies a
 * ResultSet into a CachedRowSet behind a ResultSetTableModel. setTableModel, reached from the
 * model constructor, every load and clear, installs the model, rebuilds the row-number model,
 * sizes the header and fits column widths to the data. Typed text becomes a case-insensitive
 * pattern filter on the selected column. A double click sends a cell value to the content panel,
 * and a popup menu offers metadata toggling and width fitting. selectedRow is shared with
 * RowHeaderRenderer, which writes it on selection changes and reads it when drawing the marker.
 */
package de.melbedor.cachemonitor.gui.controls;

import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.ResultSetTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.AbstractQuickSearcher;
import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdesktop.swingx.decorator.PatternFilter;

import de.melbedor.cachemonitor.core.Strings;

public final class ResultTablePane extends JScrollPane {

    static {
        // Font.getFont looks the name up as a system property and returns null when that property
        // is unset. The same lookup sets both tables' fonts in initComponents.
        UIManager.getDefaults().put("JTable.font", Font.getFont("Courier New"));
    }

    /**
     * Removes every mouse listener from the main table, the row header and the pane itself,
     * including those added in initComponents. It then detaches the row header renderer from the
     * row header's selection model. After dispose has nulled rowHeaderTable it returns at once, so
     * call it before dispose.
     */
    public void removeListeners() {
        if (rowHeaderTable == null) {
            return;
        }
        MouseListener[] tl = table.getMouseListeners();
        for (int i = 0; i < tl.length; i++) {
            table.removeMouseListener(tl[i]);
        }
        MouseListener[] tl2 = rowHeaderTable.getMouseListeners();
        for (int i = 0; i < tl2.length; i++) {
            rowHeaderTable.removeMouseListener(tl2[i]);
        }
        MouseListener[] tl3 = this.getMouseListeners();
        for (int i = 0; i < tl3.length; i++) {
            this.removeMouseListener(tl3[i]);
        }
        rowHeaderTable.getSelectionModel().removeListSelectionListener
                (rowNumberRenderer);
    }

    /**
     * Both tables exist from field initialization, before any constructor runs initComponents.
     * Only dispose replaces them, setting them to null.
     */
    protected JXTable rowHeaderTable = new JXTable();
    protected JXTable table = new JXTable();
    /**
     * Written by RowHeaderRenderer when the selection settles: the lowest selected view row, or -1
     * when nothing is selected. It starts at 0 until the first such event.
     */
    protected int selectedRow;
    /**
     * Created once in initComponents. It renders the row header cells and listens to the selection
     * models of both tables.
     */
    private RowHeaderRenderer rowNumberRenderer;
    /**
     * Built on the first popup trigger and reused afterwards.
     */
    private JPopupMenu popupMenu = null;

    /**
     * initComponents must run first, because updateRowHeaderWidth needs the row header viewport
     * that it creates.
     */
    public ResultTablePane(TableModel model) {
        initComponents();
        setTableModel(model);
    }

    public JXTable getTable() {
        return table;
    }

    /**
     * Leaves the tables' default models in place until setTableModel or loadResultSet is called.
     */
    public ResultTablePane() {
        initComponents();
    }

    private void initComponents() {
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Column widths come from the fit methods instead of being stretched to the viewport, so
        // wide results scroll sideways.
        table.setAutoResizeMode(JXTable.AUTO_RESIZE_OFF);
        table.setFont(Font.getFont("Courier New"));
        rowHeaderTable.setFont(Font.getFont("Courier New"));
        // Strings get LeftLabel and the numeric types RightLabel. Date, time and boolean columns
        // use ColorCellRenderer, so they show SqlValue display strings. The three date and time
        // types are edited in a plain text field.
        table.setDefaultRenderer(String.class, new LeftLabel());
        table.setDefaultRenderer(BigDecimal.class, new RightLabel());
        table.setDefaultRenderer(BigInteger.class, new RightLabel());
        table.setDefaultRenderer(Double.class, new RightLabel());
        table.setDefaultRenderer(Float.class, new RightLabel());
        table.setDefaultRenderer(Long.class, new RightLabel());
        table.setDefaultRenderer(Integer.class, new RightLabel());
        table.setDefaultRenderer(Short.class, new RightLabel());
        table.setDefaultRenderer(Timestamp.class, new ColorCellRenderer());
        table.setDefaultRenderer(Date.class, new ColorCellRenderer());
        table.setDefaultRenderer(Time.class, new ColorCellRenderer());
        table.setDefaultRenderer(Boolean.class, new ColorCellRenderer());
        table.setDefaultEditor(Timestamp.class, new DefaultCellEditor(new JTextField()));
        table.setDefaultEditor(Date.class, new DefaultCellEditor(new JTextField()));
        table.setDefaultEditor(Time.class, new DefaultCellEditor(new JTextField()));
        // Automatic column creation is off, so setting a RowNumberModel adds no columns and only
        // the column added below is shown. The row height is copied so the numbers line up with
        // the data rows.
        rowHeaderTable.setAutoCreateColumnsFromModel(false);
        rowHeaderTable.setRowHeight(table.getRowHeight());
        rowHeaderTable.setColumnSelectionAllowed(true);
        rowHeaderTable.setRowSelectionAllowed(true);
        rowHeaderTable.setCellSelectionEnabled(true);

        // The single header column is not resizable. Its renderer also listens to the row header's
        // selection.
        TableColumn rhcol = new TableColumn();
        rhcol.setResizable(false);
        rowNumberRenderer = new RowHeaderRenderer(table, rowHeaderTable);
        rhcol.setCellRenderer(rowNumberRenderer);
        rowHeaderTable.addColumn(rhcol);
        rowHeaderTable.getSelectionModel().addListSelectionListener
                (rowNumberRenderer);
        // The row header viewport scrolls vertically together with the main table's viewport.
        setViewportView(table);
        setRowHeaderView(rowHeaderTable);
        // Quick search: typing in the table filters it on the selected column (* is a wildcard,
        // Backspace and Escape shorten or clear the text). Moved here from ResultTablePane$7.java.
        new AbstractQuickSearcher("", this) {
            // An empty search text clears the filter. Any other text becomes a case-insensitive
            // pattern on the model column behind the selected view column. With no column
            // selected, getSelectedColumn gives -1 and the first view column is used.
            public void search(String s) {

                String expr = Strings.replace (s,"*",".*");
                if (!"*".equals(  Strings.lastChars (expr,1)) && s.length() != 0)
                    expr += ".*";
                System.out.println(" filter=" + expr);
                if (expr == null || expr.length() == 0) {
                    this.applyFilter(null);
                } else {
                    JXTable tt = ((ResultTablePane) this.owner).getTable();
                    int ttcol = tt.getSelectedColumn ();
                    FilterPipeline fp = new FilterPipeline(new Filter[]{new PatternFilter(expr, java.util.regex.Pattern.CASE_INSENSITIVE, tt.convertColumnIndexToModel(Math.max(ttcol, 0))
                    )});
                    System.out.println ("col = " + ttcol);
                    this.applyFilter(fp);
                }
            }

            // Setting a new pipeline refilters the table, and null shows all rows again.
            protected void applyFilter(FilterPipeline fp) {
                table.setFilters(fp);
            }
        };
        // Popup triggers are checked on both press and release, because platforms differ on which
        // mouse event carries the trigger.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    showPopup(e);
                } else if (e.getClickCount() == 2) {
                    // A double click shows the cell's value in the value viewer.
                    int row = table.rowAtPoint(e.getPoint());
                    int column = table.columnAtPoint(e.getPoint());
                    Object value = row >= 0 && column >= 0 ? table.getValueAt(row, column) : null;
                    if (value != null) {
                        MainController.getInstance().getContentPanel().showValue(value);
                    }
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    showPopup(e);
                }
            }
        });

    }

    private void showPopup(MouseEvent pe) {
        if (null == popupMenu) {
            popupMenu = new JPopupMenu();
            AbstractAction m1 =
                    new AbstractAction("Show Metadata") {
                        {
                            ResultTablePane.this.setName("Show\\hide Metadata");
                        }

                        // Only a QueryResultModel can switch modes. After toggling, the widths are
                        // refitted to the new contents.
                        public void actionPerformed(ActionEvent e) {
                            TableModel m = getModel();
                            if (m instanceof de.melbedor.cachemonitor.gui.qeditor.QueryResultModel) {
                                ((de.melbedor.cachemonitor.gui.qeditor.QueryResultModel) m).toggleMetaMode();
                                fitColumnsToData();
                                rowHeaderTable.invalidate();
                            }
                        }
                    };
            popupMenu.add(m1);
            AbstractAction m2a =
                    new AbstractAction("Fit width for column header") {
                        public void actionPerformed(ActionEvent e) {
                            fitColumnsToHeader();
                        }
                    };
            popupMenu.add(m2a);
            AbstractAction m2 =
                    new AbstractAction("Fit width for data") {
                        public void actionPerformed(ActionEvent e) {
                            fitColumnsToData();
                        }
                    };
            popupMenu.add(m2);
        }
        // Show popup menu
        popupMenu.show(pe.getComponent(), pe.getX(), pe.getY());
    }


    /**
     * Adjusts the column widths to fit the column header label text.
     */
    public void fitColumnsToHeader() {
        // Resets each column in view order, then sets it to its header label's preferred width
        // plus 10 pixels, without regard to the cells. A table without columns returns early.
        TableColumnModel model = getColumnModel();
        int startIdx = 0;
        int endIdx = model.getColumnCount() - 1;
        int modelColCount = model.getColumnCount();

        // Apply limits
        if (startIdx < 0) {
            startIdx = 0;
        }
        if (endIdx >= modelColCount) {
            endIdx = modelColCount - 1;
        }

        // Check arguments
        if (startIdx > endIdx) {
            return;    // nothing to do
        }

        TableModel dataModel = getModel();

        int rowCount = getRowCount();

        // Get default renderers
        TableCellRenderer headerRenderer
                = table.getTableHeader().getDefaultRenderer();


        // Adjust columns
        for (int colIdx = startIdx; colIdx <= endIdx; ++colIdx) {
            TableColumn tableColumn = model.getColumn(colIdx);

            // -- reset column width --
            tableColumn.setPreferredWidth(0);

            // -- adjust for header width --
            int headerWidth = measureHeaderWidth(headerRenderer, tableColumn);

            int preferredWidth = headerWidth;

            // -- set width --
            preferredWidth += 10;  // add a bit of margin
            // Both the preferred and the current width are set, so the column takes the new width
            // straight away.
            tableColumn.setPreferredWidth(preferredWidth);
            tableColumn.setWidth(preferredWidth);
        }
    }

    /**
     * Adjusts the column widths to fit the column contents.
     */
    public void fitColumnsToData() {
        // Works like fitColumnsToHeader but takes the larger of the header width and the widest
        // cell. Example: header 40 and widest cell 72 give 82. With no rows, the columns fit to
        // their headers alone.
        TableColumnModel model = getColumnModel();
        int startIdx = 0;
        int endIdx = model.getColumnCount() - 1;
        int modelColCount = model.getColumnCount();

        // Apply limits
        if (startIdx < 0) {
            startIdx = 0;
        }
        if (endIdx >= modelColCount) {
            endIdx = modelColCount - 1;
        }

        // Check arguments
        if (startIdx > endIdx) {
            return;    // nothing to do
        }

        TableModel dataModel = getModel();

        int rowCount = getRowCount();

        // Get default renderers
        TableCellRenderer headerRenderer =
                table.getTableHeader().getDefaultRenderer();


        // Adjust columns
        for (int colIdx = startIdx; colIdx <= endIdx; ++colIdx) {
            TableColumn tableColumn = model.getColumn(colIdx);

            // -- reset column width --
            tableColumn.setPreferredWidth(0);

            // -- adjust for header width --
            int headerWidth = measureHeaderWidth(headerRenderer,
                    tableColumn);

            // -- adjust for column contents --
            int longestCellWidth
                    = rowCount == 0
                    ? 0
                    : measureColumnWidth(dataModel, tableColumn, colIdx, rowCount
            );

            // -- get wider value --
            int preferredWidth = Math.max(headerWidth, longestCellWidth);

            // -- set width --
            preferredWidth += 10;  // add a bit of margin
            tableColumn.setPreferredWidth(preferredWidth);
            tableColumn.setWidth(preferredWidth);


        }
    }


    /**
     * Returns the width of the column header.
     *
     * @param renderer    The default header renderer.
     * @param tableColumn The table column to measure.
     * @return The header width.
     */
    private int measureHeaderWidth(TableCellRenderer renderer, TableColumn tableColumn) {
        // The header renderer is called with a null table, so only renderers that accept that can
        // be measured here.
        Object headerValue = tableColumn.getHeaderValue();
        Component c =
                renderer.getTableCellRendererComponent(null,
                        headerValue,
                        false,
                        false,
                        0,
                        0);
        return c.getPreferredSize().width;
    }


    /**
     * Returns the width of the longest value in a column.
     *
     * @param model    The table model.
     * @param col      The table column to measure.
     * @param colIndex The view index of the column to measure.
     * @param rowCount The number of rows.
     * @return The width of the widest cell in the column.
     */
    private int measureColumnWidth(TableModel model, TableColumn col, int colIndex, int rowCount) {
        // View and model column indexes differ
        // when the columns are dragged around in the UI
        int modelIndex = table.convertColumnIndexToModel(colIndex);

        // A column without its own renderer gets the default for its model column's class, stored
        // on the column. From then on that renderer takes precedence over the table's per-class
        // lookup for this column.
        TableCellRenderer renderer = col.getCellRenderer();
        if (renderer == null) {
            // Use default
            renderer = table.getDefaultRenderer(model.getColumnClass(modelIndex));
            // Store change
            col.setCellRenderer(renderer);
        }

        Boolean adjustRows = Boolean.FALSE;

        if (adjustRows == null) {
            adjustRows = Boolean.FALSE;
        }

        int longestWidth = 0;
        Component c;
        // Every row is rendered once, so the cost grows with the row count. Each width adds twice
        // the intercell spacing: a 60-pixel cell with spacing 1 counts as 62.
        for (int rowIdx = 0; rowIdx < rowCount; ++rowIdx) {
            // The value is read from the model at the converted model column, while the renderer
            // receives the view column index.
            Object value = model.getValueAt(rowIdx, modelIndex);
            c =
                    renderer.getTableCellRendererComponent(table, value, false, false, rowIdx, colIndex);
            if (adjustRows) {
                int rowHeight = table.getRowHeight(rowIdx);
                rowHeight = Math.max(c.getPreferredSize().height, rowHeight);
                table.setRowHeight(rowIdx, rowHeight);
            }
            longestWidth = Math.max(longestWidth,
                    0 + c.getPreferredSize().width +
                            2 * table.getIntercellSpacing().width);
        }

        return longestWidth;
    }

    public void setResultSet(ResultSet resultSet)
            throws SQLException {
        // Always rebuilds the columns from the new model.
        loadResultSet(resultSet, true);
    }

    /**
     * All rows are copied into a CachedRowSet, so the table keeps its data after resultSet is
     * closed below, and the whole result is held in memory.
     */
    public void loadResultSet(ResultSet resultSet, boolean fillColumns)
            throws SQLException {
        // Clears the quick-search filter so it does not carry over to the new data.
        table.setFilters(null);
        ResultSetTableModel model = new ResultSetTableModel();
        CachedRowSet crsi = RowSetProvider.newFactory().createCachedRowSet();
        crsi.populate(resultSet);
        model.setRowSet(crsi);
        setTableModel(model);
        // With fillColumns true, the columns are recreated from the model after setTableModel has
        // already fitted them.
        if (fillColumns)
            table.createDefaultColumnsFromModel();
        // Reached only after a successful copy. If populate throws, the exception propagates and
        // the caller still owns the open result set.
        resultSet.close();
    }

    public void setTableModel(TableModel model) {
        // The row header gets a new RowNumberModel on every call, and it listens to the new model
        // so the numbers follow its changes.
        table.setModel(model);
        rowHeaderTable.setModel(new RowNumberModel(model));
        updateRowHeaderWidth(model);
        fitColumnsToData();
    }

    private void updateRowHeaderWidth(TableModel tableModel) {
        JViewport rowHeaderViewport = getRowHeader();
        Dimension headerSize = rowHeaderViewport.getPreferredSize();
        // One more digit than the row count has, times the width of '4' in the pane's font, plus
        // 20 pixels. Example: 250 rows with a 7-pixel '4' give 4 * 7 + 20 = 48.
        headerSize.width =
                (1 + String.valueOf(tableModel.getRowCount()).length())
                        * getFontMetrics(getFont()).charWidth('4') + 4 * 5;
        rowHeaderViewport.setPreferredSize(headerSize);
    }


    public TableModel getModel() {
        return table.getModel();
    }

    public int getSelectedColumn() {
        return table.getSelectedColumn();
    }

    public int getSelectedModelRow() {
        int row = table.getSelectedRow();
        // Converts from view to model, so callers can read the model row under sorting or
        // filtering.
        return row < 0 ? -1 : table.convertRowIndexToModel(row);
    }

    public int getSelectedRowCount() {
        return table.getSelectedRowCount();
    }

    public int[] getSelectedModelRows() {
        // Results follow the ascending view order, so the model indices need not be ascending.
        int[] tmp = table.getSelectedRows();
        int[] ret = new int[tmp.length];
        for (int i = 0; i < tmp.length; i++) {
            int k = table.convertRowIndexToModel(tmp[i]);
            ret[i] = k;
        }

        return ret;
    }

    public TableColumnModel getColumnModel() {
        return table.getColumnModel();
    }

    public ListSelectionModel getSelectionModel() {
        return table.getSelectionModel();
    }

    public int getRowCount() {
        return table.getRowCount();
    }

    /**
     * The lowest selected view row, or -1, read from the table: selection listeners that callers
     * add run before the row header's listener has recorded the new row.
     */
    public int getSelectedRow() {
        return table.getSelectedRow();
    }

    /**
     * Empties the table.
     */
    public void clear() {
        // Goes through setTableModel, so the row header and the column widths are reset as well.
        setTableModel(new ResultSetTableModel());
    }

    /**
     * One name per row, read from the model (so it holds after the result set is closed): the
     * first column, or schema.name for JDBC metadata lists, which start with a catalog column.
     */
    public List getRows() {
        TableModel m = getModel();
        // Example: columns TABLE_CAT, TABLE_SCHEM and TABLE_NAME yield entries such as
        // SALES.ORDERS, and a null schema gives null.ORDERS. Models with two or fewer columns
        // never count as metadata.
        boolean meta = m.getColumnCount() > 2 && m.getColumnName(0).endsWith("_CAT");
        List rows = new ArrayList();
        for (int r = 0; r < m.getRowCount(); r++) {
            rows.add(meta ? m.getValueAt(r, 1) + "." + m.getValueAt(r, 2) : String.valueOf(m.getValueAt(r, 0)));
        }
        return rows;
    }

    public ResultSetTableModel getQueryModel  () {
        // Throws ClassCastException when another model type was installed, for example through the
        // model constructor.
        return (ResultSetTableModel) table.getModel();
    }

    public void dispose() {
        // After this the pane cannot be used, and removeListeners returns without doing anything.
        if (getModel() != null) {
            if (getModel() instanceof de.melbedor.cachemonitor.gui.qeditor.QueryResultModel)
                ((de.melbedor.cachemonitor.gui.qeditor.QueryResultModel) getModel()).close();
        }
        rowNumberRenderer = null;
        rowHeaderTable = null;
        table = null;
    }

    /**
     * Gives the row header only a row count. It has zero columns, since the header column was
     * added by hand. getValueAt returns 1-based numbers. Any change in the wrapped model is
     * forwarded as a full table change, so inserts and deletes reach the header.
     */
    private static class RowNumberModel extends AbstractTableModel implements TableModelListener {
        private TableModel model;

        public int getColumnCount() {
            return 0;
        }

        public int getRowCount() {
            if (model != null)
                return model.getRowCount();
            else
                return 0;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return rowIndex + 1;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }

        public void tableChanged(TableModelEvent e) {
            fireTableChanged(new TableModelEvent(this));
        }

        public RowNumberModel(TableModel model) {
            this.model = model;
            if (model != null) {
                model.addTableModelListener(this);
            }
        }
    }

    /**
     * Row header renderer that shows the row number and marks the
     * last selected row of the result table with an icon.
     */
    private class RowHeaderRenderer extends JLabel implements TableCellRenderer,
            ListSelectionListener {
        Icon icon;
        JXTable table;
        JXTable rowHeader;
        /**
         * The enclosing pane, whose selectedRow this renderer both writes and reads.
         */
        final ResultTablePane pane;

        /**
         * Registers with the pane's main selection model and builds the marker icon.
         */
        public RowHeaderRenderer(JXTable table, JXTable rowHeader) {
            this.pane = ResultTablePane.this;
            this.table = table;
            this.rowHeader = rowHeader;
            icon = new ImageIcon(new RowMarkerImage(3));
            setOpaque(true);
            setHorizontalAlignment(SwingConstants.RIGHT);
            // The row header's own selection model is added in initComponents, so a selection
            // change in either table runs valueChanged.
            pane.getSelectionModel().addListSelectionListener(this);
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected,
                                                       boolean isFocused, int row, int col) {
            // The text comes from the row index, and the value argument is not used. The icon
            // marks the row that equals pane.selectedRow, a view row of the main table: selecting
            // view row 4 marks the header row showing 5.
            setText(String.valueOf(row + 1));
            if (row == pane.selectedRow) {
                setIcon (icon);
            } else {
                setIcon(null);
            }
            return this;
        }

        /**
         *
         * For keeping track of which row in the result table the user has last clicked on.
         */
        public void valueChanged(ListSelectionEvent e) {
            ListSelectionModel lsm = table.getSelectionModel();

            // Adjusting events are skipped, so selectedRow changes once per finished click or
            // drag.
            if (e.getValueIsAdjusting()) {
                return;
            }

            // Even when the event comes from the row header, the row is read from the main table.
            if (table.getSelectedRowCount() > 0) {
                pane.selectedRow = table.getSelectedRow();
            } else {
                pane.selectedRow = -1;
            }
            // Repaints the row header so the marker is drawn at its new row.
            rowHeader.repaint();
        }
    }

    /**
     * A small arrow pointing right, size pixels high on each side of its middle row.
     */
    private static class RowMarkerImage extends BufferedImage {
        /**
         * Example with size 3: a 4 by 7 image holding a triangle through (0,0), (3,3) and (0,6).
         * It is filled in the look and feel's Table.foreground color at the time of construction.
         */
        RowMarkerImage(int size) {
            super(size + 1, 2 * size + 1, BufferedImage.TYPE_INT_ARGB);
            Graphics g = getGraphics();
            g.setColor(UIManager.getColor("Table.foreground"));
            g.fillPolygon(new int[] {0, size, 0}, new int[] {0, size, 2 * size}, 3);
            g.dispose();
        }
    }
}
