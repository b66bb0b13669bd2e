/*
 * F10 editor action that, like ShowMetaDataAction, finds its SqlAnalyser through the target
 * document's "SQLMAINCTRL" property and calls toggleResultTab() on it. Because it stores no
 * analyser, one instance works for any editor whose document carries that property.
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.BaseAction;
import org.netbeans.editor.BaseDocument;

public final class ToggleMetaDataAction extends BaseAction {

  public ToggleMetaDataAction() {
    super("Select MetaData/Query Panel");
    putValue(Action.ACTION_COMMAND_KEY, "togglemetadata");
    putValue(Action.SHORT_DESCRIPTION, "Toggle between metdata and querypane");
    putValue("PopupMenuText", "Toggle between metdata and querypane");
    putValue(Action.SHORT_DESCRIPTION, "Toggle between metdata and querypane");
    putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke("F10"));
  }

  @Override
  public void actionPerformed(ActionEvent evt, JTextComponent target) {
    // Same lookup rules: the document must be a BaseDocument and the property must be set, or the
    // cast or the call fails.
    SqlAnalyser mp = (SqlAnalyser)((BaseDocument)target.getDocument()).getProperty("SQLMAINCTRL");
    mp.toggleResultTab();
  }
}
