/*
 * Form for a trigger's settings: name, table, timing, event, order, language and the SQL modifiers
 * REFERENCING OLD/NEW ROW, WHEN and FOR EACH ROW. loadFrom copies name, table and order from a
 * Trigger into the widgets, and applyTo writes the edited choices back into a Trigger. Listeners
 * keep enabled states in step: each modifier's text field follows its checkbox, the column list
 * follows the Update button, and choosing ObjectScript disables and clears every SQL modifier.
 * Three button groups make timing, event and language single choices, with Before, Insert and SQL
 * selected at start.
 */
package de.melbedor.cachemonitor.gui.tables;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import de.melbedor.cachemonitor.metaengine.schema.Trigger;

import org.jdesktop.layout.GroupLayout;

/**
 * Panel for editing the settings of a trigger.
 */
public class TriggerEditorPanel extends JPanel {

    // -- private members ------------------------------------------------
    /** Group for <code>Language</code> choice. */
    private ButtonGroup languageGroup;
    /** Group for <code>Timing</code> choice. */
    private ButtonGroup timingGroup;
    /** Group for <code>Event</code> choice. */
    private ButtonGroup eventGroup;
    /** Event "DELETE". */
    private JRadioButton deleteButton;
    /** "FOR EACH ROW" modifier. */
    private JCheckBox forEachRowBox;
    /** Event "INSERT". */
    private JRadioButton insertButton;
    /** "REFERENCING NEW ROW" modifier. */
    private JCheckBox newRowBox;
    /** "REFERENCING OLD ROW" modifier. */
    private JCheckBox oldRowBox;
    /** Event "UPDATE". */
    private JRadioButton updateButton;
    /** "WHEN" modifier. */
    private JCheckBox whenBox;
    /** Pane for order description. */
    private JScrollPane orderScroll;
    /** List of columns if "UPDATE" is choosen. */
    private JScrollPane columnsScroll;
    /** Spinner field for trigger order. */
    private JSpinner orderSpinner;
    /** Description of trigger order. */
    private JTextArea orderText;
    /** Label for <code>columns</code> field. */
    private JLabel columnsLabel;
    /** Label for <code>table</code> field. */
    private JLabel tableLabel;
    /** Label for <code>name</code> field. */
    private JLabel nameLabel;
    /** List of columns if "UPDATE" is choosen. */
    private JList columnList;
    /** Type <code>After</code>. */
    private JRadioButton afterButton;
    /** Type <code>Before</code>. */
    private JRadioButton beforeButton;
    /** Language "OBJECTSCRIPT". */
    private JRadioButton objectScriptButton;
    /** Language "SQL". */
    private JRadioButton sqlButton;
    /** Panel for Language. */
    private JPanel languagePanel;
    /** Panel for Event. */
    private JPanel eventPanel;
    /** Panel for Order. */
    private JPanel orderPanel;
    /** Panel for Type. */
    private JPanel typePanel;
    /** Editable alias for new row. */
    private JTextField newRowField;
    /** Editable alias for old row. */
    private JTextField oldRowField;
    /** The field for the table name. */
    private JTextField tableField;
    /** The field for the trigger name. */
    private JTextField nameField;
    /** Condition for WHEN modifier. */
    private JTextField whenField;

    // -- public constructors --------------------------------------------
    /**
     * Creates and initializes a new instance of TriggerEditorPanel.
     */
    public TriggerEditorPanel() {
        // Every widget is built here, so applyTo and loadFrom can be called right after
        // construction.
        initComponents();
    }

    // -- public API -----------------------------------------------------
    /**
     * Applies the values of this panel to the given trigger.
     * 
     * @param aTrigger
     */
    public void applyTo(Trigger aTrigger) {
        // name
        aTrigger.setTriggerName(this.nameField.getText());
        // order
        aTrigger.setOrder(((Integer) this.orderSpinner.getValue()).intValue());
        //timing
        aTrigger.setTiming(this.beforeButton.isSelected() ? "BEFORE" : "AFTER");
        //event
        if(this.insertButton.isSelected()) {
            // Insert starts selected and the group keeps only one of the three on, so one branch
            // sets the event; if none were selected the trigger's event would be left as it was.
            aTrigger.setEvents("INSERT");
        } else if(this.updateButton.isSelected()) {
            aTrigger.setEvents("UPDATE");
        } else if(this.deleteButton.isSelected()) {
            aTrigger.setEvents("DELETE");
        }
        // old_row alias
        aTrigger.setOldRowAlias(this.oldRowBox.isSelected() ? this.oldRowField.getText() : null);
        // new_row alias
        aTrigger.setNewRowAlias(this.newRowBox.isSelected() ? this.newRowField.getText() : null);
        // when condition
        aTrigger.setCode(this.whenBox.isSelected() ? this.whenField.getText() : null);
        // row level
        aTrigger.setRowLevel(this.forEachRowBox.isSelected());
        // language
        aTrigger.setLanguage(this.sqlButton.isSelected() ? "LANGUAGE SQL" : "LANGUAGE COS");
    }

    /**
     * Loads the values of the given trigger into the panel.
     * 
     * @param aTrigger
     */
    public void loadFrom(Trigger aTrigger) {
        // Shows the qualified name; applyTo passes whatever nameField holds to setTriggerName, so
        // a loaded name goes back in qualified form unless the user edits it.
        this.nameField.setText(aTrigger.getQualifiedTriggerName());
        // The table field is not editable and applyTo never reads it, so it only shows the target
        // table.
        this.tableField.setText(aTrigger.getQualifiedTableName());
        // Only name, table and order are loaded; timing, event, language and modifiers keep their
        // current widget states. applyTo casts the spinner value to Integer, which matches the
        // default JSpinner number model.
        this.orderSpinner.setValue(aTrigger.getOrder());
    }

    /**
     * Creates every widget first, then sets up groups, texts, listeners and the layout of each
     * sub-panel, and finally the outer layout that places the sub-panels.
     */
    private void initComponents() {
        // group for languages
        this.languageGroup = new ButtonGroup();
        // group for timing
        this.timingGroup = new ButtonGroup();
        // group for events
        this.eventGroup = new ButtonGroup();

        nameLabel = new JLabel();
        nameField = new JTextField();
        tableLabel = new JLabel();
        tableField = new JTextField();
        typePanel = new JPanel();
        beforeButton = new JRadioButton();
        afterButton = new JRadioButton();
        eventPanel = new JPanel();
        insertButton = new JRadioButton();
        updateButton = new JRadioButton();
        deleteButton = new JRadioButton();
        columnsScroll = new JScrollPane();
        columnList = new JList();
        columnsLabel = new JLabel();
        languagePanel = new JPanel();
        sqlButton = new JRadioButton();
        oldRowField = new JTextField();
        newRowField = new JTextField();
        objectScriptButton = new JRadioButton();
        oldRowBox = new JCheckBox();
        newRowBox = new JCheckBox();
        whenBox = new JCheckBox();
        whenField = new JTextField();
        forEachRowBox = new JCheckBox();
        orderPanel = new JPanel();
        orderSpinner = new JSpinner();
        orderScroll = new JScrollPane();
        orderText = new JTextArea();
        
        // add buttons to groups
        this.languageGroup.add(this.sqlButton);
        // Putting the buttons into ButtonGroups makes each set mutually exclusive; the
        // setSelected(true) calls further down choose the starting button of each group.
        this.languageGroup.add(this.objectScriptButton);
        this.timingGroup.add(this.afterButton);
        this.timingGroup.add(this.beforeButton);
        this.eventGroup.add(this.insertButton);
        this.eventGroup.add(this.deleteButton);
        this.eventGroup.add(this.updateButton);
        
        // Focus passes from this panel to the name field first.
        setNextFocusableComponent(nameField);
        nameLabel.setText("Name");
        
        // The placeholder is real text: if the user neither loads a trigger nor edits the field,
        // applyTo uses it as the trigger name.
        nameField.setText("<type trigger name here>");
        
        tableLabel.setText("For Table");
        
        tableField.setEditable(false);
        tableField.setText("tableName");
        
        typePanel.setBorder(BorderFactory.createTitledBorder("Type"));
        // Before is the starting timing; applyTo writes BEFORE when it is selected and AFTER
        // otherwise.
        beforeButton.setSelected(true);
        beforeButton.setText("Before");
        beforeButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        beforeButton.setMargin(new Insets(0, 0, 0, 0));
        afterButton.setText("After");
        afterButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        afterButton.setMargin(new Insets(0, 0, 0, 0));
        
        GroupLayout typeLayout = new GroupLayout(typePanel);
        typePanel.setLayout(typeLayout);
        // In these layouts 1 and 2 mean leading and trailing alignment, 3 baseline, 0 a related
        // gap, -1 and -2 default and preferred size, and 32767 (Short.MAX_VALUE) an unbounded
        // maximum; here a stretchable gap with a preferred width of 75 pushes After to the right.
        typeLayout.setHorizontalGroup(typeLayout.createParallelGroup(1).add(typeLayout.createSequentialGroup().addContainerGap().add(beforeButton).addPreferredGap(0, 75, 32767).add(afterButton).add(20, 20, 20)));
        typeLayout.setVerticalGroup(typeLayout.createParallelGroup(1).add(typeLayout.createSequentialGroup().add(typeLayout.createParallelGroup(3).add(beforeButton).add(afterButton)).addContainerGap(-1, 32767)));
        
        
        eventPanel.setBorder(BorderFactory.createTitledBorder("On event"));
        // Insert is the starting event, which is why the column list and its label start disabled
        // below.
        insertButton.setSelected(true);
        insertButton.setText("Insert");
        insertButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        insertButton.setMargin(new Insets(0, 0, 0, 0));
        updateButton.setText("Update");
        updateButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        updateButton.setMargin(new Insets(0, 0, 0, 0));
        // Only Update has an item listener; when Insert or Delete is picked, the group deselects
        // Update and fires DESELECTED here, which disables the list again.
        updateButton.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent anEvent) {
                onEventItemChanged(anEvent);
            }
        });
        deleteButton.setText("Delete");
        deleteButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        deleteButton.setMargin(new Insets(0, 0, 0, 0));
        // The model is a fixed array of five entries; nothing in this class replaces it or reads
        // the list's selection.
        columnList.setModel(new AbstractListModel() {

            String[] items = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };

            public int getSize() {
                return this.items.length;
            }

            public Object getElementAt(int i) {
                return this.items[i];
            }
        });
        // Disabled together with its label; onEventItemChanged later toggles only the list, so the
        // label stays disabled.
        columnList.setEnabled(false);
        columnsScroll.setViewportView(columnList);
        columnsLabel.setText("Columns");
        columnsLabel.setEnabled(false);
        
        GroupLayout eventLayout = new GroupLayout(eventPanel);
        eventPanel.setLayout(eventLayout);
        eventLayout.setHorizontalGroup(eventLayout.createParallelGroup(1).add(eventLayout.createSequentialGroup().addContainerGap().add(eventLayout.createParallelGroup(1).add(columnsScroll, -1, 281, 32767).add(eventLayout.createSequentialGroup().add(insertButton).addPreferredGap(0).add(deleteButton).addPreferredGap(0).add(updateButton)).add(columnsLabel)).addContainerGap()));
        eventLayout.setVerticalGroup(eventLayout.createParallelGroup(1).add(eventLayout.createSequentialGroup().add(eventLayout.createParallelGroup(3).add(insertButton).add(deleteButton).add(updateButton)).add(18, 18, 18).add(columnsLabel).addPreferredGap(0).add(columnsScroll, -1, 103, 32767).addContainerGap()));
        
        
        languagePanel.setBorder(BorderFactory.createTitledBorder("Language"));
        // SQL is the starting language, so the modifier checkboxes start enabled while their text
        // fields start disabled until checked.
        sqlButton.setSelected(true);
        sqlButton.setText("SQL");
        sqlButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sqlButton.setMargin(new Insets(0, 0, 0, 0));
        // Both language buttons share one handler, which reads the SQL button's state rather than
        // the event, so it gives the same result whichever button fired it.
        sqlButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent anEvent) {
                onLanguageChanged(anEvent);
            }
        });
        objectScriptButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent anEvent) {
                onLanguageChanged(anEvent);
            }
        });
        // These starting aliases reach the trigger only when the matching REFERENCING box is
        // checked.
        oldRowField.setText("oldRow");
        oldRowField.setToolTipText("type row alias here");
        oldRowField.setEnabled(false);
        newRowField.setText("newRow");
        newRowField.setToolTipText("type row alias here");
        newRowField.setEnabled(false);
        objectScriptButton.setText("OBJECTSCRIPT");
        objectScriptButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        objectScriptButton.setMargin(new Insets(0, 0, 0, 0));
        oldRowBox.setText("REFERENCING OLD ROW AS");
        oldRowBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        oldRowBox.setMargin(new Insets(0, 0, 0, 0));
        // A ChangeListener also fires on rollover and press, not just on selection; the handler
        // only re-reads isSelected, so the extra calls change nothing.
        oldRowBox.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent anEvent) {
                onOldRowToggled(anEvent);
            }
        });
        newRowBox.setText("REFERENCING NEW ROW AS");
        newRowBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        newRowBox.setMargin(new Insets(0, 0, 0, 0));
        newRowBox.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent anEvent) {
                onNewRowToggled(anEvent);
            }
        });
        whenBox.setText("WHEN");
        whenBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        whenBox.setMargin(new Insets(0, 0, 0, 0));
        whenBox.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent anEvent) {
                onWhenToggled(anEvent);
            }
        });
        // The field has no starting text, only a tooltip, so checking WHEN without typing gives
        // setCode an empty string.
        whenField.setToolTipText("<type your WHEN condition here>");
        whenField.setEnabled(false);
        forEachRowBox.setText("FOR EACH ROW");
        forEachRowBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        forEachRowBox.setMargin(new Insets(0, 0, 0, 0));
        
        GroupLayout languageLayout = new GroupLayout(languagePanel);
        languagePanel.setLayout(languageLayout);
        // SQL and ObjectScript sit at the left edge with the REFERENCING boxes beside SQL and the
        // WHEN and FOR EACH ROW boxes indented 116 below them; the three text fields share a
        // stretchable right column.
        languageLayout.setHorizontalGroup(languageLayout.createParallelGroup(1).add(languageLayout.createSequentialGroup().add(objectScriptButton).addContainerGap()).add(languageLayout.createSequentialGroup().add(languageLayout.createParallelGroup(1).add(languageLayout.createSequentialGroup().add(sqlButton).add(79, 79, 79).add(languageLayout.createParallelGroup(1).add(oldRowBox).add(newRowBox))).add(languageLayout.createSequentialGroup().add(116, 116, 116).add(languageLayout.createParallelGroup(1).add(forEachRowBox).add(whenBox)))).addPreferredGap(0).add(languageLayout.createParallelGroup(1).add(languageLayout.createSequentialGroup().add(whenField, -1, 231, 32767).addContainerGap()).add(newRowField, -1, 241, 32767).add(oldRowField, -1, 241, 32767))));
        languageLayout.setVerticalGroup(languageLayout.createParallelGroup(1).add(languageLayout.createSequentialGroup().add(languageLayout.createParallelGroup(3).add(sqlButton).add(oldRowField, -2, -1, -2).add(oldRowBox)).addPreferredGap(0).add(languageLayout.createParallelGroup(3).add(newRowField, -2, -1, -2).add(newRowBox)).add(6, 6, 6).add(forEachRowBox).addPreferredGap(0).add(languageLayout.createParallelGroup(3).add(whenBox).add(whenField, -2, -1, -2)).addPreferredGap(0, 9, 32767).add(objectScriptButton)));
        
        orderPanel.setBorder(BorderFactory.createTitledBorder("Order"));
        orderScroll.setBorder(null);
        orderText.setColumns(20);
        // Together with the settings below, this styles the order help text to look like a label:
        // small font, word wrap, no border, transparent and not focusable.
        orderText.setFont(new Font("Tahoma", Font.PLAIN, 10));
        orderText.setLineWrap(true);
        orderText.setRows(5);
        orderText.setText("The order in which trigger should be executed when there are multiple triggers for a table with the same time and event.");
        orderText.setWrapStyleWord(true);
        orderText.setBorder(null);
        orderText.setFocusable(false);
        orderText.setOpaque(false);
        orderScroll.setViewportView(orderText);
        
        GroupLayout orderLayout = new GroupLayout(orderPanel);
        orderPanel.setLayout(orderLayout);
        // The spinner and the help text share a trailing group, but each is placed leading with a
        // preferred width of 177 and can stretch.
        orderLayout.setHorizontalGroup(orderLayout.createParallelGroup(1).add(2, orderLayout.createSequentialGroup().addContainerGap().add(orderLayout.createParallelGroup(2).add(1, orderScroll, -1, 177, 32767).add(1, orderSpinner, -1, 177, 32767)).addContainerGap()));
        orderLayout.setVerticalGroup(orderLayout.createParallelGroup(1).add(orderLayout.createSequentialGroup().add(orderSpinner, -2, -1, -2).addPreferredGap(0).add(orderScroll, -1, 70, 32767).addContainerGap()));
        
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Name and table fields share one column after a 19-pixel gap, the language panel spans
        // the full width, and type and order stack on the left beside the event panel.
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(1).add(layout.createSequentialGroup().add(layout.createParallelGroup(1).add(nameLabel).add(tableLabel)).add(19, 19, 19).add(layout.createParallelGroup(1).add(nameField, -1, 472, 32767).add(tableField, -1, 472, 32767))).add(2, languagePanel, -1, -1, 32767).add(layout.createSequentialGroup().add(layout.createParallelGroup(1).add(typePanel, -1, -1, 32767).add(orderPanel, -2, -1, -2)).addPreferredGap(0).add(eventPanel, -1, -1, 32767))).addContainerGap()));
        // Rows run name, table, language, then type above order on the left, while the event panel
        // fills the same height on the right.
        layout.setVerticalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(3).add(nameLabel).add(nameField, -2, -1, -2)).addPreferredGap(0).add(layout.createParallelGroup(1).add(tableLabel).add(tableField, -2, -1, -2)).addPreferredGap(0).add(languagePanel, -2, -1, -2).addPreferredGap(0).add(layout.createParallelGroup(1).add(layout.createSequentialGroup().add(typePanel, -2, -1, -2).addPreferredGap(0, -1, 32767).add(orderPanel, -2, -1, -2)).add(eventPanel, 0, -1, 32767)).addContainerGap(-1, 32767)));
    }

    /**
     * Every SQL-only widget follows the SQL button. The text fields are enabled whether or not
     * their boxes are checked, but applyTo reads a field only when its box is selected.
     */
    private void onLanguageChanged(ActionEvent anEvent) {
        this.oldRowBox.setEnabled(this.sqlButton.isSelected());
        this.oldRowField.setEnabled(this.sqlButton.isSelected());
        this.newRowBox.setEnabled(this.sqlButton.isSelected());
        this.newRowField.setEnabled(this.sqlButton.isSelected());
        this.whenBox.setEnabled(this.sqlButton.isSelected());
        this.whenField.setEnabled(this.sqlButton.isSelected());
        this.forEachRowBox.setEnabled(this.sqlButton.isSelected());
        
        // reset all modifiers when changing language to "COS"
        if(!this.sqlButton.isSelected()) {
            // Unchecking a box fires its change listener, which disables the matching field; the
            // fields are already disabled above, so the result is the same. applyTo then writes
            // null aliases, a null condition and no row level.
            this.oldRowBox.setSelected(false);
            this.newRowBox.setSelected(false);
            this.whenBox.setSelected(false);
            this.forEachRowBox.setSelected(false);
        }
    }

    private void onWhenToggled(ChangeEvent anEvent) {
        // Enables or disables the field to match the box on each change; applyTo uses the same box
        // to choose between the field text and null.
        this.whenField.setEnabled(whenBox.isSelected());
    }

    private void onOldRowToggled(ChangeEvent anEvent) {
        // Same pairing as WHEN: the old-row alias field follows its box, and applyTo sends the
        // alias only while the box is checked.
        this.oldRowField.setEnabled(oldRowBox.isSelected());
    }

    /**
     * Same pairing for the new-row alias field and its box.
     */
    private void onNewRowToggled(ChangeEvent anEvent) {
        this.newRowField.setEnabled(newRowBox.isSelected());
    }

    private void onEventItemChanged(ItemEvent anEvent) {
        // SELECTED enables the list, and DESELECTED, fired when another event button takes the
        // group, disables it; only the Update button calls this method.
        columnList.setEnabled(anEvent.getStateChange() == ItemEvent.SELECTED);
    }
}
