/*
 * Supplies the console tree node and a panel for it. The panel is built on first display, cached,
 * and returned on later calls until refresh drops it.
 */
package de.melbedor.cachemonitor.gui.telnet;

import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ConsolePanel extends AbstractNodeView {
    private JPanel panel = null;

    public ConsolePanel() {
        node = new ConsoleNode();
    }

    public JComponent getNodeView(MonitorTreeNode node) {
        if (panel == null) {
            panel = new JPanel();
            try {
                // If the selected-server lookup throws, the error is shown and the layout is never
                // set, but the panel is still cached and returned.
                MainController.getInstance().getSelectedServer();
                panel.setLayout(new BorderLayout());
            }
            catch (Exception e) {
                ErrorHandler.showException(e);
            }
        }
        return panel;
    }

    public void refresh() {
        if (panel == null) return;
        // Clearing the cache makes the next getNodeView build a new panel.
        panel = null;
    }

    public String toString() {
        return "Console";
    }
}
