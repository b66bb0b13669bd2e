/*
 * Tab change listener that updates the window title and moves keyboard focus into the SQL editor
 * of a newly selected editor tab.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.gui.qeditor.SqlEditorPanel;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener
{
	private JTabbedPane tabbedPane;

	TabChangeListener(JTabbedPane tabbedPane)
	{
		this.tabbedPane = tabbedPane;
	}

	public void stateChanged(ChangeEvent evt)
	{
		// The title is updated on every selection change, whatever kind of tab is selected.
		MainController.getInstance().updateTitle(evt);

		// Give the keyboard focus to the editor of the selected tab
		Component component = tabbedPane.getSelectedComponent();

		if (component instanceof SqlEditorPanel)
		{
			final SqlEditorPanel editor = (SqlEditorPanel) component;

			// Focus is requested later so it happens after the tab switch has finished; the editor
			// field is checked for null before use.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (editor.sqlEditor != null)
					{
						editor.sqlEditor.requestFocus();
					}
				}
			});
		}
	}
}
