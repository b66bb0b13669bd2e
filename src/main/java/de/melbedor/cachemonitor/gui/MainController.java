/*
 * Runs the application's main window as a singleton. main builds the controller, wires the close
 * handler and starts editor initialisation on a shared background executor. The constructor
 * applies the saved look and feel, builds the window, status bar, tree controller, actions and
 * task panes, restores window and splitter state from Preferences, and then shows the window. Open
 * editor tabs are kept in a map from panel to SqlAnalyser, which drives the window title, the
 * close commands and shutdown. Shutdown writes the layout and look and feel back before exiting.
 */
package de.melbedor.cachemonitor.gui;

import com.l2fprod.common.swing.JTaskPaneGroup;
import com.l2fprod.common.swing.plaf.LookAndFeelAddons;
import com.l2fprod.common.swing.plaf.windows.WindowsLookAndFeelAddons;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.config.UserPreferences;
import de.melbedor.cachemonitor.gui.controls.ValuePanel;
import de.melbedor.cachemonitor.gui.controls.uistate.SplitPaneStateHandler;
import de.melbedor.cachemonitor.gui.controls.uistate.WindowStateHandler;
import de.melbedor.cachemonitor.gui.fwActions.MainActions;
import de.melbedor.cachemonitor.gui.icons.IconManager;
import de.melbedor.cachemonitor.gui.qeditor.EventLog;
import de.melbedor.cachemonitor.gui.qeditor.SqlAnalyser;
import de.melbedor.cachemonitor.gui.qeditor.SqlEditorPanel;

import foxtrot.Task;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jdesktop.swingx.JXTipOfTheDay;

/**
 * Implements ChangeListener so that status changes of open SqlAnalysers, which register this
 * object in openEditor, refresh the window title.
 */
public final class MainController implements ChangeListener
{
   /**
    * The applications version number
    */
   public static final String VERSION = "0.34";
   /**
    * The singleton instance
    */
   private static MainController instance = null;
   /**
    * Holds a reference to the Mainwindow reference
    */
   public MainWindow mainWindow;
   /**
    * Holds a reference to the Statusbar
    */
   public StatusBar statusBar;
   /**
    * Reference to the Servertree
    */
   public ServerTreeController serverTree;
   /**
    * Holds references to all actions
    */
   public MainActions actions;
   /**
    * Reference for the shared CacheGateway
    */
   public CacheGateway dashboard;
   /**
    * handles all user preferences
    */
   public UserPreferences userPreferences = null;
   /**
    * The preferences API
    */
   public Preferences nodePreferences = null;
   /**
    * Executor service, used for background tasks
    */
   private ExecutorService executor = null;
   /**
    * The value panel
    */
   private ValuePanel contentPanel;
   /**
    * Maps each open editor panel to its corresponding SqlAnalyser
    */
   private Map editorTabs = new HashMap();





   /**
    * Returns the singleton instance
    * 
    * @return MainController
    */
   public static MainController getInstance()
   {
      // Null until main has finished constructing the controller, so code run inside the
      // constructor cannot reach the controller through this method.
      return MainController.instance;
   }





   /* (non-Javadoc)
    * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
    */
   public void stateChanged( ChangeEvent evt )
   {
      // The incoming event comes from an analyser, but updateTitle casts its source to
      // JTabbedPane, so a fresh event with the tabbed pane as source is passed instead.
      updateTitle(new ChangeEvent(mainWindow.tabbedPane));
   }





   /**
    * Returns the shared contentPanel
    * 
    * @return ValuePanel
    */
   public ValuePanel getContentPanel()
   {
      // Created lazily on first request and reused afterwards, so every caller shares one
      // ValuePanel.
      if (null == contentPanel)
      {
         contentPanel = new ValuePanel();
      }

      // The info panel may also be showing the server info text (see showServerInfo), so the value
      // panel is swapped back in only when something else is showing, which avoids a relayout on
      // every call.
      if (mainWindow.infoPanel.getContentContainer() != contentPanel)
      {
         mainWindow.infoPanel.setContentContainer(contentPanel);
         mainWindow.infoPanel.setTitle("Column value");
         mainWindow.infoPanel.invalidate();
         mainWindow.validate();
      }

      return contentPanel;
   }





   /**
    * Returns the shared executor service
    * 
    * @return ExecutorService
    */
   public ExecutorService getExecutor()
   {
      // Created lazily; a cached pool starts a new thread when none is idle and reuses idle ones.
      if (null == executor)
      {
         executor = Executors.newCachedThreadPool();
      }

      return executor;
   }





   /**
    * Constructor
    * 
    * @throws Exception
    */
   public MainController() throws Exception
   {
      // Every saved setting (look and feel, window and splitter state, tip-of-the-day choice)
      // lives under this user node; EmptyPlaceholder is not imported, so it resolves to this
      // package and the node path follows it.
      nodePreferences = Preferences.userNodeForPackage(EmptyPlaceholder.class);

      LookAndFeelMenuFactory factory = new LookAndFeelMenuFactory();

      // set the LAF before creating windows
      String lafName = nodePreferences.get("lookAndFeel", UIManager.getSystemLookAndFeelClassName());
      // This must run before any window is created so that components pick up the saved look and
      // feel; the default is the platform's system look and feel.
      UIManager.setLookAndFeel(lafName);
      // The task pane components take their styling from this addon rather than from the chosen
      // look and feel.
      LookAndFeelAddons.setAddon(WindowsLookAndFeelAddons.class);

      // create mainwindow
      mainWindow = new MainWindow();
      // Puts the server info text into the info panel so it has content before the first layout.
      showServerInfo();
      mainWindow.validate();

      mainWindow.viewMenu.addSeparator();
      // The radio item whose class name equals lafName starts selected.
      mainWindow.viewMenu.add(factory.createMenu(lafName));

      // create the status bar
      statusBar = new StatusBar(mainWindow.statusLabel, mainWindow.serverInfoText);

      // create servertree controller (setup node behaviour etc.)
      serverTree = new ServerTreeController(mainWindow.serverTree);

      // create actions
      actions = new MainActions(mainWindow);

      // Reads the action fields, so it must come after actions is assigned.
      createTaskPanes();

      Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

      // check screen size
      Dimension windowSize = mainWindow.getSize();
      if (windowSize.height > screenDim.height)
      {
         windowSize.height = screenDim.height;
      }
      if (windowSize.width > screenDim.width)
      {
         windowSize.width = screenDim.width;
      }

      // From here on, any thread without its own handler, including executor threads, reports
      // uncaught exceptions to ErrorHandler.
      Thread.setDefaultUncaughtExceptionHandler(ErrorHandler.getInstance());

      // set the window icon
      mainWindow.setIconImage(((ImageIcon) IconManager.query32Icon).getImage());

      // restore states of main window, splitpanes etc.
      WindowStateHandler windowState = new WindowStateHandler();
      // Restoring before setVisible lets the window appear in its saved state from the start.
      windowState.restore(mainWindow, nodePreferences);

      // each divider keeps its own node, as both handlers use the same key
      SplitPaneStateHandler splitterState = new SplitPaneStateHandler();
      // Uses the same per-divider nodes that shutdown stores into.
      splitterState.restore(mainWindow.mainSplit, nodePreferences.node("mainSplit"));
      splitterState.restore(mainWindow.leftSplit, nodePreferences.node("leftSplit"));

      mainWindow.optionsMenuItem.setAction(new AbstractAction("Tip of the Day")
      {
         public void actionPerformed( ActionEvent actionevent )
         {
            // Passing true shows the dialog regardless of the user's stored startup choice.
            showTipOfTheDay(true);
         }
      });

      mainWindow.setVisible(true);

      // Runs after the now visible window has been processed; passing false lets JXTipOfTheDay
      // skip the dialog when the user turned it off, a choice it keeps in nodePreferences.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            showTipOfTheDay(false);
         }
      });

      mainWindow.serverTree.requestFocusInWindow();
      // Closing the frame then does nothing by itself; only the windowClosing listener added in
      // main reacts, by running shutdown, which may stop early.
      mainWindow.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

      // The specification version is parsed as a number: "1.4" gives 1.4 and exits with status -1,
      // while "1.8" or "17" pass.
      if (Double.parseDouble(System.getProperty("java.specification.version")) < 1.5)
      {
         JOptionPane.showMessageDialog(mainWindow, "Caché Monitor required min. Java-Version 5.0!.\n"
            + "Please download Java at http://www.java.com\n"
            + "Caché Monitor is now terminated.", "Missing Java Version", JOptionPane.ERROR_MESSAGE);
         System.exit(-1);
      }
   }





   private void showTipOfTheDay( boolean always )
   {
      QueryTipModel tipModel = new QueryTipModel();
      JXTipOfTheDay totd = new JXTipOfTheDay();

      totd.setModel(tipModel);
      // The index is drawn from 1 to getTipCount() - 1, so tip 0 is never shown first; with 5 tips
      // it is 1, 2, 3 or 4. A model with fewer than 2 tips makes nextInt throw
      // IllegalArgumentException.
      totd.setCurrentTip(new Random().nextInt(tipModel.getTipCount() - 1) + 1);
      totd.showDialog(mainWindow, nodePreferences, always);
   }





   /**
    * Updates the window title from the selected editor tab
    * 
    * @param evt event whose source is the tabbed pane
    */
   public void updateTitle( ChangeEvent evt )
   {
      // The source must be a JTabbedPane, which stateChanged guarantees.
      JTabbedPane tabbedPane = (JTabbedPane) evt.getSource();
      // The title carries analyser status only for an editor tab that is still in editorTabs; any
      // other tab, or no selection, resets it to name and version.
      if (tabbedPane.getSelectedComponent() instanceof SqlEditorPanel
         && editorTabs.containsKey(tabbedPane.getSelectedComponent()))
      {
         SqlAnalyser analyser = (SqlAnalyser) editorTabs.get(tabbedPane.getSelectedComponent());
         mainWindow.setTitle("Caché Monitor " + VERSION + "  " + analyser.getStatusText());
         return;
      }
      mainWindow.setTitle("Caché Monitor " + VERSION);
   }





   /**
    * Possible usage: java -jar <jarfile> homepath <directory name>
    * 
    * @param args
    */
   public static void main( String args[] )
   {
      // foxtrot's default pump does not work on current JVMs; the queue pump does.
      foxtrot.Worker.setEventPump(new foxtrot.pumps.QueueEventPump());
      try
      {
         // From here on getInstance returns this controller, so later code can reach it.
         MainController.instance = new MainController();

         MainController.instance.mainWindow.addWindowListener(new WindowAdapter()
         {
            /* (non-Javadoc)
             * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
             */
            public void windowClosing( WindowEvent arg0 )
            {
               instance.shutdown();
            }
         });

         String homePath = null;
         // Only the exact form homepath <dir> is recognised, case-insensitively: "HOMEPATH /data"
         // gives /data, and any other argument count or keyword leaves homePath null.
         if (args.length == 2)
         {
            if (args[0].equalsIgnoreCase("homepath"))
            {
               homePath = args[1];
            }
         }
         // Editor setup runs on a background pool thread after the window is already visible.
         getInstance().getExecutor().execute(new EditorInitializer(homePath));
      }
      catch (Exception e)
      {
         // Any failure while building the controller, including look and feel errors, is reported
         // through ErrorHandler.
         ErrorHandler.showException(e);
      }
   }





   /**
    * Performs all shutdown procedure on application shutdown
    */
   private void shutdown()
   {
      // dispose all active SQL-Analyser
      for (Iterator iter = editorTabs.entrySet().iterator(); iter.hasNext();)
      {
         Entry entry = (Entry) iter.next();

         SqlAnalyser analyser = (SqlAnalyser) entry.getValue();
         // Each open analyser is deselected and refreshed first; a veto from setSelected returns
         // at once, so the window stays open and nothing is saved.
         try
         {
            analyser.setSelected(false);
            analyser.refresh();
         }
         catch (PropertyVetoException e)
         {
            return;
         }
      }

      // The window is hidden at once, while the settings are written later on a pool thread.
      mainWindow.setVisible(false);

      Runnable runnable = new Runnable()
      {
         public void run()
         {
            // store the look and feel
            nodePreferences.put("lookAndFeel", UIManager.getLookAndFeel().getClass().getName());

            // store window state
            WindowStateHandler windowState = new WindowStateHandler();
            windowState.store(mainWindow, nodePreferences);

            // store the splitter state
            SplitPaneStateHandler splitterState = new SplitPaneStateHandler();
            // Stores into the same per-divider nodes the constructor restores from, so each
            // splitter keeps its own position.
            splitterState.store(mainWindow.mainSplit, nodePreferences.node("mainSplit"));
            splitterState.store(mainWindow.leftSplit, nodePreferences.node("leftSplit"));

            // The event log is closed only when hasInstance reports one, so no log is created just
            // to close it.
            if (EventLog.hasInstance())
            {
               EventLog.getInstance().close();
            }

            // The exit comes last, after the preferences are written and the log is closed.
            System.exit(0);
         }
      };
      getExecutor().execute(runnable);
   }





   /**
    * Opens a new Workspace editor
    * 
    * @param analyser
    */
   public void openEditor( final SqlAnalyser analyser )
   {
      // Icon, connection label and status are read before the editor is built and are used for the
      // new tab.
      Icon icon = analyser.getNode().getIcon();
      String server = analyser.getConnectionLabel();
      String info = analyser.getStatusText();

      try
      {
         // Registers before the view exists, so status changes reach stateChanged and the title.
         analyser.addChangeListener(this);

         // Foxtrot's Worker.post runs the task on a worker thread while the event thread keeps
         // pumping events, then returns the result here synchronously; an exception from the task
         // propagates to the catch below.
         final SqlEditorPanel editor = (SqlEditorPanel) foxtrot.Worker.post(new Task()
         {
            public Object run() throws Exception
            {
               return analyser.getNodeView(null);
            }
         });

         // The panel is mapped before its tab is added, so updateTitle and the close commands find
         // its analyser as soon as the tab exists.
         editorTabs.put(editor, analyser);
         mainWindow.addWorkTab(icon, server, editor, info);
         // With at least one editor open, the close commands become usable.
         actions.closeOthersAction.setEnabled(true);
         actions.closeAllAction.setEnabled(true);
         actions.closeServerAction.setEnabled(true);
         // Focus is requested later, once the new tab has been added and laid out.
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               editor.sqlEditor.requestFocus();
            }
         });
      }
      catch (Exception e)
      {
         ErrorHandler.showException(e);
      }
   }





   /**
    * Closes the current open editor
    */
   public void closeCurrentEditor()
   {
      Component editor = mainWindow.tabbedPane.getSelectedComponent();
      // Tabs that are not editors have no entry in editorTabs and are left open.
      if (editorTabs.containsKey(editor))
      {
         SqlAnalyser analyser = (SqlAnalyser) editorTabs.get(editor);
         try
         {
            // A veto from setSelected keeps the editor open and the map unchanged.
            analyser.setSelected(false);
            analyser.refresh();
         }
         catch (PropertyVetoException e)
         {
            return;
         }

         // The map entry and the listener are dropped before the tab is removed.
         editorTabs.remove(editor);
         analyser.removeChangeListener(this);

         mainWindow.removeWorkTab((JComponent) editor);
      }
   }





   /**
    * Closes all open editors
    */
   public void closeAllEditors()
   {
      // Iterates the keys without removing them, and the map is cleared only after the loop; a
      // veto returns before that clear.
      for (Iterator iter = editorTabs.keySet().iterator(); iter.hasNext();)
      {
         SqlEditorPanel editor = (SqlEditorPanel) iter.next();
         SqlAnalyser analyser = (SqlAnalyser) editorTabs.get(editor);
         try
         {
            analyser.setSelected(false);
            analyser.refresh();
         }
         catch (PropertyVetoException e1)
         {
            return;
         }

         mainWindow.removeWorkTab(editor);
         analyser.removeChangeListener(this);
      }
      editorTabs.clear();
   }





   /**
    * Closes all editors, except the current editor
    */
   public void closeOtherEditors()
   {
      // The selected tab is kept, and every other mapped editor goes through the same deselect,
      // refresh and tab removal as in closeAllEditors.
      SqlEditorPanel current = (SqlEditorPanel) mainWindow.tabbedPane.getSelectedComponent();

      for (Iterator iter = editorTabs.keySet().iterator(); iter.hasNext();)
      {
         SqlEditorPanel editor = (SqlEditorPanel) iter.next();

         if (current == editor)
         {
            continue;
         }
         SqlAnalyser analyser = (SqlAnalyser) editorTabs.get(editor);

         try
         {
            analyser.setSelected(false);
            analyser.refresh();
         }
         catch (PropertyVetoException e1)
         {
            return;
         }

         mainWindow.removeWorkTab(editor);
         analyser.removeChangeListener(this);
      }
      // Rebuilding the map with just the kept editor avoids removing entries during iteration,
      // which would break the key iterator.
      SqlAnalyser analyser = (SqlAnalyser) editorTabs.get(current);
      editorTabs.clear();
      editorTabs.put(current, analyser);
   }





   /**
    * Returns a single server object
    * 
    * @param name
    * @return Server
    */
   public Server getServer( String name )
   {
      // Looks the server up by name in userPreferences.
      return userPreferences.getServer(name);
   }





   /**
    * @param selectedServerNode
    */
   public void removeServer( ServerNode selectedServerNode )
   {
      // Collapses and disconnects the node, then walks the whole subtree so that each NodeView
      // refreshes before the children are dropped.
      instance.serverTree.collapseNode(selectedServerNode);
      selectedServerNode.setConnected(false);

      // This must run before removeAllChildren, because the walk reaches the views only through
      // the children.
      disposeNodes(selectedServerNode);
      selectedServerNode.removeAllChildren();
      // Reloading and nodeChanged make the tree display the now empty node.
      instance.serverTree.reloadNode(selectedServerNode);
      instance.serverTree.nodeChanged(selectedServerNode);

      actions.setConnected(false);
   }





   /**
    * <p>
    * Diese Methode sorgt fuer die Selbstzerstoerung von Knoten.
    * </p>
    */
   private void disposeNodes( DefaultMutableTreeNode node )
   {
      // Walks depth first in pre-order, so a node's view refreshes before its children's; nodes
      // whose user object is not a NodeView are only passed through.
      Object o = node.getUserObject();
      if (o instanceof NodeView)
      {
         NodeView nodeView = (NodeView) o;
         nodeView.refresh();
      }

      for (int i = 0, n = node.getChildCount(); i < n; i++)
      {
         disposeNodes((DefaultMutableTreeNode) node.getChildAt(i));
      }
   }











   /**
    * @param node
    */
   public void refreshServerNode( ServerNode node )
   {
      // The node argument is not used; only the actions are switched to the connected state.
      actions.setConnected(true);
   }





   /**
    * @param nodeName
    * @param value
    */
   public void updateMonitorNode( String nodeName, Object value )
   {
      // The selected server node must not be null here; its child 1 holds the monitor nodes, with
      // the process list at index 0 and the lock table at index 1.
      ServerNode serverNode = instance.serverTree.getSelectedServerNode();

      // Names other than these two change nothing.
      if (nodeName.equals("Processlist"))
      {
         MonitorTreeNode node = (MonitorTreeNode) serverNode.getChildAt(1).getChildAt(0);
         // The node is selected before its view receives the value.
         instance.serverTree.selectNode(node);
         ((NodeView) node.getUserObject()).setValue(value);
      }
      if (nodeName.equals("Locktable"))
      {
         MonitorTreeNode node = (MonitorTreeNode) serverNode.getChildAt(1).getChildAt(1);
         instance.serverTree.selectNode(node);
         ((NodeView) node.getUserObject()).setValue(value);
      }
   }





   /**
    * Shows the server info panel
    */
   public void showServerInfo()
   {
      // Shares the info panel with getContentPanel, which switches it back to the value panel when
      // needed.
      mainWindow.infoPanel.setContentContainer(mainWindow.serverInfoText);
      mainWindow.infoPanel.setTitle("Server Info");
      mainWindow.infoPanel.invalidate();
      mainWindow.validate();
   }





   /**
    * Creates the task panes
    */
   private void createTaskPanes()
   {
      /*
       * Task Pane :  Manage Query Analyser
       */
      JTaskPaneGroup queryTaskPane = new JTaskPaneGroup();
      // Groups are added to propertyPane in this order: query analyzer, connections, server,
      // monitor service. Each reads actions, which must already be set.
      queryTaskPane.setTitle("Query Analyzer");
      // Special styling marks the query group; the monitor group below starts collapsed.
      queryTaskPane.setSpecial(true);
      queryTaskPane.setIcon(IconManager.queryIcon);

      queryTaskPane.add(actions.newQueryAnalyzerAction);
      queryTaskPane.add(actions.queryToolAction);
      queryTaskPane.add(actions.viewAction);

      // add it to the property pane
      mainWindow.propertyPane.add(queryTaskPane);

      /*
       * Task Pane :  Manage Connections
       */
      JTaskPaneGroup connectionTaskPane = new JTaskPaneGroup();
      connectionTaskPane.setTitle("Manage Connections");
      connectionTaskPane.setExpanded(true);

      connectionTaskPane.add(actions.openAction);
      connectionTaskPane.add(actions.propertiesAction);

      // add it to the property pane
      mainWindow.propertyPane.add(connectionTaskPane);

      /*
       * Task Pane :  Manage Caché Server
       */
      JTaskPaneGroup cacheServerTaskPane = new JTaskPaneGroup();
      cacheServerTaskPane.setTitle("Manage Caché Server");
      cacheServerTaskPane.setExpanded(true);

      cacheServerTaskPane.add(actions.addServerGroupAction);
      cacheServerTaskPane.add(actions.removeServerGroupAction);
      cacheServerTaskPane.add(actions.addServerAction);
      cacheServerTaskPane.add(actions.removeServerAction);
      cacheServerTaskPane.add(actions.editServerAction);
      cacheServerTaskPane.add(actions.copyServerAction);

      // add it to the property pane
      mainWindow.propertyPane.add(cacheServerTaskPane);

      /*
       * Task Pane :  Manage Monitor Service
       */
      JTaskPaneGroup monitorTaskPane = new JTaskPaneGroup();
      monitorTaskPane.setTitle("Manage Monitor Service");
      monitorTaskPane.setExpanded(false);

      monitorTaskPane.add(actions.disconnectAction);
      monitorTaskPane.add(actions.reconnectAction);

      // add it to the property pane
      mainWindow.propertyPane.add(monitorTaskPane);
   }





   /**
    * Returns the currently selected Server or null
    * 
    * @return Server
    * @throws Exception
    */
   public Server getSelectedServer() throws Exception
   {
      // Goes through the singleton, which is this same object once main has run; returns null when
      // no server node is selected.
      ServerNode node = MainController.getInstance().serverTree.getSelectedServerNode();
      if (null == node)
      {
         return null;
      }
      return node.getServer();
   }
}
