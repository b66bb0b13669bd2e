/*
 * Vertical split pane with a result table on top and, below it, a scrollable editor pane for
 * details of the chosen row. The owning tab reads these package-visible fields directly, and
 * clear() tears the panel down for good.
 */
package de.melbedor.cachemonitor.gui.namespaces;

import de.melbedor.cachemonitor.gui.controls.ResultTablePane;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public final class NamespacesPanel extends JSplitPane
{
  ResultTablePane table = new ResultTablePane();
  JScrollPane scrollPane = new JScrollPane();
  JEditorPane detailsPane = new JEditorPane();

  public NamespacesPanel()
  {
    try
    {
      buildUi();
    }
    catch (Exception e)
    {
      // A failure while building leaves a partly built panel; the exception is only printed.
      e.printStackTrace();
    }
  }

  /**
   * Afterwards the fields are null, so the panel must not be used again; the tab drops it and
   * builds a new one.
   */
  void clear()
  {
    remove(table);
    remove(scrollPane);
    scrollPane = null;
    detailsPane = null;
    table = null;
  }

  void buildUi() throws Exception
  {
    table.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

    scrollPane.getViewport().add(detailsPane, null);
    detailsPane.setText("Namespace details");
    setOrientation(JSplitPane.VERTICAL_SPLIT);
    setTopComponent(table);
    setBottomComponent(scrollPane);
    // The divider starts 200 pixels from the top, which gives the table that height.
    setDividerLocation(200);
  }
}
