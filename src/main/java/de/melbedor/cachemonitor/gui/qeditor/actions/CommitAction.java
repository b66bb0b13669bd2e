/*
 * Toolbar action that, once enabled, forwards each trigger to the analyser's commit(); it keeps no
 * state besides that analyser.
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public final class CommitAction extends AbstractAction {
  private static final Icon icon = IconManager.commitIcon;

  private SqlAnalyser controller;

  public CommitAction(SqlAnalyser c) {
    putValue(Action.ACTION_COMMAND_KEY, "commit");
    putValue(Action.SHORT_DESCRIPTION, "Commit");
    putValue(Action.SMALL_ICON, icon);
    // Starts disabled, so buttons bound to it cannot reach commit() until code holding this
    // instance calls setEnabled(true).
    this.setEnabled(false);

    this.controller = c;
  }

  public void actionPerformed(ActionEvent e) {
    this.controller.commit();
  }
}
