/*
 * Swing action that keeps the task controller and sets its button label to "Delete" through
 * Action.NAME; TaskActions binds it to the split pane's delete item and starts it disabled.
 */
package de.melbedor.cachemonitor.gui.tasks.actions;

import de.melbedor.cachemonitor.gui.tasks.TaskController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final class DeleteTaskAction extends AbstractAction {
    private TaskController controller;

    public DeleteTaskAction(TaskController controller) {
        this.controller = controller;
        putValue(Action.NAME, "Delete");
    }

    public void actionPerformed(ActionEvent evt) {
    }
}
