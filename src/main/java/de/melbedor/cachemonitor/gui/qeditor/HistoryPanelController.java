package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.MainController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JRadioButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTreeTable;

/**
 * Controller to manage the QueryHistoryPanel.
 */
final class HistoryPanelController implements ActionListener {

    /**
     * Taken from tabs.historyPanel; every listener below is attached to this view, so it must stay
     * set until dispose has removed them.
     */
    private QueryHistoryPanel editorView;
    /**
     * Guards initHistoryTree so the model, the listeners and the button setup are created only
     * once, on the first componentShown.
     */
    private boolean initialized = false;
    private SqlEditorPanel tabs = null;
    private QueryHistoryTreeModel historyModel = null;
    private boolean visible = false;
    // a "refresh pending" flag, so we don't update the model if not really needed
    private boolean refreshPending = true;

    /**
     * Creates a controller to bind the data from the EventLog to the view.
     */
    HistoryPanelController(final SqlEditorPanel tabs) {
        this.tabs = tabs;
        this.editorView = this.tabs.historyPanel;
        // initialize the component
        this.editorView.treeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Both buttons go to actionPerformed, which tells them apart by their action command.
        this.editorView.removeAllButton.addActionListener(this);
        this.editorView.copySelectedButton.addActionListener(this);
        // the tree is initialized when the panel is shown for the first time
        this.editorView.addComponentListener(this.componentListener);
        // add a mouse listener for double clicks
        this.editorView.treeTable.addMouseListener(this.mouseListener);
    }

    /** inverse of the constructor: release resources. */
    void dispose() {
        // Listeners are removed before editorView is nulled, because each removal goes through the
        // view.
        this.editorView.treeTable.removeMouseListener(this.mouseListener);
        this.mouseListener = null;
        this.editorView.removeAllButton.removeActionListener(this);
        this.editorView.copySelectedButton.removeActionListener(this);
        this.editorView.removeComponentListener(this.componentListener);
        this.componentListener = null;
        // deregister as listener
        EventLog.getInstance().removeChangeListener(this.changeListener);
        this.changeListener = null;
        // remove selection listener
        this.editorView.treeTable.getSelectionModel().removeListSelectionListener(this.selectionListener);
        this.selectionListener = null;
        // release links to my owner
        this.tabs = null;
        // release the view
        this.editorView = null;
        // tell the model, that the view is gone for ever.
        if (this.historyModel != null) {
            this.historyModel.dispose();
            this.historyModel = null;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // PRIVATEs
    // ///////////////////////////////////////////////////////////////////////////
    /**
     * Initialize the tree and fetch the history from the settings.
     */
    private void initHistoryTree() {
        // create a history model tree node and the model for the tree-table
        final JXTreeTable treeTable = this.editorView.treeTable;
        treeTable.setAutoResizeMode(JXTable.AUTO_RESIZE_LAST_COLUMN);

        final EventLog eventLog = EventLog.getInstance();
        this.historyModel = new QueryHistoryTreeModel(eventLog);
        // The model must be installed before the root is hidden and the selection listener is
        // attached to this table.
        treeTable.setTreeTableModel(this.historyModel);
        // hide the "visible" root node
        treeTable.setRootVisible(false);
        treeTable.getSelectionModel().addListSelectionListener(this.selectionListener);

        // add change listener
        EventLog.getInstance().addChangeListener(this.changeListener);
        // initialize visual elements
        SwingUtilities.invokeLater(new Runnable() {

            // Deferred because a proportional divider location needs the split pane to be laid out
            // and sized first; 0.8 gives the first component 80% of the space.
            public void run() {
                HistoryPanelController.this.editorView.splitPane.setDividerLocation(0.8);
                HistoryPanelController.this.editorView.treeTable.getColumnModel().getColumn(0).setMaxWidth(350);
                HistoryPanelController.this.editorView.treeTable.getColumnModel().getColumn(0).setPreferredWidth(150);
            }
        });

        // set the state of the insert/replace/append button
        final int val = Integer.parseInt(MainController.getInstance().nodePreferences.get("histMan/copypos", "1"));
        // The preference holds the radio button names set below, "1", "2" or "3". A missing value
        // gives "1", replace all, and any value other than 1 or 2 selects insert at end. A
        // non-numeric stored value makes parseInt throw.
        if (1 == val) {
            this.editorView.replaceAllButton.setSelected(true);
        } else if (2 == val) {
            this.editorView.insertAtCursorButton.setSelected(true);
        } else {
            this.editorView.insertAtEndButton.setSelected(true);
        }
        // listen to the replace/insert/append button and store state
        final ActionListener copyPositionListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The source is always one of the three radio buttons, and its name is stored as
                // the new preference value.
                final JRadioButton btn = (JRadioButton) e.getSource();
                MainController.getInstance().nodePreferences.put("histMan/copypos", btn.getName());
            }
        };
        // These names must match the numbers read back from the preference above.
        this.editorView.replaceAllButton.setName("1");
        this.editorView.replaceAllButton.addActionListener(copyPositionListener);
        this.editorView.insertAtCursorButton.setName("2");
        this.editorView.insertAtCursorButton.addActionListener(copyPositionListener);
        this.editorView.insertAtEndButton.setName("3");
        this.editorView.insertAtEndButton.addActionListener(copyPositionListener);

        // listen to the reload button
        this.editorView.reloadButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The flag is set first so the tree reloads even when the EventLog has not
                // reported a change.
                HistoryPanelController.this.refreshPending = true;
                HistoryPanelController.this.refreshTree();
            }
        });
    }

    /** set the flag for pending refreshes to true. */
    private void markRefreshPending() {
        // Marks the tree and reloads it at once while the panel is visible. Otherwise the reload
        // happens on the next componentShown or when reload is pressed.
        this.refreshPending = true;
        if (this.visible) {
            refreshTree();
        }
    }

    /** if the "refresh pending" flag is set, reload the tree and reset the flag. */
    private void refreshTree() {
        if (this.refreshPending) {
            // Rebuilding from the root collapses the tree, so the loop below expands it again.
            this.historyModel.fireRootChanged();
            // reset the flag
            this.refreshPending = false;
            // getRowCount is read on every pass because expanding a row adds rows, so children
            // revealed further down are expanded too.
            for (int i = 0; i < this.editorView.treeTable.getRowCount(); i++) {
                this.editorView.treeTable.expandRow(i);
            }
        }
    }

    /** clear the history or copy the selected item/s to the editor. */
    public void actionPerformed(ActionEvent e) {
        final String actionCommand = e.getActionCommand();
        if (actionCommand.equals(QueryHistoryPanel.clearAllCommand)) {
            clearHistory();
        } else if (actionCommand.equals(QueryHistoryPanel.copyCommand)) {
            sendSelectedText();
        }
    }

    /** clear the whole history. */
    private void clearHistory() {
        final EventLog eventLog = EventLog.getInstance();
        // remove all entries
        eventLog.clearAll();
    }

    /** copy all selected entries to the editor component. */
    private void sendSelectedText() {
        // copy the selected entries to the editor tab
        if (this.editorView.replaceAllButton.isSelected()) {
            // Copies the preview pane, which holds the selected entries, joined by GO when there
            // are several.
            this.tabs.sqlEditor.setText(this.editorView.editorPane.getText());
        } else if (this.editorView.insertAtCursorButton.isSelected()) {
            // add at the current caret pos
            this.tabs.insertAtCaret(this.editorView.editorPane.getText());
        } else {
            final String text = this.editorView.editorPane.getText();
            // The surrounding newlines keep the appended query on its own lines.
            this.tabs.appendText("\n" + text + "\n");
        }
        // switch and focus to the editor tab
        this.tabs.setSelectedComponent(this.tabs.splitPane);
        // Focus is requested later so it takes effect after the tab switch has been processed.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                HistoryPanelController.this.tabs.sqlEditor.requestFocus();
            }
        });
    }

    /**
     * Marks a refresh, so many EventLog changes while hidden cost a single reload.
     */
    private ChangeListener changeListener = new ChangeListener() {

        public void stateChanged(ChangeEvent e) {
            markRefreshPending();
        }
    };

    private MouseAdapter mouseListener = new MouseAdapter() {

        /**
         * Send the selected text to the editor tab on a double click on a
         * history entry.
         */
        @Override
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() == 2) {
                // Only entry nodes are sent. A double click on any other node is ignored and not
                // consumed.
                final TreePath selectionPath = HistoryPanelController.this.editorView.treeTable.getTreeSelectionModel().getSelectionPath();
                if (selectionPath != null && selectionPath.getLastPathComponent() instanceof QueryHistoryTreeModel.HistoryEntryNode) {
                    sendSelectedText();
                    e.consume();
                }
            }
        }
    };

    private ComponentAdapter componentListener = new ComponentAdapter() {

        @Override
        public void componentHidden(ComponentEvent e) {
            HistoryPanelController.this.visible = false;
        }

        @Override
        public void componentShown(ComponentEvent e) {
            HistoryPanelController.this.visible = true;
            if (!HistoryPanelController.this.initialized) {
                HistoryPanelController.this.initialized = true;
                initHistoryTree();
            }
            // Runs on every show but does nothing unless a refresh is pending. The flag starts
            // true, so the first show loads the tree.
            refreshTree();
        }
    };

    private ListSelectionListener selectionListener = new ListSelectionListener() {

        /**
         * show the selected queries in the query editor-pane.
         */
        public void valueChanged(final ListSelectionEvent e) {
            final JXTreeTable treeTab = HistoryPanelController.this.editorView.treeTable;
            // The first selected row, or -1 when nothing is selected.
            final int row = treeTab.getSelectedRow();
            // Skips intermediate events during a drag selection and events that leave the
            // selection empty.
            if (!e.getValueIsAdjusting() && (row != -1)) {
                // the complete content of the history is shown
                final String selectedEntry = (String) treeTab.getModel().getValueAt(row, 1);
                // if one history entry is selected, show the content directly in the editor pane
                if (treeTab.getSelectedRows().length == 1) {
                    HistoryPanelController.this.editorView.editorPane.setText(selectedEntry);
                } else {
                    // display selected multiple history entries separated by GO
                    final int[] rows = treeTab.getSelectedRows();
                    final StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < rows.length; i++) {
                        sb.append(treeTab.getModel().getValueAt(rows[i], 1));
                        if (i < rows.length - 1) {
                            // Separator only between entries, e.g. rows "A" and "B" give
                            // "A\nGO\nB".
                            sb.append('\n').append("GO").append('\n');
                        }
                    }
                    HistoryPanelController.this.editorView.editorPane.setText(sb.toString());
                }
            }
        }
    };
}
