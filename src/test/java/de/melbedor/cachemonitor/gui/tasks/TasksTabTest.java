/*
 * Opens the server's Management/Tasks node. On the event thread it checks that Save is disabled
 * until an item is added, and that saving the typed text yields exactly one task in the task
 * collection and the list model.
 */
package de.melbedor.cachemonitor.gui.tasks;

import static de.melbedor.cachemonitor.gui.ManageTestSupport.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class TasksTabTest {

    @Test
    public void addEditAndSaveTask() throws Exception {
        final TaskSplitPane pane = (TaskSplitPane) select(child(child(server(), "Management"), "Tasks"));
        onEdt(() -> {
            assertFalse(pane.taskEditor.saveButton.isEnabled());
            pane.addItem.doClick();
            assertTrue(pane.taskEditor.saveButton.isEnabled());
            pane.taskEditor.taskField.setText("nightly backup");
            pane.taskEditor.saveButton.doClick();
            assertEquals(1, pane.tasks.size());
            assertEquals("nightly backup", pane.taskList.getModel().getElementAt(0));
            return null;
        });
    }
}
