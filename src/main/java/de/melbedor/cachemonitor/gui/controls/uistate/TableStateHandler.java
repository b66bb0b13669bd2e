/*
 * Saves a table's column order, column widths, column selection and row selection, keyed by view
 * position as colN.index, colN.width, colN.sel and rowN.sel. Restore empties the column model and
 * rebuilds it in stored order, then adds the stored selections to whatever is already selected.
 */
package de.melbedor.cachemonitor.gui.controls.uistate;

import java.awt.Component;
import java.util.prefs.Preferences;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class stores the state of a table. That means it stores wich columns
 * are selected and how wide the columns are.
 *
 */
public class TableStateHandler extends AbstractStateHandler {

  /**
   * create new state handler.
   */
  public TableStateHandler() {
    super(JTable.class);
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler
   * 			#restore(java.awt.Component, java.util.prefs.Preferences)
   */
  public void restore(final Component cmp, final Preferences prefs) {
    final JTable table = (JTable) cmp;
    final TableColumnModel colModel = table.getColumnModel();
    final ListSelectionModel colSelM = colModel.getSelectionModel();

    final TableColumn[] cols = new TableColumn[colModel.getColumnCount()];
    // Removing from the last column down keeps index i valid for getColumn while the model
    // shrinks; cols ends up holding the columns in their current view order.
    for (int i = cols.length - 1; i >= 0; i--) {
      cols[i] = colModel.getColumn(i);
      colModel.removeColumn(cols[i]);
    }
    for (int i = 0; i < cols.length; i++) {
      // The stored value is a model index used as a position in cols: a stored view order of model
      // columns 2, 0, 1 is rebuilt, on a table whose columns are still in model order, as cols[2],
      // cols[0], cols[1]; a missing key keeps position i.
      final TableColumn col =
        cols[prefs.getInt("col" + i + ".index", i)];
      colModel.addColumn(col);
      // The saved width goes to the preferred width, and the current width is the default.
      col.setPreferredWidth(prefs.getInt("col" + i + ".width",
          col.getWidth()));
      if (prefs.getBoolean("col" + i + ".sel", false)) {
        colSelM.addSelectionInterval(i, i);
      }
    }
    final ListSelectionModel rowSelModel = table.getSelectionModel();
    for (int i = table.getRowCount() - 1; i >= 0; i--) {
      if (prefs.getBoolean("row" + i + ".sel", false)) {
        rowSelModel.addSelectionInterval(i, i);
      }
    }
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate
   * 		.StateHandler#store(java.awt.Component, java.util.prefs.Preferences)
   */
  public void store(final Component cmp, final Preferences prefs) {
    final JTable table = (JTable) cmp;
    final TableColumnModel colModel = table.getColumnModel();
    final ListSelectionModel colSelM = colModel.getSelectionModel();
    for (int i = colModel.getColumnCount() - 1; i >= 0; i--) {
      final TableColumn col = colModel.getColumn(i);
      prefs.putInt("col" + i + ".index", col.getModelIndex());
      prefs.putInt("col" + i + ".width", col.getWidth());
      prefs.putBoolean("col" + i + ".sel", colSelM.isSelectedIndex(i));
    }
    final ListSelectionModel rowSelModel = table.getSelectionModel();
    for (int i = table.getRowCount() - 1; i >= 0; i--) {
      prefs.putBoolean("row" + i + ".sel", rowSelModel.isSelectedIndex(i));
    }
  }
}
