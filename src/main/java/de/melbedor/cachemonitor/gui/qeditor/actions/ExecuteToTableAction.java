/*
 * Action that calls the analyser's queryToTable() when triggered; it sets no accelerator, so this
 * class attaches no keystroke to it.
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public final class ExecuteToTableAction extends AbstractAction {
  private static final Icon icon = IconManager.copyToTableIcon;

  private SqlAnalyser controller;

  public ExecuteToTableAction(SqlAnalyser c) {
    this.controller = c;
    putValue(Action.ACTION_COMMAND_KEY, "execute2table");
    putValue(Action.SHORT_DESCRIPTION, "Execute and copy result to table");
    putValue(Action.SMALL_ICON, icon);
  }

  public void actionPerformed(ActionEvent e) {
    // The event is ignored; queryToTable() takes no arguments, so all its input comes from the
    // analyser.
    this.controller.queryToTable();
  }

}
