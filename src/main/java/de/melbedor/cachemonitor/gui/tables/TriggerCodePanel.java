/*
 * Edits one trigger body. loadFrom copies the body into the text area and applyTo writes the
 * area's text back unchanged, so loading and applying without edits leaves the body as it was. The
 * panel keeps no trigger reference; the caller passes the trigger each time.
 */
package de.melbedor.cachemonitor.gui.tables;

import de.melbedor.cachemonitor.metaengine.schema.Trigger;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Panel for editing the code (body) of a trigger; TriggerEditorPanel holds the other settings.
 */
public class TriggerCodePanel extends JPanel {
    /** The statements between BEGIN and END (or the ObjectScript braces). */
    JTextArea codeArea = new JTextArea();

    public TriggerCodePanel() {
        super(new BorderLayout());
        codeArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        add(codeArea, BorderLayout.CENTER);
    }

    /**
     * Applies the code of this panel to the given trigger.
     */
    public void applyTo(Trigger aTrigger) {
        aTrigger.setBody(codeArea.getText());
    }

    /**
     * Loads the code of the given trigger into the panel.
     */
    public void loadFrom(Trigger aTrigger) {
        codeArea.setText(aTrigger.getBody());
    }
}
