/*
 * Builds a Swing panel for a query history view, with a non-floating toolbar on top and a
 * horizontal split pane filling the center, whose left side scrolls a tree table. The toolbar
 * holds reload, copy and remove-all buttons, three radio buttons that pick where copied text goes,
 * and a max-history label and field. The copy and remove-all buttons carry the action command
 * strings held in the public static fields, so a listener can tell them apart by command. The
 * panel registers no listeners itself, and its components are package-visible fields.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.awt.BorderLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTreeTable;

final class QueryHistoryPanel
    extends JPanel
{
    /**
     * Action command of removeAllButton, set in the constructor; an ActionEvent from that button
     * reports this string.
     */
    public static String clearAllCommand = "CLEAR_ALL";
    public static String copyCommand = "COPY_CONTENT";
    JToolBar toolBar;
    private JPanel centerPanel;
    JXTreeTable treeTable = new JXTreeTable();
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    /**
     * Read-only, because the constructor calls setEditable(false).
     */
    JEditorPane editorPane = new JEditorPane();
    JButton reloadButton = new JButton("Reload");
    JButton copySelectedButton = new JButton("Copy selected and");
    JButton removeAllButton = new JButton("Remove all");
    JRadioButton replaceAllButton = new JRadioButton("replace all");
    JRadioButton insertAtCursorButton = new JRadioButton("insert at cursor pos.");
    JRadioButton insertAtEndButton = new JRadioButton("insert at end");
    JLabel maxHistoryLabel = new JLabel("Max history size");
    JTextField maxHistoryField = new JTextField("1000");

    public QueryHistoryPanel()
    {
        editorPane.setEditable(false);
        splitPane.setLeftComponent(new JScrollPane(treeTable));
        // The group makes the three radio buttons mutually exclusive; none is selected at first,
        // since no button is set selected.
        ButtonGroup bg = new ButtonGroup();
        bg.add(replaceAllButton);
        bg.add(insertAtCursorButton);
        bg.add(insertAtEndButton);
        // The label and field are disabled, so the default "1000" is shown but cannot be edited.
        maxHistoryLabel.setEnabled(false);
        maxHistoryField.setEnabled(false);
        toolBar = new JToolBar();
        copySelectedButton.setActionCommand(copyCommand);
        copySelectedButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copySelectedButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        copySelectedButton.setToolTipText("Copy marked SQLs at the postion, you selected with the radionbuttons");
        toolBar.add(reloadButton);
        toolBar.add(copySelectedButton);
        toolBar.add(replaceAllButton);
        toolBar.add(insertAtCursorButton);
        toolBar.add(insertAtEndButton);
        toolBar.addSeparator();
        toolBar.add(maxHistoryLabel);
        toolBar.add(maxHistoryField);
        toolBar.addSeparator();
        removeAllButton.setActionCommand(clearAllCommand);
        removeAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
        removeAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        removeAllButton.setToolTipText("Remove all SQLs from history");
        toolBar.add(removeAllButton);
        toolBar.setFloatable(false);
        // BorderLayout.CENTER makes the split pane take all the space left below the toolbar.
        centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout());
        centerPanel.add(splitPane, BorderLayout.CENTER);
        this.setLayout(new BorderLayout());
        this.add(toolBar, BorderLayout.NORTH);
        this.add(centerPanel, BorderLayout.CENTER);

    }

}
