package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.metaengine.schema.ProcedureName;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 *  Completion item that shows a name with an icon
 */
public class SchemaItemRenderer extends CompletionResultItem {
    /**
     * These components are static, so all items of this class share one panel; renderListCell rewrites
     * text and colours on every call, and a returned panel is valid only until the next call.
     */
    static JPanel panel = new JPanel();
    static JLabel iconLabel = new JLabel();
    static JPanel labelPanel = new JPanel();
    static JLabel suffixLabel = new JLabel();
    static JLabel nameLabel = new JLabel();
    static JLabel extraLabel = new JLabel();
    protected Color foreground;
    private ProcedureName item;

    static {    
        // A fixed 16x16 size keeps names aligned even when no icon is set.
        iconLabel.setPreferredSize(new Dimension(16, 16));
        
        labelPanel.setLayout(new BorderLayout());
        labelPanel.add(iconLabel, BorderLayout.WEST);
        labelPanel.add(nameLabel, BorderLayout.CENTER);
        
        // With the row count fixed at 1, GridLayout ignores the column count, so the three parts
        // sit in three equal-width columns.
        panel.setLayout(new GridLayout(1, 2));
        panel.add(labelPanel);
        panel.add(suffixLabel);
        panel.add(extraLabel);
                
        // Opaque labels paint the backgrounds set in renderListCell; otherwise selection colours would
        // not show.
        suffixLabel.setOpaque(true);
        nameLabel.setOpaque(true);
        extraLabel.setOpaque(true);        
    }

    /** Create completion item for the given name
     */
    public SchemaItemRenderer(
    ProcedureName item, Color color) {
        super(item.qualifiedName);
        foreground = color;
        this.item = item;
        // The icon goes on the shared label, so it applies to every item of this class.
        iconLabel.setIcon(IconManager.procedureIcon);
    }

   
    public Component renderListCell(JList list, boolean isSelected,
                           boolean cellHasFocus) {
      nameLabel.setText(item.qualifiedName);
        // Selected rows take the list's selection colours; unselected rows use black text and the
        // colour given at construction for the suffix.
        if (isSelected) {
            suffixLabel.setBackground(list.getSelectionBackground());
            suffixLabel.setForeground(list.getSelectionForeground());
            nameLabel.setBackground(list.getSelectionBackground());
            nameLabel.setForeground(list.getSelectionForeground());
            extraLabel.setBackground(list.getSelectionBackground());
            extraLabel.setForeground(list.getSelectionForeground());
        } else {
            iconLabel.setBackground(list.getBackground());
            labelPanel.setBackground(list.getBackground());
                        
            suffixLabel.setBackground(list.getBackground());
            suffixLabel.setForeground(foreground);
            nameLabel.setBackground(list.getBackground());
            nameLabel.setForeground(Color.black);
            extraLabel.setBackground(list.getBackground());
            extraLabel.setForeground(Color.black);
        }
        return panel;
    }
}
