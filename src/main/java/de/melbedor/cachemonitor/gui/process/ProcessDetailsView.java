/*
 * Builds the process panel: the table inherited from BasePanel plus a tab pane with a variables
 * table and an editor for routine source or SQL. ProcessListController fills the table and both
 * tabs from the selected row.
 */
package de.melbedor.cachemonitor.gui.process;

import de.melbedor.cachemonitor.gui.BasePanel;
import de.melbedor.cachemonitor.gui.controls.ResultTablePane;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * combines the process table with tabs for process variables and source or sql
 *
 */
public final class ProcessDetailsView extends BasePanel {

	public JEditorPane sourceEditor = new JEditorPane();
	public ResultTablePane variablesPanel = new ResultTablePane(); 
	
	public JTabbedPane tabs = new JTabbedPane();
	
	
	public ProcessDetailsView() {
		super();
		// ProcessListController.getNodeView calls initTable once more right after this constructor
		// runs.
		initTable();
		sourceEditor.setContentType("text/cache-sql");
		// The tabs sit at the bottom edge, so the tab labels show below the two panes.
		tabs.setTabPlacement(SwingConstants.BOTTOM);
		tabs.add("Process variables",variablesPanel);
		tabs.add("Routine code or SQL",new JScrollPane(sourceEditor));
		setContent(tabs);
	}
	
}
