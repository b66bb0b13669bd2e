/*
 * Action labelled "Script Table" that opens the analyser's result window, using the analyser
 * passed in or, when that is null, one resolved from the text component that fired it.
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public final class ScriptTableAction extends AbstractAction {
  private static final Icon icon = IconManager.tableIcon;

  private SqlAnalyser controller;

  public ScriptTableAction(SqlAnalyser c) {
    this.controller = c;
    // NAME is set only here, so menus show a label; the other AbstractAction subclasses in this
    // package set only SHORT_DESCRIPTION.
    putValue(Action.NAME, "Script Table");
    putValue(Action.ACTION_COMMAND_KEY, "scripttable");
    putValue(Action.SHORT_DESCRIPTION, "Script Table");
    putValue(Action.SMALL_ICON, icon);
  }

  public void actionPerformed(ActionEvent e) {
    // The editor kit's instance has no analyser; it uses the one of the editor it was invoked in.
    javax.swing.text.JTextComponent editor = e.getSource() instanceof javax.swing.text.JTextComponent
        ? (javax.swing.text.JTextComponent) e.getSource() : org.netbeans.editor.Utilities.getLastActiveComponent();
    // If the event source is not a text component, the last active NetBeans editor component is
    // used; its document property "SQLMAINCTRL" must hold a SqlAnalyser, otherwise analyser is
    // null and the next call throws.
    SqlAnalyser analyser = controller != null ? controller : (SqlAnalyser) editor.getDocument().getProperty("SQLMAINCTRL");
    analyser.openResultWindow();
  }

}
