/*
 * Action labelled "Open" whose trigger calls the analyser's refreshMetadata(); this class neither
 * chooses nor reads a file.
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public final class OpenAction extends AbstractAction {
  private static final Icon icon = IconManager.openIcon;
  private SqlAnalyser controller;

  public OpenAction(SqlAnalyser c) {
    putValue(Action.SHORT_DESCRIPTION, "Open");
    putValue(Action.SMALL_ICON, icon);
    this.controller = c;
  }

  public void actionPerformed(ActionEvent e) {
    // The event is not inspected, so every trigger performs the same call.
    this.controller.refreshMetadata();
  }
}
