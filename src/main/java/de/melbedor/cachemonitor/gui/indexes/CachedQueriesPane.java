/*
 * Builds a tabbed pane whose one added tab, "Cached Queries", puts a server combo and a refresh
 * button above a vertical split, with a query table over an SQL editor. initComponents also lays
 * out two more panels. One holds Start and Cancel buttons over a text area. The other is a search
 * panel with its own Start and Cancel buttons, a length check box and field, and a result area.
 * All components are package-visible fields and no listeners are attached here, so code in the
 * same package must wire up their behaviour and fill the table and editor.
 */
package de.melbedor.cachemonitor.gui.indexes;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public final class CachedQueriesPane extends JTabbedPane {

    JPanel queriesPanel = new JPanel();

    JPanel buttonPanel = new JPanel();

    GridBagLayout buttonLayout = new GridBagLayout();

    JButton startButton = new JButton();

    JButton cancelButton = new JButton();

    JComboBox serverCombo = new JComboBox();

    GridBagLayout queriesLayout = new GridBagLayout();

    JButton refreshButton = new JButton();

    JScrollPane queryListScroll = new JScrollPane();

    JTable queryTable = new JTable();

    JScrollPane tableColumnsScroll = new JScrollPane();

    JTextArea allColumnsArea = new JTextArea();

    JPanel searchPanel = new JPanel();

    GridBagLayout searchLayout = new GridBagLayout();

    JButton searchStartButton = new JButton();

    JButton searchCancelButton = new JButton();

    JCheckBox searchLengthCheck = new JCheckBox();

    JTextField searchLengthField = new JTextField();

    JLabel countCharLabel = new JLabel();

    JScrollPane indexColumnsScroll = new JScrollPane();

    JTextArea indexColumnsArea = new JTextArea();

    JLabel resultLabel = new JLabel();

    JLabel placeholderLabel = new JLabel();

    JSplitPane queriesSplitPane = new JSplitPane();

    JScrollPane sqlScroll = new JScrollPane();

    JEditorPane sqlEditor = new JEditorPane();

    public CachedQueriesPane() {
        try {
            // Any exception from building the layout is only printed, so the constructor still
            // returns a pane that may be partly assembled.
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initComponents() throws Exception {
        buttonPanel.setLayout(buttonLayout);
        // Setting the minimum, preferred and maximum sizes to 100 by 25 keeps the button that size
        // however much room GridBagLayout has; the other Start and Cancel buttons use the same
        // triple.
        startButton.setMaximumSize(new Dimension(100, 25));
        startButton.setMinimumSize(new Dimension(100, 25));
        startButton.setPreferredSize(new Dimension(100, 25));
        startButton.setText("Start");
        cancelButton.setMaximumSize(new Dimension(100, 25));
        cancelButton.setMinimumSize(new Dimension(100, 25));
        cancelButton.setOpaque(true);
        cancelButton.setPreferredSize(new Dimension(100, 25));
        cancelButton.setText("Cancel");
        queriesPanel.setLayout(queriesLayout);
        refreshButton.setText("Refresh");
        allColumnsArea.setText("tblAllColumns");
        searchPanel.setLayout(searchLayout);
        searchStartButton.setMaximumSize(new Dimension(100, 25));
        searchStartButton.setMinimumSize(new Dimension(100, 25));
        searchStartButton.setPreferredSize(new Dimension(100, 25));
        searchStartButton.setText("Start");
        searchCancelButton.setMaximumSize(new Dimension(100, 25));
        searchCancelButton.setMinimumSize(new Dimension(100, 25));
        searchCancelButton.setPreferredSize(new Dimension(100, 25));
        searchCancelButton.setText("Cancel");
        searchLengthCheck.setText("search objectname length");
        searchLengthField.setToolTipText("");
        searchLengthField.setText("30");
        countCharLabel.setText("count char");
        indexColumnsArea.setText("tblIndexColumns");
        resultLabel.setText("Result");
        placeholderLabel.setText("jLabel1");

        // The GridBagConstraints arguments are column, row, column span, row span, x weight, y
        // weight, anchor, fill, insets and padding. The combo's x weight of 1.0 gives it all spare
        // width, while the refresh button keeps its natural size.
        queriesPanel.add(serverCombo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        queriesPanel.add(refreshButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Row 1 is empty, so the split pane in row 2 spans both columns directly below the combo.
        // As the only cell with a y weight of 1.0, it takes all spare height and fills it in both
        // directions.
        queriesPanel.add(queriesSplitPane, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Only Start has an x weight of 1.0, and with the NORTHEAST anchor this pushes both
        // buttons against the right edge of row 0.
        buttonPanel.add(startButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // With both weights at 1.0, the scroll area in row 3 takes the remaining space. The label
        // in row 2 gets a 25-pixel top inset that separates it from the buttons.
        buttonPanel.add(tableColumnsScroll, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(placeholderLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 0, 0, 0), 0, 0));
        // Adding to the viewport installs the text area as the scrolled view, the same as calling
        // setViewportView.
        tableColumnsScroll.getViewport().add(allColumnsArea, null);
        // The search grid has columns 0 to 3. Start and Cancel sit at the right of row 0, the
        // check box, label and field share row 1, and the result area spans all four columns in
        // row 3.
        searchPanel.add(searchStartButton, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        searchPanel.add(searchCancelButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        searchPanel.add(searchLengthCheck, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        searchPanel.add(searchLengthField, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The 15-pixel left inset separates the label in column 1 from the check box in column 0.
        searchPanel.add(countCharLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
        searchPanel.add(indexColumnsScroll, new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        searchPanel.add(resultLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(25, 0, 0, 0), 0, 0));
        indexColumnsScroll.getViewport().add(indexColumnsArea, null);
        queryListScroll.getViewport().add(queryTable, null);
        sqlScroll.getViewport().add(sqlEditor, null);
        queriesSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        queriesSplitPane.setTopComponent(queryListScroll);
        queriesSplitPane.setBottomComponent(sqlScroll);
        // The absolute divider location gives the query table the top 200 pixels of the split, and
        // the editor below takes the rest.
        queriesSplitPane.setDividerLocation(200);

        this.add(queriesPanel, "Cached Queries");
        // setContentType picks the editor kit registered with JEditorPane for this type, falls
        // back to the default plain-text kit when none is registered, and replaces the editor's
        // document.
        sqlEditor.setContentType("text/cache-sql");
    }

}
