/*
 * Base panel with a tabbed pane above a right-aligned row of Save and Cancel buttons; the three
 * components are protected, so subclasses can add tabs and attach button actions.
 */
package de.melbedor.cachemonitor.gui.tables;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jdesktop.layout.GroupLayout;

public class DialogPanel extends JPanel {

    protected JButton cancelButton;
    protected JButton saveButton;
    protected JTabbedPane tabbedPane;

    public DialogPanel() {
        initComponents();
    }                         

    private void initComponents() {
        cancelButton = new JButton();
        saveButton = new JButton();
        tabbedPane = new JTabbedPane();
        
        cancelButton.setText("Cancel");
        saveButton.setText("Save");
        
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The 272-to-32767 gap pushes both buttons to the right edge; the tabbed pane starts 400
        // wide and may grow to 32767 (Short.MAX_VALUE).
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(2, layout.createSequentialGroup().addContainerGap(272, 32767).add(saveButton).addPreferredGap(0).add(cancelButton)).add(tabbedPane, -1, 400, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(1).add(2, layout.createSequentialGroup().add(tabbedPane, -1, 260, 32767).addPreferredGap(0).add(layout.createParallelGroup(3).add(cancelButton).add(saveButton)).addContainerGap()));
        
    }
}
