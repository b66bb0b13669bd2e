/*
 * Action labelled "Save" with a Ctrl+F4 accelerator; its trigger calls the analyser's
 * refreshSchema() and writes nothing itself.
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

public final class SaveAction extends AbstractAction {
  private static final Icon icon = IconManager.saveIcon;
  private SqlAnalyser controller;

  public SaveAction(SqlAnalyser c) {
    putValue(Action.SHORT_DESCRIPTION, "Save");
    putValue(Action.SMALL_ICON, icon);
    // The stroke is built from VK_F4 plus CTRL_DOWN_MASK, and unlike the F5, F7 and F9 actions the
    // description does not mention it.
    putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.CTRL_DOWN_MASK));
    this.controller = c;
  }

  public void actionPerformed(ActionEvent e) {
    this.controller.refreshSchema();
  }
}
