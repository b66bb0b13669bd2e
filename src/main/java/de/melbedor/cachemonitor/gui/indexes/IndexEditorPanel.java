/*
 * Lays out a form for one index. From top to bottom it holds table info, a read-only index name
 * field, a ResultTablePane of columns with Up and Down buttons, and Unique and Bitmap check boxes,
 * with Edit SQL, Ok and Cancel buttons at the bottom right. The class only builds components and
 * attaches no listeners. Its package-visible fields let code in the same package fill the form and
 * react to the buttons.
 */
package de.melbedor.cachemonitor.gui.indexes;

import de.melbedor.cachemonitor.gui.controls.ResultTablePane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel for creating a new index or modifying an existing one.
 * 
 */

public class IndexEditorPanel extends JPanel {

    GridBagLayout panelLayout = new GridBagLayout();

    JTextArea tableInfoArea = new JTextArea();

    JLabel indexNameLabel = new JLabel();

    JTextField indexNameField = new JTextField();

    JButton moveUpButton = new JButton();

    JButton moveDownButton = new JButton();

    ResultTablePane columnList = new ResultTablePane();

    JCheckBox uniqueCheck = new JCheckBox();

    JCheckBox bitmapCheck = new JCheckBox();

    JButton okButton = new JButton();

    JButton cancelButton = new JButton();

    JButton editSqlButton = new JButton();

    private JPanel optionsPanel = new JPanel();

    private GridBagLayout optionsLayout = new GridBagLayout();

    private JLabel optionsLabel = new JLabel();

    JLabel tableLabel = new JLabel();

    private JLabel columnOrderLabel = new JLabel();

    /**
     * Constructor.
     * 
     */
    public IndexEditorPanel() {
        // Construction errors are printed and swallowed, so a failure partway through yields a
        // partly built panel.
        try {
            initComponents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds and initializes various components to and in this panel including the columnList ResultTablePane.
     * 
     * @throws Exception
     */
    private void initComponents() throws Exception {

        this.setLayout(panelLayout);

        tableInfoArea.setOpaque(false);
        // Because it is non-opaque and read-only, the area looks like a multi-line label; setting
        // two rows fixes its preferred height at two lines of text.
        tableInfoArea.setEditable(false);
        tableInfoArea.setText("Table:");
        tableInfoArea.setWrapStyleWord(true);
        tableInfoArea.setRows(2);
        indexNameLabel.setToolTipText("");
        indexNameLabel.setText("Indexname:");
        // The field is not editable here, so the name cannot be typed until other code calls
        // setEditable(true).
        indexNameField.setEditable(false);
        indexNameField.setText("-dxname-");
        // Equal minimum, preferred and maximum sizes fix Up, Down and Ok at 73 by 27 pixels, while
        // Cancel and Edit SQL keep their natural sizes.
        moveUpButton.setMaximumSize(new Dimension(73, 27));
        moveUpButton.setMinimumSize(new Dimension(73, 27));
        moveUpButton.setPreferredSize(new Dimension(73, 27));
        moveUpButton.setText("Up");
        moveDownButton.setMaximumSize(new Dimension(73, 27));
        moveDownButton.setMinimumSize(new Dimension(73, 27));
        moveDownButton.setPreferredSize(new Dimension(73, 27));
        moveDownButton.setText("Down");
        uniqueCheck.setText("Unique values");
        bitmapCheck.setText("Bitmap");
        okButton.setMaximumSize(new Dimension(73, 27));
        okButton.setMinimumSize(new Dimension(73, 27));
        okButton.setPreferredSize(new Dimension(73, 27));
        okButton.setText("Ok");
        cancelButton.setText("Cancel");
        editSqlButton.setText("Edit SQL");
        optionsPanel.setLayout(optionsLayout);
        optionsLabel.setText("Index options");
        columnOrderLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        columnOrderLabel.setText("Change column order");

        // Inside optionsPanel the columns set the left-to-right order, not these add calls: Edit
        // SQL in column 0 with a 15-pixel gap on its right, then Ok in column 1 and Cancel in
        // column 2.
        optionsPanel.add(okButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        optionsPanel.add(editSqlButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 15), 0, 0));
        optionsPanel.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // In row 2 the column list spans four columns. As the only cell with both weights at 1.0,
        // it takes all extra width and height when the panel is resized.
        this.add(columnList, new GridBagConstraints(0, 2, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
        // Rows 5 and 6 indent the check boxes by 25 pixels, compared with the 10-pixel left margin
        // used by the other rows.
        this.add(bitmapCheck, new GridBagConstraints(0, 6, 4, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 25, 0, 0), 0, 0));
        this.add(uniqueCheck, new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 25, 0, 0), 0, 0));
        this.add(optionsLabel, new GridBagConstraints(0, 4, 6, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        // Row 7 spans seven columns with an x weight of 1.0 and the SOUTHEAST anchor, so the
        // button group sits at the bottom right, 10 pixels in from the edges.
        this.add(optionsPanel, new GridBagConstraints(0, 7, 7, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));
        this.add(moveDownButton, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 10, 10), 0, 0));
        this.add(tableLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 15, 5), 0, 0));
        // In row 3 the label in column 1 has an x weight of 1.0 and right alignment, which pushes
        // Up in column 2 and Down in column 3 to the right, just below the list.
        this.add(moveUpButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        this.add(columnOrderLabel, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 10, 15), 0, 0));
        this.add(indexNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 15, 0), 0, 0));
        this.add(indexNameField, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 15, 10), 0, 0));
        // Row 0 holds the table label in column 0 and the info area, which spans columns 1 to 4
        // and fills its cell.
        this.add(tableInfoArea, new GridBagConstraints(1, 0, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 15, 15, 10), 0, 0));

    }

}
