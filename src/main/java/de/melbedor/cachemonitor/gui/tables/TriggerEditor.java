/*
 * Modal dialog for creating or editing a database trigger, with Trigger, Code and DDL tabs over
 * one Trigger object. Either open method loads that trigger into both panels and blocks until the
 * dialog is hidden, after which isSaved tells whether Save ran successfully. Switching tabs copies
 * panel edits into the trigger, and Save executes trigger.toSql() as an update on the connection
 * given at construction.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.gui.DialogUtils;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.metaengine.schema.Trigger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class TriggerEditor {
    private JDialog dialog = null;
    private DialogPanel tabs;
    private TriggerEditorPanel triggerPanel;
    private TriggerCodePanel codePanel;
    private JTextArea ddlArea;
    /**
     * Starts as an empty Trigger. open(Trigger) replaces it, and open(String, String) sets the
     * table catalog and name on whichever object is held at that moment.
     */
    private Trigger trigger = new Trigger();
    /**
     * Both open methods reset this, and only a successful SQL update sets it true; Cancel or
     * closing the window leaves it false.
     */
    private boolean saved;
    private Connection connection;

    public TriggerEditor(Connection connection) {
        this.connection = connection;
    }

    public void open(Trigger trigger) {
        this.buildDialog();
        this.saved = false;
        this.trigger = trigger;
        this.triggerPanel.loadFrom(this.trigger);
        this.codePanel.loadFrom(trigger);
        DialogUtils.centerDialog(this.dialog);
        this.dialog.setVisible(true);
    }

    public void open(String tableCatalog, String tableName) {
        this.buildDialog();
        this.saved = false;
        this.trigger.setTableCatalog(tableCatalog);
        this.trigger.setTableName(tableName);
        this.triggerPanel.loadFrom(this.trigger);
        this.codePanel.loadFrom(this.trigger);
        DialogUtils.centerDialog(this.dialog);
        this.dialog.setVisible(true);
    }

    public boolean isSaved() {
        return this.saved;
    }

    /**
     * Builds the dialog once, guarded by tabs; later opens reuse the same dialog and panels, and
     * the tab last shown stays selected.
     */
    private void buildDialog() {
        if (this.tabs != null) {
            return;
        }
        this.tabs = new DialogPanel();
        this.triggerPanel = new TriggerEditorPanel();
        // The order in which tabs are added fixes the indices that onTabChanged relies on: 0
        // Trigger, 1 Code, 2 DDL.
        this.tabs.tabbedPane.add("Trigger", this.triggerPanel);
        this.codePanel = new TriggerCodePanel();
        this.tabs.tabbedPane.add("Code", new JScrollPane(this.codePanel));
        this.ddlArea = new JTextArea();
        this.tabs.tabbedPane.add("DDL", new JScrollPane(this.ddlArea));
        this.dialog = new JDialog(MainController.getInstance().mainWindow, "Edit Trigger", true);
        this.dialog.add(this.tabs);
        this.dialog.setSize(800, 600);
        this.tabs.tabbedPane.addChangeListener(
                new ChangeListener() {
                    public void stateChanged(ChangeEvent event) {
                        TriggerEditor.this.onTabChanged();
                    }
                }
        );
        this.tabs.cancelButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        TriggerEditor.this.dialog.setVisible(false);
                        TriggerEditor.this.saved = false;
                    }
                }
        );
        this.tabs.saveButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent event) {

                        // Code is applied before the trigger panel, so wherever both set the same
                        // property, the trigger panel's value is the one toSql renders.
                        TriggerEditor.this.codePanel.applyTo(TriggerEditor.this.trigger);
                        TriggerEditor.this.triggerPanel.applyTo(TriggerEditor.this.trigger);
                        try {
                            TriggerEditor.this.connection.createStatement().executeUpdate(TriggerEditor.this.trigger.toSql());
                        } catch (SQLException exception) {
                            // On failure the dialog stays open with the user's edits and saved
                            // stays false, so the user can correct the trigger and save again.
                            ErrorHandler.showException(exception);
                            return;
                        }

                        TriggerEditor.this.dialog.setVisible(false);
                        TriggerEditor.this.saved = true;
                    }
                }
        );
    }

    // Syncs the trigger with the panel that was left before showing the selected tab
    private void onTabChanged() {
        int selectedIndex = this.tabs.tabbedPane.getSelectedIndex();
        if (selectedIndex != 0) {
            if (selectedIndex == 1) {
                // Entering Code pushes trigger-panel edits into the trigger and reloads the code
                // panel from it; entering DDL applies both panels, then renders the SQL text.
                this.triggerPanel.applyTo(this.trigger);
                this.codePanel.loadFrom(this.trigger);
            } else {
                if (selectedIndex == 2) {
                    this.codePanel.applyTo(this.trigger);
                    this.triggerPanel.applyTo(this.trigger);
                    this.ddlArea.setText(this.trigger.toSql());
                }

            }
        }
    }
}
