/*
 * Node view for the SQL scanner. On first display it builds a ScannerView, binds one analyzer to
 * each of its three trees and wires the start and stop buttons. Indexes 0, 1 and 2 of the view's
 * tabbed pane select the constraint index scan, the cached-query join analysis and the
 * redundant-index analysis, for both starting and stopping. Each scan runs inside a foxtrot task:
 * the event thread keeps dispatching, so Stop can be clicked, while the start method waits for the
 * scan to end. A popup trigger in any tree selects the row and shows that node's menu, if it has
 * one.
 */
package de.melbedor.cachemonitor.gui.performance;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.DialogUtils;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public final class SqlScannerTab extends AbstractNodeView
{
  private ScannerView view = null;
  JoinIndexAnalyzer cachedQueriesScanner;
  IndexScanner indexScanner;
  RedundantIndexAnalyzer redundantIndexScanner;

  /**
   * One handler serves press, click and release because platforms differ in which of these events
   * is the popup trigger; showPopupMenu ignores the rest.
   */
  MouseAdapter mouseHandler = new MouseAdapter()
  {
    @Override
    public void mousePressed(MouseEvent e)
    {
      showPopupMenu(e);
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
      showPopupMenu(e);
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
      showPopupMenu(e);
    }
  };

  public SqlScannerTab()
  {
    node = new SqlScannerNode(this);
  }

  /**
   * The node argument is unused, and the namespace combo is filled only when the view is created,
   * not on each display.
   */
  public JComponent getNodeView(MonitorTreeNode node)
  {
    if (view == null)
    {
      view = new ScannerView();
      // The analyzers are bound to this view's trees, so they are recreated with each new view.
      indexScanner = new IndexScanner(view.indexTree);
      cachedQueriesScanner = new JoinIndexAnalyzer(view.cachedQueriesTree);
      redundantIndexScanner = new RedundantIndexAnalyzer(view.redundantTree);
      DialogUtils.fillNamespaceCombo(view.namespaceBox);
      bindListeners();
    }
    return view;
  }

  private void bindListeners()
  {
    view.cachedQueriesTree.addMouseListener(mouseHandler);
    view.indexTree.addMouseListener(mouseHandler);
    view.redundantTree.addMouseListener(mouseHandler);
    view.startButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          startScan();
        }
      });
    view.stopButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          stopScan();
        }
      });
  }

  private void showPopupMenu(MouseEvent e)
  {
//  Check if this was a popup trigger and if so, show the popup menu
    if (!e.isPopupTrigger()) return;
    JTree tree = (JTree)e.getSource();
    // The closest path is used, so a click below the last row still resolves to a node.
    TreePath path = tree.getClosestPathForLocation(e.getX(), e.getY());
//  Only the last path component is considered the selected node
    MonitorTreeNode node = (MonitorTreeNode)path.getLastPathComponent();
//  Select row if it is not already selected
    int row = tree.getRowForLocation(e.getX(), e.getY());
    // The selection is reset only when it does not already start at the clicked row.
    if (tree.getMinSelectionRow() != row)
    {
      tree.setSelectionRow(row);
    }
//  Show popup menu if the node is popup-able
    JPopupMenu popupMenu = node.getPopupMenu();
    // Nodes without a menu return null and get no popup.
    if (popupMenu == null)
    {
      return;
    }
//  Show the popup menu
    popupMenu.show(tree, e.getX(), e.getY());
    // Consuming the event marks the trigger as handled for other listeners.
    e.consume();
  }

  private void stopScan()
  {
    // Only the scanner of the tab selected when Stop is pressed is cancelled; the buttons are
    // reset at once.
    if (view.tabbedPane.getSelectedIndex() == 0)
    {
      indexScanner.cancel();
    }
    else if (view.tabbedPane.getSelectedIndex() == 1)
    {
      cachedQueriesScanner.cancel();
    }
    else if (view.tabbedPane.getSelectedIndex() == 2)
    {
      redundantIndexScanner.cancel();
    }
    CacheGateway.getInstance().setBusy(false);
    view.startButton.setEnabled(true);
    view.stopButton.setEnabled(false);
  }

  private void startScan()
  {
    // A tab index outside 0 to 2 starts nothing.
    if (view.tabbedPane.getSelectedIndex() == 0)
    {
      scanConstraints();
    }
    else if (view.tabbedPane.getSelectedIndex() == 1)
    {
      scanCachedQueries();
    }
    else if (view.tabbedPane.getSelectedIndex() == 2)
    {
      scanRedundantIndexes();
    }
  }

  private void scanRedundantIndexes()
  {
    try
    {
      CacheGateway.getInstance().setStatus("cecking tables for redundant indexes");
      // Start is disabled and Stop enabled before posting, so only Stop is usable while the task
      // runs.
      view.startButton.setEnabled(false);
      view.stopButton.setEnabled(true);
      foxtrot.Task fxTask = new foxtrot.Task()
              {
                @Override
                public Object run() throws Exception
                {
                  ResultSet rs = null;
                  // The namespace is read when the task runs; if none is selected, the task
                  // returns at once and no scan happens.
                  String namespaceName = (String)view.namespaceBox.getSelectedItem();
                  if (null == namespaceName) return null;
                  Server server = MainController.getInstance().getSelectedServer();
                  redundantIndexScanner.analyze(server, namespaceName);
                  // rs is always null here, and the caller does not use the returned value.
                  return rs;
                }
              };
      try
      {
        // Worker.post returns only after run() finishes, and rethrows any exception the task
        // threw, which is then shown here.
        foxtrot.Worker.post(fxTask);
      }
      catch (Exception e)
      {
        ErrorHandler.showException(e);
      }
    }
    catch (Exception e)
    {
      ErrorHandler.showException(e);
    }
    finally
    {
      // Runs once the scan has ended or failed, restoring the idle button state either way.
      CacheGateway.getInstance().setBusy(false);
      view.startButton.setEnabled(true);
      view.stopButton.setEnabled(false);
    }
  }

  /**
   * Mouse listeners are removed and the tabbed pane is emptied before the view is dropped, so the
   * next getNodeView builds a new view and new analyzers.
   */
  public void refresh()
  {
    if (view == null) return;
    view.cachedQueriesTree.removeMouseListener(mouseHandler);
    view.indexTree.removeMouseListener(mouseHandler);
    view.redundantTree.removeMouseListener(mouseHandler);
    view.tabbedPane.removeAll();
    view = null;
  }

  @Override
  public String toString()
  {
    return "SQL Scanner";
  }

  public void onActivate()
  {
  }

  /**
   * Same flow as scanRedundantIndexes, driving IndexScanner.scan for the namespace chosen in the
   * combo box.
   */
  private void scanConstraints()
  {
    try
    {
      CacheGateway.getInstance().setStatus("cecking constraint");
      view.startButton.setEnabled(false);
      view.stopButton.setEnabled(true);
      foxtrot.Task fxTask = new foxtrot.Task()
      {
        @Override
        public Object run() throws Exception
        {
          ResultSet rs = null;
          String namespaceName = (String)view.namespaceBox.getSelectedItem();
          if (null == namespaceName) return null;
          Server server = MainController.getInstance().getSelectedServer();
          indexScanner.scan(server, namespaceName);
          return rs;
        }
      };
      try
      {
        foxtrot.Worker.post(fxTask);
      }
      catch (Exception e)
      {
        ErrorHandler.showException(e);
      }
    }
    catch (Exception e)
    {
      ErrorHandler.showException(e);
    }
    finally
    {
      CacheGateway.getInstance().setBusy(false);
      view.startButton.setEnabled(true);
      view.stopButton.setEnabled(false);
    }
  }

  /**
   * Same flow again, running JoinIndexAnalyzer.analyze on the cached-queries tree.
   */
  private void scanCachedQueries()
  {
    try
    {
      CacheGateway.getInstance().setStatus("cecking cached queries");
      view.startButton.setEnabled(false);
      view.stopButton.setEnabled(true);
      foxtrot.Task fxTask = new foxtrot.Task()
      {
        @Override
        public Object run() throws Exception
        {
          ResultSet rs = null;
          String namespaceName = (String)view.namespaceBox.getSelectedItem();
          if (null == namespaceName) return null;
          Server server = MainController.getInstance().getSelectedServer();
          cachedQueriesScanner.analyze(server, namespaceName);
          return rs;
        }
      };
      try
      {
        foxtrot.Worker.post(fxTask);
      }
      catch (Exception e)
      {
        ErrorHandler.showException(e);
      }
    }
    catch (Exception e)
    {
      ErrorHandler.showException(e);
    }
    finally
    {
      CacheGateway.getInstance().setBusy(false);
      view.startButton.setEnabled(true);
      view.stopButton.setEnabled(false);
    }
  }
}
