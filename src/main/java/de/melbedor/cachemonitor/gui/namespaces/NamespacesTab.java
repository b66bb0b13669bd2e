/*
 * Node view for the namespaces branch. On first display it builds a NamespacesPanel, fills the
 * table with the selected server's namespace list and listens for row selection. Choosing a row
 * asks CacheGateway for that namespace's schemas and lists them in the details pane. refresh()
 * detaches the listener, disposes the panel and resets the loaded flag, so the next getNodeView
 * call rebuilds and reloads everything.
 */
package de.melbedor.cachemonitor.gui.namespaces;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import java.sql.ResultSet;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class NamespacesTab extends AbstractNodeView
{
  private NamespacesPanel view = null;
  private boolean namespacesLoaded = false;

  public NamespacesTab()
  {
    node = new NamespacesRootNode();
  }

  /**
   * The node argument is ignored; one panel serves the whole branch until refresh.
   */
  public JComponent getNodeView(MonitorTreeNode node)
  {
    if (view == null)
    {
      view = new NamespacesPanel();
      loadNamespaces();
      addListeners();
    }
    return view;
  }

  private void addListeners()
  {
    view.table.getSelectionModel().addListSelectionListener(selectionListener);
  }

  private void showSelectedNamespace() throws Exception
  {
    int row = view.table.getSelectedModelRow();
    // Column 0 of the query model is read as the namespace name.
    String namespaceName = (String)view.table.getQueryModel().getValueAt(row, 0);
    System.out.println("Namespace = " + namespaceName);
    Server server = MainController.getInstance().getSelectedServer();
    List sa = CacheGateway.getInstance().getSchemas(server, namespaceName);
    // Each schema goes on its own line, so schemas ["A","B"] give "A\nB\n"; an empty list clears
    // the pane.
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < sa.size(); i++)
    {
      sb.append(sa.get(i));
      sb.append("\n");
    }
    view.detailsPane.setText(sb.toString());
  }

  private ListSelectionListener selectionListener = new ListSelectionListener()
  {
    public void valueChanged(ListSelectionEvent e)
    {
      try
      {
        // Events fired while the selection is still changing are skipped, so schemas are fetched
        // once per settled selection.
        if (!e.getValueIsAdjusting())
        {
          showSelectedNamespace();
        }
      }
      catch (Exception ex)
      {
        ErrorHandler.showException(ex);
      }
    }
  };

  private void loadNamespaces()
  {
    // On failure the flag stays false, so a later call tries again.
    if (namespacesLoaded) return;
    ResultSet rs = null;
    try
    {
      Server server = MainController.getInstance().getSelectedServer();
      rs = CacheGateway.getInstance().retrieveNamespaceList(server);
      view.table.setResultSet(rs);
      // The result set is closed right after it is handed to the table, so the table must have
      // read its rows by then.
      rs.close();
      namespacesLoaded = true;
    }
    catch (Exception ex)
    {
      ErrorHandler.showException(ex);
    }
  }

  public void refresh()
  {
    if (view == null) return;
    // Listeners are removed before dispose and clear so that no event reaches the half-dismantled
    // panel.
    view.table.removeListeners();
    view.table.getSelectionModel().removeListSelectionListener(selectionListener);
    view.table.dispose();
    view.clear();
    view = null;
    namespacesLoaded = false;
  }

  @Override
  public String toString()
  {
    return "Namespaces";
  }
}
