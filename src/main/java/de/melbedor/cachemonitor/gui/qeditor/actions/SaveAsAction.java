/*
 * Action labelled "Save as" that calls the analyser's reconnect() on each trigger; it sets no
 * accelerator or command key.
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public final class SaveAsAction extends AbstractAction {
  private static final Icon icon = IconManager.saveAsIcon;
  private SqlAnalyser controller;

  public SaveAsAction(SqlAnalyser c) {
    putValue(Action.SHORT_DESCRIPTION, "Save as");
    putValue(Action.SMALL_ICON, icon);

    this.controller = c;
  }

  public void actionPerformed(ActionEvent e) {
    // reconnect() takes no arguments, so nothing from the event reaches the call.
    this.controller.reconnect();
  }
}
