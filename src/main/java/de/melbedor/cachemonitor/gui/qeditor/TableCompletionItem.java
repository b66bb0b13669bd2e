/*
 * Completion entry that paints itself by restyling one set of static labels and returning the same
 * rowPanel on every call. The list must therefore paint each result before asking for the next.
 * The icon, name and schema all come from the TableInfo and flag given at construction.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.metaengine.schema.TableInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Completion entry for a table or view: icon and table name, then the schema in this item's colour.
 * Like the other entries it renders through shared static components.
 */
final class TableCompletionItem extends CompletionResultItem {

	static JPanel rowPanel = new JPanel();

	static JPanel iconPanel = new JPanel();

	static JLabel iconLabel = new JLabel();

	static JLabel nameLabel = new JLabel();

	static JLabel schemaLabel = new JLabel();

	static {
		// The fixed 16x16 icon cell keeps names aligned whether the table or the view icon is
		// shown.
		iconLabel.setPreferredSize(new Dimension(16, 16));
		iconPanel.setLayout(new BorderLayout());
		iconPanel.add(iconLabel, BorderLayout.WEST);
		iconPanel.add(nameLabel, BorderLayout.CENTER);
		// GridLayout(1, 2) gives the name panel and the schema label equal halves of the row.
		rowPanel.setLayout(new GridLayout(1, 2));
		rowPanel.add(iconPanel);
		rowPanel.add(schemaLabel);
		// Opaque labels paint their own backgrounds, which renderListCell sets according to
		// selection.
		nameLabel.setOpaque(true);
		schemaLabel.setOpaque(true);
	}

	private final TableInfo table;

	/** DatabaseSchema.load marks views as system tables; they get the view icon. */
	private final boolean isSystemTable;

	private final Color color;

	public TableCompletionItem(TableInfo table, boolean isSystemTable, Color color) {
		// table must not be null, since its name is read before anything else.
		super(table.tableName);
		this.table = table;
		this.isSystemTable = isSystemTable;
		this.color = color;
	}

	public Component renderListCell(JList list, boolean isSelected, boolean cellHasFocus) {
		iconLabel.setIcon(isSystemTable ? IconManager.viewIcon : IconManager.tableIcon);
		nameLabel.setText(table.tableName);
		schemaLabel.setText(table.schema);
		// Selected rows take the list's selection colours. Other rows get the list background,
		// black names and the schema in this item's colour.
		if (isSelected) {
			nameLabel.setBackground(list.getSelectionBackground());
			nameLabel.setForeground(list.getSelectionForeground());
			schemaLabel.setBackground(list.getSelectionBackground());
			schemaLabel.setForeground(list.getSelectionForeground());
		} else {
			iconPanel.setBackground(list.getBackground());
			nameLabel.setBackground(list.getBackground());
			nameLabel.setForeground(Color.black);
			schemaLabel.setBackground(list.getBackground());
			schemaLabel.setForeground(color);
		}
		return rowPanel;
	}
}
