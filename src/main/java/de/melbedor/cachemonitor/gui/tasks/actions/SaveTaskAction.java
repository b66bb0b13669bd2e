/*
 * Swing action labelled "Save" through Action.NAME; each activation calls the controller's
 * saveTask, and TaskActions binds it to the task editor's save button, starting disabled.
 */
package de.melbedor.cachemonitor.gui.tasks.actions;

import de.melbedor.cachemonitor.gui.tasks.TaskController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final class SaveTaskAction extends AbstractAction {
    private TaskController controller;

    public SaveTaskAction(TaskController controller) {
        this.controller = controller;
        putValue(Action.NAME, "Save");
    }

    public void actionPerformed(ActionEvent evt) {
        controller.saveTask();
    }
}
