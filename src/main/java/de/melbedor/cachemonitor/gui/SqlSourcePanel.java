package de.melbedor.cachemonitor.gui;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public final class SqlSourcePanel extends BasePanel
{
	/**
	 * Editor for SQL text
	 */
	public JEditorPane editorPane = null;

	public SqlSourcePanel()
	{
		// The panel is initialised before the editor is wrapped in a scroll pane and set as its
		// content.
		initTable();

		editorPane=new JEditorPane();
		editorPane.setContentType("text/cache-sql");
		setContent(new JScrollPane(editorPane));
	}
}
