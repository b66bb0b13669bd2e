/*
 * F7 action that delegates to the analyser's refreshAndExecute(); its short description names the
 * same key, so tooltips match the accelerator.
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public final class ExecuteNextAction extends AbstractAction {
  private static final Icon icon = IconManager.runNextIcon;

  private SqlAnalyser controller;

  public ExecuteNextAction(SqlAnalyser c) {
    this.controller = c;

    putValue(Action.ACTION_COMMAND_KEY, "executenext");
    putValue(Action.SHORT_DESCRIPTION, "Execute next query (F7)");
    putValue(Action.SMALL_ICON, icon);
	putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("F7"));
  }

  public void actionPerformed(ActionEvent e) {
    // Which query counts as next is decided inside refreshAndExecute(); no event data is passed to
    // it.
    this.controller.refreshAndExecute();
  }

}
