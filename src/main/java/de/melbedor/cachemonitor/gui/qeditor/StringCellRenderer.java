/*
 * Renders a plain string as a completion-list row, with the stored-procedures icon and the text in
 * the name cell. It uses its own static components, laid out as in ColorizedItemRenderer; every
 * instance shares them and each renderListCell call refills them.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class StringCellRenderer extends CompletionResultItem {
	/**
	 * Shared static components; each renderListCell call refills them, so a returned panel reflects
	 * only the last item drawn.
	 */
	static JPanel rowPanel = new JPanel();

	static JLabel iconLabel = new JLabel();

	static JPanel iconPanel = new JPanel();

	static JLabel keyLabel = new JLabel();

	static JLabel nameLabel = new JLabel();

	static JLabel detailLabel = new JLabel();

	static {

		iconLabel.setPreferredSize(new Dimension(16, 16));
		iconPanel.setLayout(new BorderLayout());
		iconPanel.add(iconLabel, BorderLayout.WEST);
		iconPanel.add(nameLabel, BorderLayout.CENTER);

		// With one fixed row, GridLayout ignores the column count and gives the icon panel and
		// both labels a third of the row each.
		rowPanel.setLayout(new GridLayout(1, 2));
		rowPanel.add(iconPanel);
		rowPanel.add(keyLabel);
		rowPanel.add(detailLabel);

		// Opaque so that the backgrounds set during rendering are painted.
		keyLabel.setOpaque(true);
		nameLabel.setOpaque(true);
		detailLabel.setOpaque(true);

	}

	public StringCellRenderer(String data) {
		super(data);
		// The icon sits on the shared static label, so every construction sets it again.
		iconLabel.setIcon(IconManager.storedProceduresIcon);
	}

	public java.awt.Component renderListCell(JList list, boolean isSelected, boolean cellHasFocus) {
		// Only the name cell gets text here. keyLabel and detailLabel are never given any text in
		// this class, so they stay empty.
		nameLabel.setText(text);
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
			nameLabel.setBackground(list.getBackground());
			nameLabel.setForeground(Color.black);
			detailLabel.setBackground(list.getBackground());
			detailLabel.setForeground(Color.black);
		}
		return rowPanel;
	}

}
