/*
 * Action bound to F5 that calls the analyser's executeStatement() on every trigger; the analyser
 * is fixed when the action is built.
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public final class ExecuteAction extends AbstractAction {
  private static final Icon icon = IconManager.runIcon;

  private SqlAnalyser controller;

  public ExecuteAction(SqlAnalyser c) {
    this.controller = c;

    putValue(Action.ACTION_COMMAND_KEY, "execute");
    putValue(Action.SHORT_DESCRIPTION, "Execute Query (F5)");
    putValue(Action.SMALL_ICON, icon);
	// The accelerator is only a property: Swing menu items read it, but a toolbar button does not
	// bind the key by itself.
	putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("F5"));
  }

  public void actionPerformed(ActionEvent e) {
    // The analyser is never null-checked, so a null passed to the constructor fails here on the
    // first trigger.
    this.controller.executeStatement();
  }

}
