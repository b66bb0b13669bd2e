package de.melbedor.cachemonitor.gui.qeditor;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.netbeans.editor.ext.aJ;
import org.netbeans.editor.ext.aY;
import org.netbeans.editor.ext.aZ;
import org.netbeans.editor.ext.bf;
import org.netbeans.editor.ext.bo;
import org.netbeans.editor.ext.f;
import org.netbeans.editor.ext.x;

final class CacheSqlCompletion extends aZ
{
  
  
  private bo completionSupport;

  /** Lazily creates the completion support for this completion. */
  @Override
  public f a() {
    // The support object is made on the first call and the same instance is returned on every
    // later call.
    if (completionSupport == null)
      completionSupport = new bo(a);
    
    return completionSupport;
  }
    
  public CacheSqlCompletion(aJ view) {
    super(view);
  }

  @Override
  protected bf b() {
    x lv = new x(new ListCellRenderer() {
      ListCellRenderer defaultRenderer = new DefaultListCellRenderer();
      
      public Component getListCellRendererComponent(JList list,
        Object value, int index, boolean isSelected, boolean cellHasFocus) {
          // CompletionItem values draw themselves; any other value goes to a standard Swing
          // renderer, so plain entries still show.
          if (value instanceof CompletionItem)
            return ((CompletionItem)value).renderListCell(
            list, isSelected, cellHasFocus);
          else
            return defaultRenderer.getListCellRendererComponent(
            list, value, index, isSelected, cellHasFocus);
      }
    });
    // Lets the user select more than one row of the completion list.
    lv.setSelectionMode(
      javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      return lv;
  }
    
  @Override
  protected aY c() {
      return new CacheSqlCompletionQuery();
  }
    
  @Override
  public synchronized boolean a(boolean shiftPressed) {
    // Returns true whenever j() is non-null, even with no row selected (index -1); false only when
    // j() is null.
    if (j() != null) {
      int selIdx = f().getSelectedIndex();
      if (selIdx >= 0)
        j().a(selIdx, shiftPressed);
      return true;
    }
    
    return false;
  }
}
