/*
 * Places the field across the top and right-aligned Save and Cancel buttons below. The save button
 * is created without text and the buttons are public so other classes can attach actions.
 * TaskController reads and writes taskField.
 */
package de.melbedor.cachemonitor.gui.tasks;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shows the open task with its Save and Cancel buttons.
 */
public final class TaskEditor extends JPanel {
    JTextField taskField = new JTextField();
    public JButton saveButton = new JButton();
    public JButton cancelButton = new JButton("Cancel");

    TaskEditor() {
        super(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(saveButton);
        buttons.add(cancelButton);
        add(taskField, BorderLayout.NORTH);
        add(buttons, BorderLayout.SOUTH);
    }
}
