/*
 * Builds a metadata browser as a horizontal split pane, with a schema tree on the left. The right
 * side switches between four tabbed info grids and a single object grid, and setDetailView chooses
 * which one is shown. Each grid gets its own QueryResultTableModel. The pane and several children
 * are bound to SqlEditorKit's toggle-metadata action through its accelerator key. Once dispose has
 * run, the fields are null, so the pane must not be used again.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.controls.ResultTablePane;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;

final class SchemaBrowserPane extends JSplitPane {
    JTree schemaTree = new JTree();
    /**
     * Object grid shown through gridScroll when setDetailView(false) is called.
     */
    ResultTablePane objectGrid = new ResultTablePane();
    /**
     * Holds the four info grids, in the order DB Infos, Schemas, Datatypes, User-Datatypes.
     */
    JTabbedPane infoTabs = new JTabbedPane();
    JScrollPane gridScroll = new JScrollPane(objectGrid);

    ResultTablePane dbInfoGrid = new ResultTablePane();
    ResultTablePane schemasGrid = new ResultTablePane();
    ResultTablePane datatypesGrid = new ResultTablePane();
    ResultTablePane userTypesGrid = new ResultTablePane();

    SchemaBrowserPane() {
        objectGrid.setTableModel(new QueryResultTableModel());
        setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        JScrollPane treeScroll = new JScrollPane(schemaTree);
        // The minimum size stops the split divider from squeezing the tree below 250x150.
        treeScroll.setMinimumSize(new Dimension(250, 150));

        setLeftComponent(treeScroll);

        
        dbInfoGrid.setTableModel(new QueryResultTableModel());
        schemasGrid.setTableModel(new QueryResultTableModel());
        datatypesGrid.setTableModel(new QueryResultTableModel());
        userTypesGrid.setTableModel(new QueryResultTableModel());
        infoTabs.addTab("DB Infos", dbInfoGrid);
        infoTabs.addTab("Schemas", schemasGrid);
        infoTabs.addTab("Datatypes", datatypesGrid);
        infoTabs.addTab("User-Datatypes", userTypesGrid);
        
        // Each binding pair keys the action map by the action's command key and maps the action's
        // accelerator to that same key. The cast needs the action to carry a KeyStroke
        // accelerator. Because the pane-level binding uses WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, it
        // fires while focus is anywhere inside the pane.
        getActionMap().put(SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY), SqlEditorKit.toggleMetadataAction);
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put((KeyStroke)SqlEditorKit.toggleMetadataAction.getValue(Action.ACCELERATOR_KEY), SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY));
        objectGrid.getActionMap().put(SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY), SqlEditorKit.toggleMetadataAction);
        objectGrid.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put((KeyStroke)SqlEditorKit.toggleMetadataAction.getValue(Action.ACCELERATOR_KEY), SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY));
        schemasGrid.getActionMap().put(SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY), SqlEditorKit.toggleMetadataAction);
        schemasGrid.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put((KeyStroke)SqlEditorKit.toggleMetadataAction.getValue(Action.ACCELERATOR_KEY), SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY));
        schemaTree.getActionMap().put(SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY), SqlEditorKit.toggleMetadataAction);
        schemaTree.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put((KeyStroke)SqlEditorKit.toggleMetadataAction.getValue(Action.ACCELERATOR_KEY), SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY));
        
        // The pane starts with the tabbed info grids on the right.
        setDetailView(true);
    }

    /**
     * true puts infoTabs on the right, false puts the scrolled object grid there. Each call
     * replaces the previous right component.
     */
    public void setDetailView(boolean showDetails) {
        if(showDetails) {
            setRightComponent(infoTabs);
        } else {
            setRightComponent(gridScroll);
        }
    }

	/**
	 * Detaches each grid's listeners before dropping its reference, then empties the tabs. Any
	 * later call that touches these fields, setDetailView included, would throw a
	 * NullPointerException.
	 */
	public void dispose() {
		datatypesGrid.removeListeners();
		datatypesGrid = null;

		objectGrid.removeListeners();
		objectGrid = null;

		schemasGrid.removeListeners();
		schemasGrid = null;

		userTypesGrid.removeListeners();
		userTypesGrid = null;

		dbInfoGrid.removeListeners();
		dbInfoGrid = null;

		schemaTree = null;
		gridScroll = null;
		
		infoTabs.removeAll();
		infoTabs = null;
	}
}
