/*
 * Builds the tasks view: a JList over the tasks model, whose strings are the only copy of each
 * task's text, with add, delete and cancel items in its popup, beside a TaskEditor. The menu items
 * start without text. TaskActions is created last, with this pane and the controller, once every
 * component exists.
 */
package de.melbedor.cachemonitor.gui.tasks;

import de.melbedor.cachemonitor.gui.tasks.actions.TaskActions;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The list of tasks with its popup on the left, the task editor on the right.
 */
public final class TaskSplitPane extends JSplitPane {
    DefaultListModel tasks = new DefaultListModel();
    JList taskList = new JList(tasks);
    public JMenuItem addItem = new JMenuItem();
    public JMenuItem deleteItem = new JMenuItem();
    public JMenuItem cancelItem = new JMenuItem();
    public TaskEditor taskEditor = new TaskEditor();

    TaskSplitPane(TaskController controller) {
        super(JSplitPane.HORIZONTAL_SPLIT);
        JPopupMenu popup = new JPopupMenu();
        popup.add(addItem);
        popup.add(deleteItem);
        popup.add(cancelItem);
        taskList.setComponentPopupMenu(popup);
        setLeftComponent(new JScrollPane(taskList));
        setRightComponent(taskEditor);
        new TaskActions(this, controller);
    }
}
