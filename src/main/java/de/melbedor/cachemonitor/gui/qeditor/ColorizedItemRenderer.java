/*
 * Renders one database index as a completion-list row: an icon beside the index name, then the
 * table name in the item's own colour, then the index's column list. All instances draw through
 * one set of static Swing components, so each renderListCell call rewrites their text and colours
 * before it returns the shared panel.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.metaengine.schema.IndexInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

final class ColorizedItemRenderer extends CompletionResultItem {

	/**
	 * Static components are shared by all instances and refilled on each renderListCell call, so a
	 * returned panel holds only the last item drawn.
	 */
	static JPanel rowPanel = new JPanel();

	static JLabel iconLabel = new JLabel();

	static JPanel iconPanel = new JPanel();

	static JLabel keyLabel = new JLabel();

	static JLabel nameLabel = new JLabel();

	static JLabel detailLabel = new JLabel();

	static {

		// Reserves a 16x16 slot at the west edge for the icon, and the index name takes the rest
		// of the first cell.
		iconLabel.setPreferredSize(new Dimension(16, 16));
		iconPanel.setLayout(new BorderLayout());
		iconPanel.add(iconLabel, BorderLayout.WEST);
		iconPanel.add(nameLabel, BorderLayout.CENTER);

		// With one row set, GridLayout ignores the column count and splits the row into three
		// equal cells for the three components added below.
		rowPanel.setLayout(new GridLayout(1, 2));
		rowPanel.add(iconPanel);
		rowPanel.add(keyLabel);
		rowPanel.add(detailLabel);

		// JLabel is transparent by default, so these three must be opaque for the background
		// colours set in renderListCell to paint.
		keyLabel.setOpaque(true);
		nameLabel.setOpaque(true);
		detailLabel.setOpaque(true);

	}

	/**
	 * Foreground for the table-name cell when the row is not selected; it stays null until the
	 * constructor sets it.
	 */
	protected Color color = null;

	private IndexInfo schemaItem;

	public ColorizedItemRenderer(IndexInfo schemaItem, Color color) {
		super(schemaItem.indexName);
		this.color = color;
		this.schemaItem = schemaItem;
		// Sets the icon on the static label that every instance shares, so each construction sets
		// it again.
		iconLabel.setIcon(IconManager.indexesIcon);
	}

	public java.awt.Component renderListCell(JList list, boolean isSelected, boolean cellHasFocus) {
		keyLabel.setText(schemaItem.tableName);
		detailLabel.setText(schemaItem.columnList());
		nameLabel.setText(schemaItem.indexName);

		// Selected rows take the list's selection colours on all three labels. Otherwise the
		// backgrounds follow the list, the table name uses color and the other text is black.
		if (isSelected) {
			keyLabel.setBackground(list.getSelectionBackground());
			keyLabel.setForeground(list.getSelectionForeground());
			nameLabel.setBackground(list.getSelectionBackground());
			nameLabel.setForeground(list.getSelectionForeground());
			detailLabel.setBackground(list.getSelectionBackground());
			detailLabel.setForeground(list.getSelectionForeground());
		} else {
			iconLabel.setBackground(list.getBackground());
			iconPanel.setBackground(list.getBackground());

			keyLabel.setBackground(list.getBackground());
			keyLabel.setForeground(color);
			nameLabel.setBackground(list.getBackground());
			nameLabel.setForeground(Color.black);
			detailLabel.setBackground(list.getBackground());
			detailLabel.setForeground(Color.black);
		}
		return rowPanel;
	}

}
