/*
 * Tree node that shows a text label with an error icon; the icon is loaded once, when the class
 * initializes, from the resources beside IconManager.
 */
package de.melbedor.cachemonitor.gui.performance;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

class ErrorTreeNode extends MonitorTreeNode {
	private static final Icon errorIcon;
    
    ErrorTreeNode(String s) {
        super();
        super.setLabel(s);
    }
    
    @Override
    public Icon getIcon() {
        return ErrorTreeNode.errorIcon;
    }
    
    static {
        errorIcon = new ImageIcon(IconManager.class.getResource("error.gif"));
    }
}
