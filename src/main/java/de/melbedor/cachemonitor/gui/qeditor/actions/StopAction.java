/*
 * Action that starts disabled and calls the analyser's cancelExecution() once enabled; enabling it
 * is left to code holding this instance.
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public final class StopAction extends AbstractAction {
  private static final Icon icon = IconManager.cancelIcon;

  private SqlAnalyser controller;

  public StopAction(SqlAnalyser c) {
    putValue(Action.ACTION_COMMAND_KEY, "stop");
    putValue(Action.SHORT_DESCRIPTION, "Stop");
    putValue(Action.SMALL_ICON, icon);
    this.setEnabled(false);

    this.controller = c;
  }

  public void actionPerformed(ActionEvent e) {
    // cancelExecution() takes no arguments, so what gets cancelled is decided by the analyser
    // alone.
    this.controller.cancelExecution();
  }
}
