/*
 * Action bound to F9 that calls the analyser's selectAllAndExecute() on each trigger, where
 * ExecuteAction calls executeStatement() instead.
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public final class ExecuteAllAction extends AbstractAction {
  private static final Icon icon = IconManager.runScriptIcon;
  private SqlAnalyser controller;

  public ExecuteAllAction(SqlAnalyser c) {
    this.controller = c;

    putValue(Action.ACTION_COMMAND_KEY, "executeall");
    putValue(Action.SHORT_DESCRIPTION, "Execute all (F9)");
    putValue(Action.SMALL_ICON, icon);
	putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("F9"));
  }

  public void actionPerformed(ActionEvent e) {
    // Selection and execution both happen inside the analyser; this action adds no ordering of its
    // own and ignores the event.
    this.controller.selectAllAndExecute();
  }

}
