/*
 * Runs one SQL editing session against a single database connection, server and namespace, and
 * builds its Swing editor panel on the first call to getNodeView. Settings that other code needs
 * are stored as properties of the editor document: the connection, this controller, schema and
 * table caches, the result mode, the row limit and the blocked-fetch flag. Toolbar buttons and key
 * bindings are tied to action objects built with this controller, and the public methods (execute,
 * commit, rollback, clone and the file operations) are what those actions can call. The inner
 * listener classes turn widget changes into document properties, stored preferences or connection
 * settings. Execution picks the selection or the GO-delimited block at the caret and runs it on
 * the shared executor. refresh undoes all of this and drops the references.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import com.selberix.jdbc.CacheConnection;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.AbstractNodeView;
import de.melbedor.cachemonitor.gui.CacheGateway;
import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.controls.uistate.SplitPaneStateHandler;
import de.melbedor.cachemonitor.gui.qeditor.actions.CommitAction;
import de.melbedor.cachemonitor.gui.qeditor.actions.ExecuteAction;
import de.melbedor.cachemonitor.gui.qeditor.actions.ExecuteAllAction;
import de.melbedor.cachemonitor.gui.qeditor.actions.ExecuteNextAction;
import de.melbedor.cachemonitor.gui.qeditor.actions.ExecuteToTableAction;
import de.melbedor.cachemonitor.gui.qeditor.actions.NewQueryAnalyzerAction;
import de.melbedor.cachemonitor.gui.qeditor.actions.OpenAction;
import de.melbedor.cachemonitor.gui.qeditor.actions.RollbackAction;
import de.melbedor.cachemonitor.gui.qeditor.actions.SaveAction;
import de.melbedor.cachemonitor.gui.qeditor.actions.SaveAsAction;
import de.melbedor.cachemonitor.gui.qeditor.actions.StopAction;
import de.melbedor.cachemonitor.gui.qeditor.eplan.ExecPlanLoader;
import de.melbedor.cachemonitor.metaengine.ParsedStatement;
import de.melbedor.cachemonitor.metaengine.QueryRunner;
import de.melbedor.cachemonitor.metaengine.StatementExecutor;
import de.melbedor.cachemonitor.metaengine.StatementList;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Most instance state is null until getNodeView builds the panel and becomes null again after
 * refresh, and most public methods use sqlPanel without a null check, so they need the panel to be
 * built and not yet torn down.
 */
public final class SqlAnalyser extends AbstractNodeView {

   /**
    * Built lazily by getNodeView and set back to null by refresh; a null value is how getNodeView
    * and refresh tell whether a panel exists.
    */
   private SqlEditorPanel sqlPanel        = null;
   /**
    * Holds only the most recently submitted runner, so cancelExecution can stop only the latest
    * statement.
    */
   private QueryScriptRunner queryTask;
   /**
    * The same connection object is published as the CONNECTION document property and passed to the
    * plan loader, the schema tree and each QueryScriptRunner; setSelected closes it.
    */
   private CacheConnection connection     = null;
   /**
    * Used to build the connection label, fetch schemas, load plans, copy table data and open the
    * connection for a cloned session.
    */
   private Server server2;

   /**
    * showExecutionPlan loads nothing while this is true; executeStatement sets it back to false
    * before each run.
    */
   private boolean cancelled              = false;

   /**
    * Created on the first call to showExecutionPlan and then reused for every later plan request.
    */
   private ExecPlanLoader planner;
   /**
    * Both helpers are created together in getNodeView and disposed in refresh.
    */
   private HistoryPanelController completionHelper;
   private MetaDataTreePresenter schemaLoader;

   /**
    * Connection label plus job id, with the document's file name appended when there is one; it is
    * rebuilt after each file operation.
    */
   private String statusText;
   private String connectionLabel;
   private String namespace;

   /**
    * Wraps the editor for the save, save-as, open and save-if-modified prompts used by setSelected
    * and the three file methods.
    */
   private SqlFileEditor connectionState;
   /**
    * Raw list of ChangeListener objects; refresh sets it to null, which is why add and remove
    * check for null first.
    */
   private List changeListeners = new ArrayList();


   /**
    * Each listener is kept in a field so refresh can remove the same instance it added and then
    * cut that instance's link back to this analyser.
    */
   private SchemaListener schemaListener = new SchemaListener();
   private IsolationListener isolationListener = new IsolationListener();
   private TabListener tabListener = new TabListener();
   private MaxResultListener maxResultListener = new MaxResultListener();
   private ModeListener modeListener = new ModeListener();
   private AutoCommitListener autoCommitListener = new AutoCommitListener();
   private GridListener gridListener = new GridListener();
   private BlockedFetchListener blockedFetchListener = new BlockedFetchListener();
   private NewTabListener newTabListener = new NewTabListener();

   /**
    * Document of the session this one was cloned from; getNodeView reads it once to copy the
    * schema, table and index caches.
    */
   private Document previousDocument;


   /**
    * The constructor only stores its arguments and creates the tree node; no panel is built here.
    * The label must be built before the status text because the status text starts with it; if the
    * order were swapped the status text would start with "null".
    */
   public SqlAnalyser(CacheConnection connection, Server server,String namespace){
      this.node = new SqlAnalyserWindow();
      this.connection = connection;
      this.server2 = server;
      this.namespace = namespace;
      if (server2!=null ){
         buildConnectionLabel();
         buildStatusText();
      }
   }

   private String buildConnectionLabel() {

      // For example, namespace "SAMPLES" on a server whose logical name is "local" gives
      // "SAMPLES@local".
      connectionLabel = namespace + "@" + server2.getLogicalName();
      return connectionLabel;
   }

   /**
    * Asks the connection for its job id, so this needs an open connection. If that call throws,
    * the error is shown and statusText keeps its earlier value, which is what gets returned.
    */
   private String buildStatusText() {
      try{

         // For example, "SAMPLES@local [PID:1234]". While the constructor runs, sqlPanel is still
         // null, so no file name is added.
         this.statusText = connectionLabel + " [PID:" + connection.getCacheJobID() + "]";
         if(sqlPanel!=null){
            // The file name is added only when the document holds a File under the "file" key.
            File file = (File)sqlPanel.sqlEditor.getDocument().getProperty("file");
            if (file != null) statusText += (" " + file.getName());
         }

      }
      catch (SQLException e){
         ErrorHandler.showException(e);
      }
      return statusText;
   }

   @Override
   public MonitorTreeNode getNode(){
      // Returns null after refresh, because refresh clears node.
      return this.node;
   }

   /**
    * No-op: this view takes no value from the tree.
    */
   @Override
   public void setValue(Object value){
   };

   /**
    * No-op: the tree node is fixed when the constructor creates it.
    */
   @Override
   public void setTreeNode(DefaultMutableTreeNode newNode){
   };

   public String getStatusText(){
      return this.statusText;
   }

   public String getConnectionLabel(){
      return this.connectionLabel;
   }

   /**
    * Builds the panel only once; later calls return the same panel and ignore their argument. The
    * order matters: the schema and isolation combos are filled before bindListeners, so filling
    * them does not write preferences or touch the connection, and the grid item is set after
    * bindListeners, so its listener runs updateResultAsGrid.
    */
   public JComponent getNodeView(MonitorTreeNode node){
      if(sqlPanel == null){
         sqlPanel = new SqlEditorPanel();
         sqlPanel.setFocusTraversalKeysEnabled(false);

         // Both helpers are created before populateSchemas runs below, because that method calls
         // schemaLoader.load.
         completionHelper = new HistoryPanelController(sqlPanel);
         schemaLoader = new MetaDataTreePresenter(sqlPanel);

         Document document = sqlPanel.sqlEditor.getDocument();

         // Code that holds only the editor document can reach the connection, the panel and this
         // controller through these keys.
         document.putProperty("AUTOCOMPLETE", Boolean.TRUE);
         document.putProperty("CONNECTION", this.connection);
         document.putProperty("SQLMAINPANEL", this.sqlPanel);
         document.putProperty("SQLMAINCTRL", this);
         document.putProperty("RESULTINNEWTAB",Boolean.FALSE);

         // add isolationlevel
         sqlPanel.namespaceField.addItem("TRANSACTION_READ_UNCOMMITTED");
         sqlPanel.namespaceField.addItem("TRANSACTION_READ_COMMITTED");
         sqlPanel.namespaceField.setSelectedIndex(0);

         // Only a cloned session has a previous document. CURRENTNAMESPACE is overwritten again
         // further down, and CURRENTSCHEMA is overwritten by populateSchemas whenever the schema
         // fetch succeeds.
         if(null != this.previousDocument){
            Document doc = this.sqlPanel.sqlEditor.getDocument();
            doc.putProperty("SCHEMACACHE",this.previousDocument.getProperty("SCHEMACACHE"));
            doc.putProperty("TABLECACHE",this.previousDocument.getProperty("TABLECACHE"));
            doc.putProperty("INDEXCACHE",this.previousDocument.getProperty("INDEXCACHE"));
            doc.putProperty("CURRENTNAMESPACE",this.previousDocument.getProperty("CURRENTNAMESPACE"));
            doc.putProperty("CURRENTSCHEMA",this.previousDocument.getProperty("CURRENTSCHEMA"));
         }

         this.connectionState = new SqlFileEditor(this.sqlPanel.sqlEditor);

         try {
            // If fetching schemas fails, the error is shown, the schema combo and ALLSCHEMAS stay
            // unset, and the rest of the setup still runs.
            List schemas = CacheGateway.getInstance().getSchemas(server2,namespace);
            populateSchemas(schemas);

            // Maps each upper-cased name to its original spelling, for example "SAMPLE" to
            // "Sample". When two names differ only in case, the later one replaces the earlier.
            Map map = new HashMap();
            for(int i=0;i<schemas.size();i++){
               map.put(((String)schemas.get(i)).toUpperCase(),schemas.get(i));
            }
            document.putProperty("ALLSCHEMAS",map);

         } catch (Exception e) {
            ErrorHandler.showException(e);
         }

         bindListeners();

         setupActions();

         // The limit is kept as text with "100" as the default. The MAXRESULT document property is
         // written only when the field fires an action, not here.
         String resultLimit = MainController.getInstance().nodePreferences.get("maxresult", "100");
         sqlPanel.resultLimitField.setText(resultLimit);


         // Boolean.parseBoolean ignores case, so a stored "TRUE" selects grid mode. GridListener
         // is already attached, so a change of state here runs updateResultAsGrid, which also
         // writes RESULTASGRID and the preference.
         String resultInGrid = MainController.getInstance().nodePreferences.get("RESULTASGRID", "FALSE");
         sqlPanel.resultsInGridItem.setSelected(Boolean.parseBoolean(resultInGrid));

         // Written again directly, because GridListener runs only when the selection actually
         // changes.
         document.putProperty("RESULTASGRID", new Boolean(resultInGrid));

         // Makes sure one result mode is selected: when neither item is selected, text mode is
         // chosen.
         if(!sqlPanel.resultsInTextItem.isSelected() && !sqlPanel.resultsInGridItem.isSelected()){
            sqlPanel.resultsInTextItem.setSelected(true);
         }

         sqlPanel.ignoreText(this.namespace);
         document.putProperty("CURRENTNAMESPACE",this.namespace);

         // blocked fetch option
         if(!sqlPanel.resultsInTextItem.isSelected()){
            sqlPanel.blockedFetchItem.setEnabled(true);
            sqlPanel.blockedFetchItem.setSelected(true);
         }
         else{
            sqlPanel.blockedFetchItem.setEnabled(false);
            sqlPanel.blockedFetchItem.setSelected(false);
         }
         document.putProperty("USEBLOCKEDFETCH",sqlPanel.blockedFetchItem.isSelected());

         // Restores the split-pane divider from preferences; setSelected stores it again.
         new SplitPaneStateHandler().restore(sqlPanel.splitPane,MainController.getInstance().nodePreferences);

      }

      return sqlPanel;
   }

   /**
    * Each action gets this controller. Every key binding needs two entries: the input map maps a
    * keystroke to the action's command key, and the action map maps that key to the action. If
    * either entry is missing, the keystroke does nothing.
    */
   private void setupActions(){
      SqlEditorPanel panel = this.sqlPanel;
      panel.newButton.setAction(new NewQueryAnalyzerAction(this));
      panel.openButton.setAction( new OpenAction(this));
      panel.saveButton.setAction( new SaveAction(this));
      panel.closeButton.setAction( new SaveAsAction(this));
      panel.beginButton.setAction(new ExecuteToTableAction(this));
      panel.cancelButton.setAction(new StopAction(this));
      panel.commitButton.setAction(new CommitAction(this));
      panel.rollbackButton.setAction(new RollbackAction(this));

      // toggle action, registered on the main window, the panel and the editor
      JFrame frame = MainController.getInstance().mainWindow;
      // The metadata toggle is one shared action from SqlEditorKit, and this binding goes on the
      // main window's root pane, so each analyser that builds a panel registers it there again
      // under the same key.
      frame.getRootPane().getActionMap().put(SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY),
                                             SqlEditorKit.toggleMetadataAction);
      frame.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
           .put((KeyStroke)SqlEditorKit.toggleMetadataAction.getValue(Action.ACCELERATOR_KEY),
                SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY));

      this.sqlPanel.getActionMap().put(SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY),
                                        SqlEditorKit.toggleMetadataAction);
      this.sqlPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                   .put((KeyStroke)SqlEditorKit.toggleMetadataAction.getValue(Action.ACCELERATOR_KEY),
                        SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY));

      this.sqlPanel.sqlEditor.getActionMap().put(SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY),
                                        SqlEditorKit.toggleMetadataAction);
      this.sqlPanel.sqlEditor.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                   .put((KeyStroke)SqlEditorKit.toggleMetadataAction.getValue(Action.ACCELERATOR_KEY),
                        SqlEditorKit.toggleMetadataAction.getValue(Action.ACTION_COMMAND_KEY));

      // execute action
      Action executeAction = new ExecuteAction(this);
      // The execute action is bound with WHEN_IN_FOCUSED_WINDOW on both the editor panel and the
      // editor, so its accelerator works anywhere in the window.
      panel.runButton.setAction(executeAction);
      panel.editorPanel.getActionMap().put(executeAction.getValue(Action.ACTION_COMMAND_KEY),
                                             executeAction);
      panel.editorPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
           .put((KeyStroke)executeAction.getValue(Action.ACCELERATOR_KEY),
                executeAction.getValue(Action.ACTION_COMMAND_KEY));
      // also bind Ctrl+Enter
      panel.editorPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                       .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,InputEvent.CTRL_DOWN_MASK),
                            executeAction.getValue(Action.ACTION_COMMAND_KEY));

      panel.sqlEditor.getActionMap().put(executeAction.getValue(Action.ACTION_COMMAND_KEY),
                                           executeAction);
      panel.sqlEditor.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
           .put((KeyStroke)executeAction.getValue(Action.ACCELERATOR_KEY),
                executeAction.getValue(Action.ACTION_COMMAND_KEY));
      // also bind Ctrl+Enter
      panel.sqlEditor.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                     .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,InputEvent.CTRL_DOWN_MASK),
                          executeAction.getValue(Action.ACTION_COMMAND_KEY));

      // execute all action
      Action executeAllAction = new ExecuteAllAction(this);
      panel.explainButton.setAction(executeAllAction);
      panel.editorPanel.getActionMap().put(executeAllAction.getValue(Action.ACTION_COMMAND_KEY),
                                           executeAllAction);
      panel.editorPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
           .put((KeyStroke)executeAllAction.getValue(Action.ACCELERATOR_KEY),
                executeAllAction.getValue(Action.ACTION_COMMAND_KEY));
      // keep Ctrl+Enter on the execute action
      panel.editorPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                       .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,InputEvent.CTRL_DOWN_MASK),
                            executeAction.getValue(Action.ACTION_COMMAND_KEY));

      panel.sqlEditor.getActionMap().put(executeAllAction.getValue(Action.ACTION_COMMAND_KEY),
                                          executeAllAction);
      panel.sqlEditor.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
           .put((KeyStroke)executeAllAction.getValue(Action.ACCELERATOR_KEY),
                executeAllAction.getValue(Action.ACTION_COMMAND_KEY));
      // The editor's keymap takes Ctrl+Enter (split line) before any window binding, so the
      // editor itself binds Ctrl+Enter to the execute action too.
      panel.sqlEditor.getInputMap(JComponent.WHEN_FOCUSED)
                     .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,InputEvent.CTRL_DOWN_MASK),
                          executeAction.getValue(Action.ACTION_COMMAND_KEY));
      // Swing checks the focused component's WHEN_FOCUSED map before any ancestor or window map,
      // so these entries win while the editor has focus.
      panel.sqlEditor.getActionMap().put(executeAllAction.getValue(Action.ACTION_COMMAND_KEY),
                                          executeAllAction);
      panel.sqlEditor.getInputMap(JComponent.WHEN_FOCUSED)
           .put((KeyStroke)executeAllAction.getValue(Action.ACCELERATOR_KEY),
                executeAllAction.getValue(Action.ACTION_COMMAND_KEY));
      panel.sqlEditor.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
           .put((KeyStroke)executeAllAction.getValue(Action.ACCELERATOR_KEY),
                executeAllAction.getValue(Action.ACTION_COMMAND_KEY));

      // execute next action
      Action executeNextAction = new ExecuteNextAction(this);
      // Execute-next is bound on the editor, the editor panel and the panel itself, all with
      // WHEN_IN_FOCUSED_WINDOW.
      panel.runScriptButton.setAction(executeNextAction);
      panel.sqlEditor.getActionMap().put(executeNextAction.getValue(Action.ACTION_COMMAND_KEY),
                                          executeNextAction);
      panel.sqlEditor.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
           .put((KeyStroke)executeNextAction.getValue(Action.ACCELERATOR_KEY),
                executeNextAction.getValue(Action.ACTION_COMMAND_KEY));
      panel.editorPanel.getActionMap().put(executeNextAction.getValue(Action.ACTION_COMMAND_KEY),
                                            executeNextAction);
      panel.editorPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
           .put((KeyStroke)executeNextAction.getValue(Action.ACCELERATOR_KEY),
                executeNextAction.getValue(Action.ACTION_COMMAND_KEY));
      panel.getActionMap().put(executeNextAction.getValue(Action.ACTION_COMMAND_KEY),
                                executeNextAction);
      panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
           .put((KeyStroke)executeNextAction.getValue(Action.ACCELERATOR_KEY),
                executeNextAction.getValue(Action.ACTION_COMMAND_KEY));
      // new query action
      Action newQueryAction = new NewQueryAnalyzerAction(this);
      // This keyboard binding uses a second NewQueryAnalyzerAction instance, separate from the one
      // on the new button.
      panel.editorPanel.getActionMap().put(newQueryAction.getValue(Action.ACTION_COMMAND_KEY),
                                           newQueryAction);
      panel.editorPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
           .put((KeyStroke)newQueryAction.getValue(Action.ACCELERATOR_KEY),
                newQueryAction.getValue(Action.ACTION_COMMAND_KEY));

      panel.sqlEditor.getActionMap().put(newQueryAction.getValue(Action.ACTION_COMMAND_KEY),
                                         newQueryAction);
      panel.sqlEditor.getInputMap(JComponent.WHEN_FOCUSED)
           .put((KeyStroke)newQueryAction.getValue(Action.ACCELERATOR_KEY),
                newQueryAction.getValue(Action.ACTION_COMMAND_KEY));
      panel.sqlEditor.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
           .put((KeyStroke)newQueryAction.getValue(Action.ACCELERATOR_KEY),
                newQueryAction.getValue(Action.ACTION_COMMAND_KEY));

      // setAction copies the action's name into the button text, so this loop has to run after all
      // the setAction calls; it clears the text and margins so toolbar buttons show only their
      // icons.
      int cnt = panel.toolBar.getComponentCount();

      for(int i=0;i<cnt;i++){
         Component component = panel.toolBar.getComponentAtIndex(i);

         if( component instanceof JButton ){
            JButton button = (JButton)component;
            button.setText(null);
            button.setMargin(new Insets(0,0,0,0));
         }
      }
   }


   /**
     Populates the schemas dropdown list and selects the last used schema.
   */
   private void populateSchemas(List schemas){
      sqlPanel.schemaField.removeAllItems();

      for(int i = 0; i < schemas.size(); i++)
      {
         sqlPanel.schemaField.addItem(schemas.get(i));
      }

      // This entry is always added last, so the item count below is at least one.
      sqlPanel.schemaField.addItem("[all schemas]");

      if(sqlPanel.schemaField.getItemCount() > 0)
      {
           // The first schema is only the default: a schema stored under "lastschema" by
           // SchemaListener takes its place, so reopening an analyser selects the schema last
           // chosen.
           String lastSchema = (String)sqlPanel.schemaField.getItemAt(0);
           lastSchema = MainController.getInstance().nodePreferences.get("lastschema",lastSchema);
           sqlPanel.schemaField.setSelectedItem(lastSchema);

           // fall back to the first entry if the stored schema is not in the list
           if(((String)sqlPanel.schemaField.getSelectedItem()) == null)
           {
              sqlPanel.schemaField.setSelectedIndex(0);
           }

           String selectedItem = (String)sqlPanel.schemaField.getSelectedItem();
           // The value may be "[all schemas]" as well as a real schema name.
           sqlPanel.sqlEditor.getDocument().putProperty("CURRENTSCHEMA",selectedItem);

           // Loads the schema tree for this connection and namespace; schemaLoader has to exist
           // already, which getNodeView ensures.
           schemaLoader.load(connection,namespace);
      }
   }

   private void bindListeners() {
      sqlPanel.namespaceField.addItemListener(isolationListener);
      sqlPanel.resultTabs.addChangeListener(tabListener);
      sqlPanel.showExecPlanItem.addItemListener(modeListener);
      // Set before the listener is attached, so this does not call setAutoCommit; JDBC connections
      // start in auto-commit mode, which matches this checkbox.
      sqlPanel.autoCommitItem.setSelected(true);
      sqlPanel.autoCommitItem.addActionListener(autoCommitListener);
      sqlPanel.resultsInGridItem.addItemListener(gridListener);
      sqlPanel.blockedFetchItem.addActionListener(blockedFetchListener);
      sqlPanel.resultsInNewTabItem.addActionListener(newTabListener);
      sqlPanel.resultLimitField.addActionListener(maxResultListener);
      sqlPanel.schemaField.setRenderer(new SchemaCellRenderer());
      sqlPanel.schemaField.addActionListener(schemaListener);
   }


   /**
    * Copies the menu item's state into USEBLOCKEDFETCH as a Boolean.
    */
   private void updateBlockedFetch(){
      Boolean block = sqlPanel.blockedFetchItem.isSelected() ? Boolean.TRUE : Boolean.FALSE;
      sqlPanel.sqlEditor.getDocument().putProperty("USEBLOCKEDFETCH",block);
   }

   /**
    * Copies the menu item's state into RESULTINNEWTAB as a Boolean.
    */
   private void updateResultInNewTab(){
      Boolean result = sqlPanel.resultsInNewTabItem.isSelected() ? Boolean.TRUE : Boolean.FALSE;
      sqlPanel.sqlEditor.getDocument().putProperty("RESULTINNEWTAB",result);
   }

   /**
    * Writes RESULTASGRID, rebuilds the result view and stores the choice as "true" or "false" for
    * the next session. Switching to text turns blocked fetch off and disables it. Switching to
    * grid only enables it and leaves it unselected.
    */
   private void updateResultAsGrid(){
      Boolean grid = sqlPanel.resultsInGridItem.isSelected() ? Boolean.TRUE : Boolean.FALSE;
      sqlPanel.sqlEditor.getDocument().putProperty("RESULTASGRID",grid);
      sqlPanel.removeResultView(grid.booleanValue());
      MainController.getInstance().nodePreferences.put("RESULTASGRID",grid.toString());

      if(!grid.booleanValue()){
         sqlPanel.blockedFetchItem.setSelected(false);
         sqlPanel.blockedFetchItem.setEnabled(false);
      }
      else{
         sqlPanel.blockedFetchItem.setEnabled(true);
      }
   }

   /**
    * The commit and rollback actions are enabled only when auto-commit is off. They are updated
    * only after setAutoCommit succeeds, so on a failure they keep their previous state.
    */
   private void updateAutoCommit(){
         boolean commitMode = sqlPanel.autoCommitItem.isSelected();

         try {
            connection.setAutoCommit(commitMode);
            sqlPanel.commitButton.getAction().setEnabled(!commitMode);
            sqlPanel.rollbackButton.getAction().setEnabled(!commitMode);
         } catch (SQLException se) {
            ErrorHandler.showException(se);
         }
   }

   /**
    * Stores the text exactly as typed, both as the preference and as the MAXRESULT document
    * property.
    */
   private void updateMaxResult(){
      String resultLimit = sqlPanel.resultLimitField.getText();
      MainController.getInstance().nodePreferences.put("maxresult", resultLimit);
      sqlPanel.sqlEditor.getDocument().putProperty("MAXRESULT",resultLimit);
   }


   /**
    * Maps the selected name to the matching java.sql.Connection constant. Any other name throws
    * IllegalArgumentException, which the SQLException handler does not catch, so it goes back to
    * the item listener.
    */
   private void applyIsolation(ItemEvent event){
      try {
            String isolationLevel = (String)event.getItem();
            if (isolationLevel.equals("TRANSACTION_READ_UNCOMMITTED")) {
               connection.setTransactionIsolation(java.sql.Connection.TRANSACTION_READ_UNCOMMITTED);
            }
            else if (isolationLevel.equals("TRANSACTION_READ_COMMITTED")) {
               connection.setTransactionIsolation(java.sql.Connection.TRANSACTION_READ_COMMITTED);
            }
            else if (isolationLevel.equals("TRANSACTION_REPEATABLE_READ")) {
               connection.setTransactionIsolation(java.sql.Connection.TRANSACTION_REPEATABLE_READ);
            }
            else if (isolationLevel.equals("TRANSACTION_SERIALIZABLE")) {
               connection.setTransactionIsolation(java.sql.Connection.TRANSACTION_SERIALIZABLE);
            }
            else {
               throw new IllegalArgumentException("Value " + isolationLevel +
                                                  " not supported");
            }
         } catch (SQLException e) {
            ErrorHandler.showException(e);
         }
      }

 /**
  * Shows or hides the plan tab first and creates the loader on the first call, so the loader
  * exists even when the cancelled flag stops this run before any plan is requested.
  */
 private void showExecutionPlan(boolean activateExecPlanTab){
      sqlPanel.setExecutionPlanVisible(activateExecPlanTab);

      if(null == this.planner) {
         this.planner = new ExecPlanLoader(server2,
                                    namespace,
                                    this.sqlPanel.executionPlanPanel,
                                    this.connection);
      }

      if(this.cancelled){
         return;
      }

      // The plan is loaded for the same text that executeStatement would run: the selection, or
      // the GO-delimited block around the caret.
      String sql = getCurrentStatement();
      this.planner.loadPlan(server2, namespace, sql);
   }

   @Override
   public void setSelected(boolean b) throws PropertyVetoException {
      try{
         int retCode = connectionState.saveIfModified();
         if (retCode==3) throw new PropertyVetoException("cancel",new PropertyChangeEvent(SqlAnalyser.this,"","",""));
         else{
            connection.close();
            new SplitPaneStateHandler().store(this.sqlPanel.splitPane,MainController.getInstance().nodePreferences);
         }
      }
      catch(SQLException e){
         ErrorHandler.showException(e);
      }

   }

   @Override
   public void addChangeListener(ChangeListener listener){
      // The null check is needed because refresh sets the list to null.
      if (this.changeListeners!=null) changeListeners.add(listener);
   }

   @Override
   public void removeChangeListener(ChangeListener listener){
      if (this.changeListeners!=null) changeListeners.remove(listener);
   }

   /**
    * Tears the view down once: a second call returns at the null check. Each listener is removed
    * from its widget before clearOuter, so no event can reach a listener whose link to this
    * analyser is already null. Disposing the helpers and nulling the fields lets the panel, the
    * connection object and the loaders be released.
    */
   public void refresh(){
      if (sqlPanel==null) return;
      sqlPanel.newButton.setAction(null);
      sqlPanel.openButton.setAction(null);
      sqlPanel.saveButton.setAction(null);
      sqlPanel.closeButton.setAction(null);
      sqlPanel.beginButton.setAction(null);
      sqlPanel.cancelButton.setAction(null);
      sqlPanel.commitButton.setAction(null);
      sqlPanel.rollbackButton.setAction(null);
      sqlPanel.runScriptButton.setAction(null);
      sqlPanel.runButton.setAction(null);

      sqlPanel.schemaField.removeActionListener(schemaListener);
      schemaListener.clearOuter();
      schemaListener = null;

      sqlPanel.namespaceField.removeItemListener(isolationListener);
      isolationListener.clearOuter();
      isolationListener = null;

      sqlPanel.resultTabs.removeChangeListener(tabListener);
      tabListener.clearOuter();
      tabListener = null;

      sqlPanel.resultLimitField.removeActionListener(maxResultListener);
      maxResultListener.clearOuter();
      maxResultListener = null;

      sqlPanel.showExecPlanItem.removeItemListener(modeListener);
      modeListener.clearOuter();
      modeListener = null;

      sqlPanel.autoCommitItem.removeActionListener(autoCommitListener);
      autoCommitListener.clearOuter();
      autoCommitListener = null;

      sqlPanel.resultsInGridItem.removeItemListener(gridListener);
      gridListener.clearOuter();
      gridListener = null;

      sqlPanel.blockedFetchItem.removeActionListener(blockedFetchListener);
      blockedFetchListener.clearOuter();
      blockedFetchListener = null;

      sqlPanel.resultsInNewTabItem.removeActionListener(newTabListener);
      newTabListener.clearOuter();
      newTabListener = null;

      sqlPanel.dispose();

      changeListeners.clear();
      changeListeners = null;
      sqlPanel = null;
      queryTask = null;
      node = null;
      connection = null;
      server2 = null;
      planner = null;

      if (this.completionHelper!=null) {
         this.completionHelper.dispose();
         this.completionHelper = null;
      }

      if (this.schemaLoader!=null) {
         this.schemaLoader.dispose();
         this.schemaLoader = null;
      }

      this.connectionState = null;
   }

   @Override
   public String toString(){
      return "Sql-Analyser";
   }

   /**
    * Replaces all editor text; the panel must already be built.
    */
   public void setSql(String sql){
      sqlPanel.sqlEditor.setText(sql);
   }

   /**
    * Runs the current statement on the shared executor instead of the Swing event thread. Each
    * call replaces queryTask, so only the latest run can be cancelled. An empty or null statement
    * starts nothing.
    */
   public void executeStatement(){

      try{
         this.cancelled = false;
         String query = getCurrentStatement();
         if((query != null) && (query.length() > 0)) {
            ExecutorService exec = MainController.getInstance().getExecutor();
            this.queryTask = new QueryScriptRunner(this.sqlPanel,this.connection,query);
            exec.execute(this.queryTask);
         }
      }
      catch(Exception e){
         ErrorHandler.showException(e);
      }
   }

   /**
    * A non-empty selection is returned as it is. Otherwise the text is split at "GO " markers,
    * found without regard to case because the search runs on an upper-cased copy, and the trimmed
    * block that holds the caret is returned.
    */
   private String getCurrentStatement(){
      SqlEditorPanel panel = this.sqlPanel;
      String query = panel.sqlEditor.getSelectedText();

      if((query == null) || (query.length() == 0)) {
         query = panel.sqlEditor.getText();

         int start = 0;
         int end = query.length();
         int pos = panel.sqlEditor.getCaretPosition();
         pos = (pos<0 ? 0 : pos);

         String upperCaseQuery = query.toUpperCase();
         // For example, in "SELECT 1 GO SELECT 2" with the caret at 15, the marker before the
         // caret is at 9 and none follows, so start is 9 and end is 20, and the result is "SELECT
         // 2". With the caret at 3 there is no marker before it, the marker after it is at 9, and
         // the result is "SELECT 1".
         int startOffset = upperCaseQuery.lastIndexOf("GO ",pos-1);
         start = (startOffset>0 ? startOffset : start);
         int endOffset = upperCaseQuery.indexOf("GO ",pos);
         end = (endOffset>0 ? endOffset : end);
         // When a marker was found before the caret, its three characters are skipped so that "GO
         // " is not part of the result.
         query = (start != 0 ? query.substring(start+"GO ".length(),end) : query.substring(start,end)).trim();
      }

      return query;
   }

   /**
    * Copies the result of the current statement, or the whole editor text if that is empty, into a
    * table the user names. A cancelled or empty name stops without copying.
    */
   public void queryToTable() {
      try
        {
          SqlEditorPanel panel = this.sqlPanel;
          panel.setResultText("");

          String query = getCurrentStatement();
          if(query == null || query.length() == 0){
            query = panel.sqlEditor.getText();
          }

          // The statement is added to a QueryRunner only to get its log. Each log record is a
          // list, and the element at index 2 gives the statement kind that is checked below.
          QueryRunner runner = new QueryRunner(this.connection,null,null,false,false,100,false);
          runner.addStatement(query);

          List res = runner.getLog();
          if(res == null || res.size() == 0){
             JOptionPane.showMessageDialog(this.sqlPanel,"No DML SQL found, please select!");
             return;
          }

          String tableName = JOptionPane.showInputDialog(this.sqlPanel,
                                                         "Please enter table name (including Schema)",
                                                         "Query to table",
                                                         JOptionPane.QUESTION_MESSAGE);
          if((tableName == null) || tableName.equals(""))
          {
            return;
          }
          else
          {
            StringBuilder sb = new StringBuilder();

            // The copy runs once for each log record tagged "DML", each time with the whole query
            // text, and the server message from each copy is added to the result text.
            for(int i = 0; i < res.size(); i++)
            {
                List rec = (List)res.get(i);

                if(rec.get(2).equals("DML"))
                {
                  String serverMsg = CacheGateway.getInstance().copyTableData(server2,namespace,tableName,query);
                  sb.append("<Query to table executed> Server Message:").append(serverMsg);
                }
            }

            panel.setResultText(sb.toString());
          }
        }
        catch (Exception e)
        {
          ErrorHandler.showException(e);
        }
   }

   public void openResultWindow(){
      // Hands the panel to SqlTableDescriber and calls describeTable(true).
      new SqlTableDescriber(sqlPanel).describeTable(true);
   }

   /**
    * Opens a new connection with the same server and namespace, then opens a second analyser that
    * reuses this editor's caches. setPreviousDocument has to come before the new analyser builds
    * its panel, because getNodeView reads it only on that first build.
    */
   public void cloneSession(){
      try {
         CacheConnection con = CacheGateway.getInstance().openCacheConnection(server2,(CacheConnection)null,namespace);

         SqlAnalyser newSqlAnalyser = new SqlAnalyser(con,server2,namespace);
         newSqlAnalyser.setPreviousDocument(this.sqlPanel.sqlEditor.getDocument());
         MainController.getInstance().openEditor(newSqlAnalyser);
      }
      catch(Exception e){
         ErrorHandler.showException(e);
      }
   }

   private void setPreviousDocument(Document previousDocument){
      this.previousDocument = previousDocument;
   }

   /**
    * Splits the whole editor text into statements and runs them one after another on the calling
    * thread, using a new executor for each statement. The selection, the caret and queryTask play
    * no part here.
    */
   public void executeAllStatements() {
      StatementList statementList = new StatementList(false);
      statementList.parse(sqlPanel.sqlEditor.getText());
      List statements = statementList.getStatements();

      for(int i=0; i<statements.size(); i++){
         ParsedStatement parsedStatement = (ParsedStatement)statements.get(i);
         StatementExecutor executor = new StatementExecutor();
         int type = 1;

         executor.execute(parsedStatement.text, type);
      }
   }

   public void refreshTables()
   {
     // The selected schema and the identifier or selection at the caret together choose which node
     // of the schema tree to select.
     String schemaSeleted = (String)sqlPanel.schemaField.getSelectedItem();
     String label         = org.netbeans.editor.Utilities.getSelectionOrIdentifier(sqlPanel.sqlEditor);
     this.schemaLoader.selectNode(schemaSeleted,label);

   }

   /**
    * Does nothing when no task has been submitted or the last one has already been cancelled.
    */
   public void cancelExecution(){
      if(this.queryTask != null){
         this.queryTask.cancel();
         this.queryTask = null;
      }
   }

   /**
    * A failure goes to the result text area, not to an error dialog.
    */
   public void commit() {
       try
       {
         connection.commit();
       }
       catch (SQLException ex)
       {
         sqlPanel.setResultText(ex.getMessage());
       }
   }

   /**
    * As with commit, a failure message goes to the result text area.
    */
   public void rollback() {
       try
       {
         connection.rollback();
       }
       catch (SQLException ex)
       {
         sqlPanel.setResultText(ex.getMessage());
       }
   }

   /**
    * Switches between result tabs 0 and 2. When any other tab is selected, the selection stays as
    * it is.
    */
   public void toggleResultTab() {
      if(sqlPanel.getSelectedIndex() == 0){
         sqlPanel.setSelectedIndex(2);
      }
      else if(sqlPanel.getSelectedIndex() == 2){
         sqlPanel.setSelectedIndex(0);
      }
   }

   public SqlEditorPanel getSqlPanel() {
      return sqlPanel;
   }

   /**
    * Runs the editor's save-as and then rebuilds the status text, because the document's file, and
    * so the file name shown, may have changed. Listeners are notified last, so they read the new
    * status.
    */
   public void reconnect() {
      this.connectionState.saveAs();
      buildStatusText();
      notifyChangeListeners();
   }

   /**
    * Same sequence as reconnect, but with a plain save.
    */
   public void refreshSchema() {
      this.connectionState.save();
      buildStatusText();
      notifyChangeListeners();
   }

   /**
    * Same sequence as reconnect, but it opens a file into the editor.
    */
   public void refreshMetadata() {
      this.connectionState.openFile();
      buildStatusText();
      notifyChangeListeners();
   }

   /**
    * Each listener gets a new ChangeEvent whose source is this analyser, in the order the
    * listeners were added.
    */
   private void notifyChangeListeners(){
      for (int i=0;i<this.changeListeners.size();i++){
         ChangeListener listener = (ChangeListener)changeListeners.get(i);
         listener.stateChanged(new ChangeEvent(this));
      }
   }

   /**
    * If selecting the current statement fails, the error is shown and execution still runs with
    * whatever selection exists.
    */
   public void refreshAndExecute(){
      try{
         this.sqlPanel.selectCurrentStatement();
      }
      catch (Exception e){
         ErrorHandler.showException(e);
      }

      executeStatement();
   }

   public void selectAllAndExecute(){
      // With everything selected, getCurrentStatement returns the whole text, so all of it runs as
      // one statement.
      this.sqlPanel.sqlEditor.selectAll();
      executeStatement();
   }


   /**
    * Fires whenever the schema combo fires an action. It writes CURRENTSCHEMA and the "lastschema"
    * preference that populateSchemas reads in the next session.
    */
   private final class SchemaListener implements ActionListener {
   /**
    * Link back to the analyser that refresh clears, so the removed listener no longer holds the
    * view.
    */
   private SqlAnalyser outer = SqlAnalyser.this;
   public void actionPerformed(ActionEvent ev) {

       String selectValue = (String)outer.sqlPanel.schemaField.getSelectedItem();
       outer.sqlPanel.sqlEditor.getDocument().putProperty("CURRENTSCHEMA",selectValue);
       MainController.getInstance().nodePreferences.put("lastschema",selectValue);
      }

  void clearOuter(){
     this.outer = null;
  }

}

   /**
    * An item change fires once for the item that is deselected and once for the one that is
    * selected; only the selected event is acted on, so the isolation level is set once for each
    * choice.
    */
   private final class IsolationListener implements ItemListener {

      private SqlAnalyser outer = SqlAnalyser.this;

      public void itemStateChanged(ItemEvent event) {
         if(event.getStateChange() == ItemEvent.SELECTED){
            outer.applyIsolation(event);
         }
      }

      void clearOuter(){
         this.outer = null;
      }

   }

   /**
    * Loads a plan only when the execution-plan tab becomes the selected tab, and loads it again
    * each time that tab is selected.
    */
   private final class TabListener implements ChangeListener {

      private SqlAnalyser outer = SqlAnalyser.this;
      public void stateChanged(ChangeEvent e) {

         if(null != outer.sqlPanel.executionPlanPanel){
            if(outer.sqlPanel.resultTabs.getSelectedComponent() == outer.sqlPanel.executionPlanPanel){
               outer.showExecutionPlan(true);
            }
         }

      }

      void clearOuter(){
         this.outer = null;
      }

   }

   /**
    * A text field fires its action when Enter is pressed, so the limit is stored only then, not on
    * every keystroke.
    */
   private final class MaxResultListener implements ActionListener {

      private SqlAnalyser outer = SqlAnalyser.this;
      public void actionPerformed(ActionEvent e) {
          outer.updateMaxResult();
      }

      public void clearOuter(){
       this.outer = null;
      }

   }

   /**
    * Only shows or hides the plan tab; the plan itself is loaded by TabListener when that tab is
    * selected.
    */
   private final class ModeListener implements ItemListener {
      private SqlAnalyser outer = SqlAnalyser.this;
      public void itemStateChanged(ItemEvent event) {
         outer.sqlPanel.setExecutionPlanVisible(event.getStateChange() == ItemEvent.SELECTED);
       }

       public void clearOuter(){
         this.outer = null;
       }
   }

   /**
    * Reads the checkbox state inside updateAutoCommit, so the event itself is not inspected.
    */
   private final class AutoCommitListener implements ActionListener {
      private SqlAnalyser outer = SqlAnalyser.this;
      public void actionPerformed(ActionEvent ev) {
            outer.updateAutoCommit();
      }

      public void clearOuter(){
         this.outer = null;
      }

   }

   /**
    * Runs for both selection and deselection; updateResultAsGrid reads the item's current state,
    * so both cases are handled correctly.
    */
   private final class GridListener implements ItemListener {
      private SqlAnalyser outer = SqlAnalyser.this;
      public void itemStateChanged(ItemEvent event) {
         outer.updateResultAsGrid();
       }

       public void clearOuter(){
         this.outer = null;
       }
   }

   /**
    * Fires only on a user action, because setSelected calls made elsewhere do not fire action
    * events.
    */
   private final class BlockedFetchListener implements ActionListener {
      private SqlAnalyser outer = SqlAnalyser.this;
      public void actionPerformed(ActionEvent e) {
      outer.updateBlockedFetch();
   }

      public void clearOuter(){
         this.outer = null;
      }

   }

   /**
    * Copies the new-tab choice into the document each time the menu item fires.
    */
   private final class NewTabListener implements ActionListener {
      private SqlAnalyser outer = SqlAnalyser.this;
      public void actionPerformed(ActionEvent e) {
         outer.updateResultInNewTab();
      }

      public void clearOuter(){
         this.outer = null;
      }
   }
}
