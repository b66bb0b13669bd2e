/*
 * Plugs SQL completion into the NetBeans editor framework, which asks this subclass for its pane,
 * list view and query. Candidates come from CacheSqlCompletionQuery. The list view draws
 * CompletionItem values through their own renderListCell and any other value through a standard
 * Swing renderer. substituteText hands the selected row index to the last query result, which
 * applies it to the editor.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.netbeans.editor.ext.ExtEditorUI;
import org.netbeans.editor.ext.CompletionQuery;
import org.netbeans.editor.ext.Completion;
import org.netbeans.editor.ext.CompletionView;
import org.netbeans.editor.ext.ScrollCompletionPane;
import org.netbeans.editor.ext.CompletionPane;
import org.netbeans.editor.ext.ListCompletionView;

final class CacheSqlCompletion extends Completion
{
  
  
  /**
   * Created on the first getPane call from the inherited extEditorUI and reused on every later
   * call.
   */
  private ScrollCompletionPane completionSupport;

  /** Lazily creates the completion support for this completion. */
  @Override
  public CompletionPane getPane() {
    if (completionSupport == null)
      completionSupport = new ScrollCompletionPane(extEditorUI);
    
    return completionSupport;
  }
    
  public CacheSqlCompletion(ExtEditorUI view) {
    super(view);
  }

  @Override
  protected CompletionView createView() {
    ListCompletionView lv = new ListCompletionView(new ListCellRenderer() {
      ListCellRenderer defaultRenderer = new DefaultListCellRenderer();
      
      public Component getListCellRendererComponent(JList list,
        Object value, int index, boolean isSelected, boolean cellHasFocus) {
          // Each CompletionItem draws itself, so every result type controls its own look in the
          // list.
          if (value instanceof CompletionItem)
            return ((CompletionItem)value).renderListCell(
            list, isSelected, cellHasFocus);
          else
            return defaultRenderer.getListCellRendererComponent(
            list, value, index, isSelected, cellHasFocus);
      }
    });
    lv.setSelectionMode(
      javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      return lv;
  }
    
  @Override
  protected CompletionQuery createQuery() {
      return new CacheSqlCompletionQuery();
  }
    
  @Override
  public synchronized boolean substituteText(boolean shiftPressed) {
    // Returns true whenever getLastResult() is non-null, even with no row selected (index -1); false only when
    // getLastResult() is null.
    if (getLastResult() != null) {
      int selIdx = getView().getSelectedIndex();
      // A negative index means no row is selected, so the result is left untouched.
      if (selIdx >= 0)
        getLastResult().substituteText(selIdx, shiftPressed);
      return true;
    }
    
    return false;
  }
}
