package de.melbedor.cachemonitor.gui.controls;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;

/**
 * Row header renderer that shows the row number and marks the
 * last selected row of the result table with an icon.
 */
class ResultTablePane$1 extends JLabel implements TableCellRenderer,
	ListSelectionListener {
	Icon icon;
	JXTable table;
	final ResultTablePane pane;

	public ResultTablePane$1(ResultTablePane pane, JXTable table) {
		this.pane = pane;
		this.table = table;
	}

	/**
	 * Registers with the pane's main selection model and builds the marker icon. The other
	 * constructor leaves icon unset.
	 */
	public ResultTablePane$1(ResultTablePane pane) {
		this.pane = pane;
		icon = new ImageIcon(new RowMarkerImage(3));
		setOpaque(true);
		setHorizontalAlignment(SwingConstants.RIGHT);
		pane.getSelectionModel().addListSelectionListener(this);
	}

	public Component getTableCellRendererComponent(JTable table,
												   Object value, boolean isSelected,
												   boolean isFocused, int row, int col) {
		// Numbers are 1-based: row index 0 shows "1".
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

		// Intermediate events during a drag are skipped, so selectedRow changes once per gesture.
		if (e.getValueIsAdjusting()) {
			return;
		}

		// getSelectedRow gives the lowest selected row; an empty selection is recorded as -1.
		if (table.getSelectedRowCount() > 0) {
			pane.selectedRow = table.getSelectedRow();
		} else {
			pane.selectedRow = -1;
		}

	}
}
