/*
 * A code-completion entry for one table column that both paints itself as a list row and writes
 * its text into the editor document. Every instance shares the static Swing components built in
 * the static block: renderListCell refills them for its own column and returns the same rowPanel,
 * so a returned row stays correct only until the next row is painted. Both substitute overloads
 * replace only the part of the typed text after its last dot, as one atomic edit of a NetBeans
 * BaseDocument.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.metaengine.schema.ColumnDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.BaseDocument;

final class CompletionListRenderer extends CompletionResultItem {
	/**
	 * Shared by every instance and overwritten by each renderListCell call, so two rows cannot be
	 * painted from them at once.
	 */
	static JPanel rowPanel = new JPanel();
	static JPanel labelPanel = new JPanel();
	static JLabel iconLabel = new JLabel();
	static JLabel nameLabel;
	static JLabel typeLabel;
	static JLabel detailLabel;
	protected Color foreground;
	private ColumnDef column = null;
	private String ownerName;

	static {
		iconLabel.setPreferredSize(new Dimension(16, 16));
		nameLabel = new JLabel();
		typeLabel = new JLabel();
		detailLabel = new JLabel();
		labelPanel.setLayout(new BorderLayout());
		labelPanel.add(iconLabel, "West");
		labelPanel.add(nameLabel, "Center");
		// With one row fixed, GridLayout ignores the column count of 2 and sizes its columns by
		// the number of components, so the three added here get three equal-width cells.
		rowPanel.setLayout(new GridLayout(1, 2));
		rowPanel.add(labelPanel);
		rowPanel.add(typeLabel);
		rowPanel.add(detailLabel);

		// Opaque components paint their own background, which the selection colours set in
		// renderListCell need in order to show.
		rowPanel.setOpaque(true);
		labelPanel.setOpaque(true);
		iconLabel.setOpaque(true);
		nameLabel.setOpaque(true);
		typeLabel.setOpaque(true);
		detailLabel.setOpaque(true);
	}

	/**
	 * When qualified, text becomes owner, dot, column: owner ORDERS and column ID give ORDERS.ID.
	 * The icon set here lands on the shared label and is set again in renderListCell.
	 */
	public CompletionListRenderer(boolean qualified, ColumnDef col, String owningObjectName, Color foreground) {
		super(col.name);
		if (qualified) {
			text = owningObjectName + "." + col.name;
		}
		this.column = col;
		this.foreground = foreground;
		this.column = col;
		this.ownerName = owningObjectName;
		if (col.identity) {
			iconLabel.setIcon(IconManager.columnPrimaryIcon);
		} else {
			iconLabel.setIcon(IconManager.columnIcon);
		}

	}

	/**
	 * Inserts only the first partialLength characters of text. Example: the region at offset 10
	 * with length 6 holds ORD.ci; the dot is at 3, so the 2 characters at offset 14 are removed
	 * and the prefix goes in at 14, keeping ORD.
	 */
	@Override
	public boolean substitute(JTextComponent jtc, int offset, int len, int partialLength) {
		try {
			BaseDocument doc = (BaseDocument) jtc.getDocument();
			// The lock makes the remove and the insert one edit; the inner finally releases it
			// even when getText, remove or insertString throws.
			doc.atomicLock();
			try {
			int dot = doc.getText(offset, len).lastIndexOf('.');
			if (dot == -1) {
				doc.remove(offset, len);
				doc.insertString(offset, text.substring(0, partialLength), null);
			} else {
				doc.remove(offset + dot + 1, len - dot - 1);
				doc.insertString(offset + dot + 1, text.substring(0, partialLength), null);
			}
			} finally {
				doc.atomicUnlock();
			}

		} catch (Exception ex) {
			// Any failure is shown to the user and reported as false; true means both edits
			// completed.
			ErrorHandler.showException(ex);
			return false;
		}
		return true;
	}

	/**
	 * Same replacement as the partial overload but with the whole text; the punctuation flag is
	 * not used.
	 */
	@Override
	public boolean substitute(JTextComponent jtc, int offset, int len, boolean punctuation) {
		try {
			BaseDocument doc = (BaseDocument) jtc.getDocument();
			doc.atomicLock();
			try {
			int dot = doc.getText(offset, len).lastIndexOf('.');
			if (dot == -1) {
				doc.remove(offset, len);
				doc.insertString(offset, text, null);
			} else {
				doc.remove(offset + dot + 1, len - dot - 1);
				doc.insertString(offset + dot + 1, text, null);
			}
			} finally {
				doc.atomicUnlock();
			}

		} catch (Exception ex) {
			ErrorHandler.showException(ex);
			return false;
		}
		return true;
	}

	public Component renderListCell(JList list, boolean isSelected, boolean cellHasFocus) {
		if (column.identity) {
			iconLabel.setIcon(IconManager.columnPrimaryIcon);
		} else {
			iconLabel.setIcon(IconManager.columnIcon);
		}

		nameLabel.setText(text);
		// A positive scale gives type(precision,scale), e.g. NUMERIC(10,2); otherwise a positive
		// precision or a non-empty type name gives type(length), e.g. VARCHAR(50); only when all
		// three are zero or empty does the plain type name remain.
		if (column.scale > 0 || column.precision > 0 || column.typeName.length() > 0) {
			if (column.scale > 0) {
				detailLabel.setText(column.typeName + "(" + column.precision + "," + column.scale + ")");
			} else {
				detailLabel.setText(column.typeName + "(" + column.length + ")");
			}
		} else
			detailLabel.setText(column.typeName);
		// The type label column shows the owning object's name, not a data type.
		typeLabel.setText(this.ownerName);

		// Selected rows recolour only the three text labels; the icon label and its panel keep the
		// background set by the last unselected paint.
		if (isSelected) {
			nameLabel.setBackground(list.getSelectionBackground());
			nameLabel.setForeground(list.getSelectionForeground());
			typeLabel.setBackground(list.getSelectionBackground());
			typeLabel.setForeground(list.getSelectionForeground());
			detailLabel.setBackground(list.getSelectionBackground());
			detailLabel.setForeground(list.getSelectionForeground());
		} else {
			iconLabel.setBackground(list.getBackground());
			labelPanel.setBackground(list.getBackground());
			nameLabel.setBackground(list.getBackground());
			nameLabel.setForeground(this.foreground);
			typeLabel.setBackground(list.getBackground());
			typeLabel.setForeground(Color.black);
			detailLabel.setBackground(list.getBackground());
			detailLabel.setForeground(Color.black);
		}
		return rowPanel;
	}
}
