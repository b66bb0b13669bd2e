/*
 * Supplies the Tasks tree node with the maintenance icon and builds the task view lazily in
 * getNodeView. refresh drops the controller, so the next display starts an empty task list,
 * because tasks live only in that controller's view.
 */
package de.melbedor.cachemonitor.gui.tasks;

import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * View of the "Tasks" node under Management: the task list with its editor.
 */
public final class TasksTab extends AbstractNodeView {
    private TaskController controller = null;

    public TasksTab() {
        node = new MonitorTreeNode() {
            public Icon getIcon() {
                return IconManager.maintenanceIcon;
            }
        };
        node.setLabel("Tasks");
    }

    public JComponent getNodeView(MonitorTreeNode node) {
        // Built on first display and kept until refresh.
        if (controller == null) {
            controller = new TaskController();
        }
        return controller.getView();
    }

    public void refresh() {
        controller = null;
    }

    public String toString() {
        return "Tasks";
    }
}
