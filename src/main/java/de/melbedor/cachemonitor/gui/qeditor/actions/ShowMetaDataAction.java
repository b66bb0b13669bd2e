/*
 * NetBeans editor action, bound to Ctrl+I, that holds no analyser of its own. Each invocation
 * reads the SqlAnalyser stored under the document property "SQLMAINCTRL" of the target component
 * and calls refreshTables() on it. One instance can therefore serve every editor whose document
 * carries that property.
 */
package de.melbedor.cachemonitor.gui.qeditor.actions;

import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.BaseAction;
import org.netbeans.editor.BaseDocument;

public final class ShowMetaDataAction extends BaseAction {
  private static final Icon icon = IconManager.tableInfoIcon;

  public ShowMetaDataAction() {
    super("showmetadata");
    putValue(Action.ACTION_COMMAND_KEY, "showmetadata");
    putValue(Action.SHORT_DESCRIPTION, "Show MetaData Info");
    putValue("PopupMenuText", "Show MetaData Info");
    putValue(Action.SHORT_DESCRIPTION, "Show MetaData Info");
    putValue(Action.SMALL_ICON, icon);
    putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_DOWN_MASK));
  }

  /** Looks up the analyser stored in the document and refreshes its tables. */
  @Override
  public void actionPerformed(ActionEvent evt, JTextComponent target) {
    // The cast needs the target to use a BaseDocument, otherwise a ClassCastException is thrown; a
    // missing property leaves mp null and the call throws.
    SqlAnalyser mp = (SqlAnalyser)((BaseDocument)target.getDocument()).getProperty("SQLMAINCTRL");
    mp.refreshTables();
  }
}
