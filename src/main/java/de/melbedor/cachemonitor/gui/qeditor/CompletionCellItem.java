package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.BaseDocument;

/**
 * Item of the completion popup, rendered with the schema icon.
 */
final class CompletionCellItem extends CompletionResultItem {

    // the panel returned as renderer component
    static JPanel rendererPanel = new JPanel();
    // the label for displaying the icon in the completion menu
    static JLabel iconLabel = new JLabel();
    // the panel for label content
    static JPanel contentPanel = new JPanel();
    // label for the completion menu 
    static JLabel textLabel = new JLabel();
    // detail label
    static JLabel detailLabel = new JLabel();

    static {
        // some preparation for caching
        iconLabel.setPreferredSize(new Dimension(16, 16));
        // These components are static and shared by every item; renderListCell sets them up
        // again for each cell.
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(iconLabel, BorderLayout.WEST);
        contentPanel.add(textLabel, BorderLayout.CENTER);
        // One row with two equal columns, the icon and text on the left and the detail on the
        // right.
        rendererPanel.setLayout(new GridLayout(1, 2));
        rendererPanel.add(contentPanel);
        rendererPanel.add(detailLabel);
        // A JLabel is not opaque by default, so without this its background colour would not be
        // painted.
        textLabel.setOpaque(true);
        detailLabel.setOpaque(true);
    }
    protected Color textColor;
    private String itemText = null;

    public CompletionCellItem(String txt) {
        super(txt);
        this.itemText = txt;
    }

    /**
     * replace a position of a query with the suggested item.
     * Only the part after a dot is replaced.
     */
    @Override
    public boolean substitute(JTextComponent txtcmp, int replacePos, int length, int removeTxtLen) {
        BaseDocument doc = null;
        try {
            doc = (BaseDocument) txtcmp.getDocument();
            doc.atomicLock();
            // remove query-position
            String oldText = doc.getText(replacePos, length);
            // Keeps any qualifier, e.g. oldText "emp.na" with length 6 gives dotPos 3, and only
            // the 2 chars after the dot are replaced.
            final int dotPos = oldText.indexOf('.');
            if (dotPos == -1) {
                doc.remove(replacePos, length);
                // Inserts only the first removeTxtLen chars of the completion; removeTxtLen must
                // not exceed its length, or substring throws.
                doc.insertString(replacePos, text.substring(0, removeTxtLen), null);
            } else {
                doc.remove(replacePos + dotPos + 1, length - dotPos - 1);
                doc.insertString(replacePos + dotPos + 1, text.substring(0, removeTxtLen), null);
            }
            return true;
        } catch (BadLocationException ble) {
            // Thrown when replacePos and length fall outside the document; the problem is shown
            // and false is returned.
            ErrorHandler.showProblem(ble);
        } finally {
            if (doc != null) {
                doc.atomicUnlock();
            }
        }
        return false;
    }

    /**
     * replace a position of a query with a complete reference.
     * Only the part after a dot is replaced.
     */
    @Override
    public boolean substitute(JTextComponent txtcmp, int replacePos, int length, boolean insideQuotes) {
        BaseDocument doc = null;
        try {
            doc = (BaseDocument) txtcmp.getDocument();
            doc.atomicLock();
            // remove query-position
            String oldText = doc.getText(replacePos, length);
            final int dotPos = oldText.indexOf('.');
            if (dotPos == -1) {
                doc.remove(replacePos, length);
                // Unlike replaceWithSuggestion, the whole completion text is inserted.
                doc.insertString(replacePos, text, null);
            } else {
                doc.remove(replacePos + dotPos + 1, length - dotPos - 1);
                doc.insertString(replacePos + dotPos + 1, text, null);
            }
            return true;
        } catch (BadLocationException ble) {
            ErrorHandler.showProblem(ble);
            return false;
        } finally {
            if (doc != null) {
                doc.atomicUnlock();
            }
        }
    }

    /**
     * Set up the renderer component to render an item of the completion box.
     */
    public Component renderListCell(JList list, boolean isSelected, boolean cellHasFocus) {
        textLabel.setText(this.itemText);
        iconLabel.setIcon(IconManager.schemaIcon);
        if (isSelected) {
            textLabel.setBackground(list.getSelectionBackground());
            textLabel.setForeground(list.getSelectionForeground());
            detailLabel.setBackground(list.getSelectionBackground());
            detailLabel.setForeground(list.getSelectionForeground());
        } else {
            iconLabel.setBackground(list.getBackground());
            contentPanel.setBackground(list.getBackground());
            textLabel.setBackground(list.getBackground());
            textLabel.setForeground(textColor);
            detailLabel.setBackground(list.getBackground());
            detailLabel.setForeground(Color.black);
        }
        // The same panel is returned for every item, so it shows only the state set by this call.
        return CompletionCellItem.rendererPanel;
    }
}
