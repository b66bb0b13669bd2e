/*
 * Query editor view: a JEditorPane with content type text/cache-sql in a scroll pane, beneath
 * BasePanel's namespace chooser and result list.
 */
package de.melbedor.cachemonitor.gui;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public final class SqlEditorPanel extends BasePanel
{
	/**
	 * Editor for SQL text
	 */
	public JEditorPane sqlEditor = null;

	public SqlEditorPanel()
	{
		// The panel is initialised before the editor is wrapped in a scroll pane and set as its
		// content.
		initTable();

		sqlEditor=new JEditorPane();
		sqlEditor.setContentType("text/cache-sql");
		setContent(new JScrollPane(sqlEditor));
	}
}
