/*
 * Swing panel that shows a result table under a toolbar row of row-editing buttons, a filter field
 * and a reload button. It only builds and lays out components. Its fields are public so outside
 * code can attach listeners and read the filter text; nothing here reacts to a click. refresh only
 * detaches the table pane's listeners.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.gui.controls.ResultTablePane;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import org.jdesktop.layout.GroupLayout;

public class TableFilterPanel extends JPanel {
    public JButton reloadButton;
    public JButton insertButton;
    public JButton deleteButton;
    public JButton updateButton;
    public JButton cancelButton;
    public JButton deleteCacheButton;
    private JLabel filterLabel;
    public ResultTablePane resultTable;
    public JTextField filterField;

    public TableFilterPanel() {
        this.initComponents();
        // Must follow initComponents, which creates resultTable. setCellSelectionEnabled(true)
        // also turns on row and column selection, so the user can select single cells or
        // rectangular blocks, in several separate ranges.
        this.resultTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.resultTable.getTable().setRowSelectionAllowed(true);
        this.resultTable.getTable().setCellSelectionEnabled(true);
    }

    private void initComponents() {
        this.filterLabel = new JLabel();
        this.filterField = new JTextField();
        this.reloadButton = new JButton();
        this.insertButton = new JButton();
        this.deleteButton = new JButton();
        this.updateButton = new JButton();
        this.cancelButton = new JButton();
        this.deleteCacheButton = new JButton();
        this.resultTable = new ResultTablePane();
        // setLabelFor ties the Filter label to the text field, so accessibility tools announce the
        // label with the field.
        this.filterLabel.setLabelFor(this.filterField);
        this.filterLabel.setText("Filter:");
        this.reloadButton.setIcon(IconManager.refreshIcon);
        this.insertButton.setIcon(IconManager.addIcon);
        this.deleteButton.setIcon(IconManager.removeIcon);
        this.updateButton.setIcon(IconManager.commitIcon);
        this.cancelButton.setIcon(IconManager.rollbackIcon);
        this.deleteCacheButton.setIcon(IconManager.closeIcon);
        this.insertButton.setToolTipText("Insert row");
        this.deleteButton.setToolTipText("Delete row");
        this.updateButton.setToolTipText("Update row");
        this.cancelButton.setToolTipText("Cancel row updates");
        this.reloadButton.setToolTipText("Reload (apply filter)");
        // alignments: 1 = leading, 2 = trailing, 3 = baseline; sizes: -1 = default, -2 = preferred
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, each toolbar button is fixed at 22 pixels and the filter field at 312. The
        // container gap, at least 163 and at most 32767 (Short.MAX_VALUE), takes all extra width,
        // so widening the window pushes the filter label, field and reload button to the right
        // edge. The result table sits on its own line and stretches across the full width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(1)
                        .add(
                                layout.createSequentialGroup()
                                        .add(this.insertButton, -2, 22, -2)
                                        .add(this.deleteButton, -2, 22, -2)
                                        .add(this.updateButton, -2, 22, -2)
                                        .add(this.cancelButton, -2, 22, -2)
                                        .add(this.deleteCacheButton, -2, 22, -2)
                                        .addContainerGap(163, 32767)
                                        .add(this.filterLabel)
                                        .addPreferredGap(0)
                                        .add(this.filterField, -2, 312, -2)
                                        .addPreferredGap(0)
                                        .add(this.reloadButton, -2, 22, -2)
                        )
                        .add(2, this.resultTable, -1, -1, 32767)
        );
        // Vertically, the toolbar controls share one baseline-aligned row at their natural height,
        // and the result table below takes all remaining height.
        layout.setVerticalGroup(
                layout.createParallelGroup(1)
                        .add(
                                layout.createSequentialGroup()
                                        .add(
                                                layout.createParallelGroup(3)
                                                        .add(this.insertButton)
                                                        .add(this.deleteButton)
                                                        .add(this.updateButton)
                                                        .add(this.cancelButton)
                                                        .add(this.deleteCacheButton)
                                                        .add(this.filterLabel)
                                                        .add(this.reloadButton)
                                                        .add(this.filterField, -2, -1, -2)
                                        )
                                        .addPreferredGap(0)
                                        .add(this.resultTable, -1, -1, 32767)
                        )
        );
    }

    /**
     * Only detaches the result pane's listeners and neither reloads data nor clears the filter.
     * The null check guards the public resultTable field.
     */
    public void refresh() {
        if (this.resultTable != null) {
            this.resultTable.removeListeners();
        }

    }
}
