/*
 * Tree node labelled "Console" whose icon, console.gif resolved next to IconManager, is loaded
 * once and shared by every instance.
 */
package de.melbedor.cachemonitor.gui.telnet;

import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ConsoleNode extends MonitorTreeNode {
    private final static Icon consoleIcon = new ImageIcon(IconManager.class.getResource("console.gif"));

    /**
     * Package-private, so only code in this package creates the node.
     */
    ConsoleNode() {
        setLabel("Console");
    }

    public Icon getIcon() {
        return consoleIcon;
    }
}
