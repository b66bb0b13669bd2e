/*
 * Creates the four task actions around one controller and installs them on the split pane's add,
 * delete and cancel items and on the task editor's save button. Only the add action starts
 * enabled. The editor's cancel button gets no action here and is disabled directly. Each action is
 * set up before setAction is called, so every control picks up its label and enabled state from
 * the action.
 */
package de.melbedor.cachemonitor.gui.tasks.actions;

import de.melbedor.cachemonitor.gui.tasks.TaskController;
import de.melbedor.cachemonitor.gui.tasks.TaskSplitPane;

import javax.swing.Action;

public final class TaskActions {
    private Action addAction = null;
    private Action deleteAction = null;
    private Action cancelAction = null;
    private Action saveAction = null;

    public TaskActions(TaskSplitPane splitPane, TaskController taskController) {
        addAction = new AddTaskAction(taskController);
        splitPane.addItem.setAction(addAction);

        deleteAction = new DeleteTaskAction(taskController);
        deleteAction.setEnabled(false);
        splitPane.deleteItem.setAction(deleteAction);

        cancelAction = new CancelTaskAction(taskController);
        cancelAction.setEnabled(false);
        splitPane.cancelItem.setAction(cancelAction);

        saveAction = new SaveTaskAction(taskController);
        saveAction.setEnabled(false);
        splitPane.taskEditor.saveButton.setAction(saveAction);
        splitPane.taskEditor.cancelButton.setEnabled(false);
    }
}
