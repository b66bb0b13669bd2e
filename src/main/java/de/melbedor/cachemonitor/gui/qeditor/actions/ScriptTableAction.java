package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Toolbar action that makes the analyser open its result window. It shares its icon with the join
 * action.
 */
public final class ScriptTableAction extends AbstractAction {
  private static final Icon icon = IconManager.tableIcon;

  private SqlAnalyser controller;

  public ScriptTableAction(SqlAnalyser c) {
    this.controller = c;
    putValue(Action.ACTION_COMMAND_KEY, "scripttable");
    putValue(Action.SHORT_DESCRIPTION, "Script Table");
    putValue(Action.SMALL_ICON, icon);
  }

  public void actionPerformed(ActionEvent e) {
    this.controller.openResultWindow();
  }

}
