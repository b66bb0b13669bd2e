/*
 * Counterpart of CommitAction: a toolbar action that starts disabled and, once enabled, forwards
 * each trigger to the analyser's rollback().
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public final class RollbackAction extends AbstractAction {
  private static final Icon icon = IconManager.rollbackIcon;

  private SqlAnalyser controller;

  public RollbackAction(SqlAnalyser c) {
    putValue(Action.ACTION_COMMAND_KEY, "rollback");
    putValue(Action.SHORT_DESCRIPTION, "Rollback");
    putValue(Action.SMALL_ICON, icon);
    // The commit and rollback actions share no state, so whoever enables one must enable the other
    // separately.
    this.setEnabled(false);

    this.controller = c;
  }

  public void actionPerformed(ActionEvent e) {
    this.controller.rollback();
  }

}
