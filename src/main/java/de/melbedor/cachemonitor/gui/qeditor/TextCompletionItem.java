/*
 * Completion entry for plain text that edits a NetBeans BaseDocument and paints itself with the
 * shared static components. Both substitute methods replace only the part after the last dot of
 * the span being completed, so a qualifier such as a table alias stays in place. They run the edit
 * under the document's atomic lock, show any error through ErrorHandler and then return false.
 */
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
import javax.swing.text.JTextComponent;

import org.netbeans.editor.BaseDocument;

/**
 * All instances share the same static renderer components. renderListCell changes them and returns the
 * same panel, so each result is only valid until the next call.
 */
final class TextCompletionItem extends CompletionResultItem {

    /**
     * Foreground for unselected rows; selected rows use the list's selection colour instead.
     */
    protected Color textColor;

    
    static JPanel rendererPanel = new JPanel();
    static JPanel labelPanel = new JPanel();
    static JLabel iconLabel = new JLabel();
    static JLabel textLabel;
    static {
        iconLabel.setPreferredSize(new Dimension(16,16));
        textLabel = new JLabel();
        labelPanel.setLayout(new BorderLayout());
        labelPanel.add(iconLabel, BorderLayout.WEST);
        labelPanel.add(textLabel, BorderLayout.CENTER);
        rendererPanel.setLayout(new GridLayout(1,2));
        rendererPanel.add(labelPanel);
        // All four components are made opaque so the backgrounds set in renderListCell are
        // painted.
        rendererPanel.setOpaque(true);
        labelPanel.setOpaque(true);
        iconLabel.setOpaque(true);
        textLabel.setOpaque(true);
    }
    
    public TextCompletionItem(boolean isPopupVisible, String srcText, Color textColor) {
        super(srcText);
        this.textColor = textColor;
        this.itemText = srcText;
        // iconLabel is static, so this sets the icon for every item until renderListCell sets it
        // again.
        iconLabel.setIcon(IconManager.foreignKeyIcon);
    }

    private String itemText;

    /**
     * Partial completion: inserts only the first prefixLength characters of the item text. A
     * prefixLength beyond that length throws and is reported like any other error.
     */
    @Override
    public boolean substitute(JTextComponent component, int offset, int length, int prefixLength) {
        try {
            BaseDocument document = (BaseDocument) component.getDocument();
            // The lock makes the remove and the insert one atomic change; the finally below
            // releases it even when the edit fails.
            document.atomicLock();
            try {
            // Example: span "e.na" at offset 10 with length 4 has its last dot at 1, so the two
            // characters from offset 12 are replaced and "e." stays. With no dot, the whole span
            // is replaced.
            int dotIndex = document.getText(offset, length).lastIndexOf('.');
            if(dotIndex==-1) {
                document.remove(offset, length);
                document.insertString(offset, text.substring(0, prefixLength), null);
            } else {
                document.remove(offset+dotIndex+1, length-dotIndex-1);
                document.insertString(offset+dotIndex+1, text.substring(0, prefixLength), null);
            }
            } finally {
                document.atomicUnlock();
            }
            return true;
        } catch (Exception e) {
            ErrorHandler.showException(e);
            return false;
        }
    }
    
    /**
     * Same replacement as the prefix variant above, but inserting the whole item text.
     */
    @Override
    public boolean substitute(JTextComponent component, int offset, int length, boolean shift) {
        try {
            BaseDocument document = (BaseDocument) component.getDocument();
            document.atomicLock();
            try {
            int dotIndex = document.getText(offset, length).lastIndexOf('.');
            if(dotIndex==-1) {
                document.remove(offset, length);
                document.insertString(offset, text, null);
            } else {
                document.remove(offset+dotIndex+1, length-dotIndex-1);
                document.insertString(offset+dotIndex+1, text, null);
            }
            } finally {
                document.atomicUnlock();
            }
            return true;
        } catch (Exception e) {
            ErrorHandler.showException(e);
            return false;
        }
    }

    public Component renderListCell(JList list, boolean isSelected, boolean cellHasFocus) {
        iconLabel.setIcon(IconManager.foreignKeyIcon);
        textLabel.setText(text);
        // Selected rows set colors on textLabel only. Unselected rows reset the backgrounds of the
        // icon, panel and text, and use this item's textColor.
        if(isSelected) {
            textLabel.setBackground(list.getSelectionBackground());
            textLabel.setForeground(list.getSelectionForeground());
        } else {
            iconLabel.setBackground(list.getBackground());
            labelPanel.setBackground(list.getBackground());
            textLabel.setBackground(list.getBackground());
            textLabel.setForeground(textColor);
        }
        return rendererPanel;
    }

}
