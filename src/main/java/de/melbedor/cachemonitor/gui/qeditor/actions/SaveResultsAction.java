/*
 * Exports the analyser's result text by wrapping the result document in a throwaway JEditorPane
 * and passing it to SqlFileEditor.saveAs().
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlFileEditor;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JEditorPane;

/**
 * Toolbar action that opens a save-as dialog. Each trigger builds a new SqlFileEditor for the
 * analyser's text results.
 */
public final class SaveResultsAction extends AbstractAction {
  private static final Icon icon = IconManager.saveResultsIcon;
  private SqlAnalyser controller;

  public SaveResultsAction(SqlAnalyser c) {
    putValue(Action.SHORT_DESCRIPTION, "Save Results");
    putValue(Action.SMALL_ICON, icon);
    this.controller = c;
  }

  public void actionPerformed(ActionEvent e) {
    // The pane is never added to a visible component; it only carries the document into
    // SqlFileEditor's constructor.
    JEditorPane results = new JEditorPane();
    // setDocument shares the Document object rather than copying text, so the saved content is
    // whatever the result panel holds when saveAs() runs.
    results.setDocument(this.controller.getSqlPanel().getResultDocument());
    SqlFileEditor dialog = new SqlFileEditor(results);
    dialog.saveAs();
  }
}
