/*
 * The list's selection listener calls openTask, which records the index, loads that task's text
 * into the editor field and enables saving only while a task is open. newTask appends a
 * placeholder and selects it, which opens it through that listener. saveTask writes the field back
 * into the list model at the open index.
 */
package de.melbedor.cachemonitor.gui.tasks;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Adds tasks to the list and keeps what the editor holds in the open task, which is the one
 * selected in the list.
 */
public final class TaskController {
    private TaskSplitPane view = new TaskSplitPane(this);
    private int openTask = -1;

    TaskController() {
        view.taskList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skips intermediate events while the selection is still changing.
                if (!e.getValueIsAdjusting()) {
                    openTask(view.taskList.getSelectedIndex());
                }
            }
        });
    }

    TaskSplitPane getView() {
        return view;
    }

    public void newTask() {
        view.tasks.addElement("New Task");
        view.taskList.setSelectedIndex(view.tasks.size() - 1);
    }

    public void saveTask() {
        if (openTask != -1) {
            view.tasks.set(openTask, view.taskEditor.taskField.getText());
        }
    }

    private void openTask(int index) {
        openTask = index;
        view.taskEditor.taskField.setText(index == -1 ? "" : (String) view.tasks.get(index));
        view.taskEditor.saveButton.getAction().setEnabled(index != -1);
    }
}
