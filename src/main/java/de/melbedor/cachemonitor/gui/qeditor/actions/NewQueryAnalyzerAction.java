/*
 * Ctrl+N action that calls cloneSession() on the analyser it was built with; that same analyser
 * receives every call.
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public final class NewQueryAnalyzerAction extends AbstractAction {

  private static final Icon icon = IconManager.queryIcon;
  private SqlAnalyser controller;

  public NewQueryAnalyzerAction(SqlAnalyser c) {
    this.controller = c;
    // Unlike the other actions here, the command key is a capitalised phrase with spaces, so
    // listeners comparing action commands must match "New Query Analyzer" exactly.
    putValue(Action.ACTION_COMMAND_KEY, "New Query Analyzer");
    putValue(Action.SMALL_ICON, icon);

    putValue(Action.SHORT_DESCRIPTION, "Open new Query Analyzer (CTRL+N)");
    // CTRL_DOWN_MASK is the extended modifier form, so the stroke matches Ctrl+N in key bindings.
    putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK));
  }

  public void actionPerformed(ActionEvent ae) {
    this.controller.cloneSession();
  }
}
