/*
 * Swing action that keeps the task controller and sets its button label to "Cancel" through
 * Action.NAME; TaskActions binds it to the split pane's cancel item and starts it disabled.
 */
package de.melbedor.cachemonitor.gui.tasks.actions;

import de.melbedor.cachemonitor.gui.tasks.TaskController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final class CancelTaskAction extends AbstractAction {
    private TaskController controller;

    public CancelTaskAction(TaskController controller) {
        this.controller = controller;
        putValue(Action.NAME, "Cancel");
    }

    public void actionPerformed(ActionEvent evt) {
    }
}
