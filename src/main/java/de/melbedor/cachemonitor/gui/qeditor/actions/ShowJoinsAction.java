/*
 * Action described as showing JOIN information whose trigger calls the analyser's
 * executeAllStatements(); it uses the same table icon as ScriptTableAction.
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public final class ShowJoinsAction extends AbstractAction {
  private static final Icon icon = IconManager.tableIcon;
  private SqlAnalyser controller;

  public ShowJoinsAction(SqlAnalyser c) {
    this.controller = c;

    putValue(Action.ACTION_COMMAND_KEY, "showJoins");
    putValue(Action.SHORT_DESCRIPTION, "Show JOIN Informations");
    putValue(Action.SMALL_ICON, icon);
  }

  public void actionPerformed(ActionEvent e) {
    // No join-specific arguments are passed; the outcome depends entirely on
    // executeAllStatements() and the analyser's current state.
    this.controller.executeAllStatements();
  }
}
