/*
 * Swing action labelled "Add New Task" through Action.NAME; each activation calls the controller's
 * newTask, so every button bound to it shares that label and behaviour.
 */
package de.melbedor.cachemonitor.gui.tasks.actions;

import de.melbedor.cachemonitor.gui.tasks.TaskController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public final class AddTaskAction extends AbstractAction {
    private TaskController controller;

    public AddTaskAction(TaskController controller) {
        this.controller = controller;
        putValue(Action.NAME, "Add New Task");
    }

    public void actionPerformed(ActionEvent evt) {
        controller.newTask();
    }
}
