/*
 * Shows the details of one database table inside the split pane it inherits. A titled panel holds
 * a tab set: a data tab plus result panes for column info, row count, keys, indexes, triggers,
 * privileges and constraints. The titled panel fills the bottom of the split, and setDetailVisible
 * adds or removes the top panel. refreshAll strips listeners and refreshes the data and top
 * panels. dispose tears everything down and nulls the references, so the panel cannot be reused.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.gui.controls.ResultTablePane;
import de.melbedor.cachemonitor.gui.tables.TableFilterPanel;

import java.beans.PropertyChangeListener;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.JXTitledPanel;

public final class TableDetailPanel extends BasePanel
{
   public ResultTablePane cacheColumnInfo = new ResultTablePane();
   public ResultTablePane jdbcColumnInfo = new ResultTablePane();
   public TableFilterPanel dataTable = new TableFilterPanel();
   /**
    * Not created here; the constructor points it at dataTable's result table, which may be null,
    * hence the null checks.
    */
   public ResultTablePane rowDetail;
   public ResultTablePane rowCount = new ResultTablePane();
   public ResultTablePane primaryKey = new ResultTablePane();
   public ResultTablePane jdbcIndexes = new ResultTablePane();
   public ResultTablePane cacheIndexes = new ResultTablePane();
   public ResultTablePane triggers = new ResultTablePane();
   public ResultTablePane privileges = new ResultTablePane();
   public ResultTablePane constraints = new ResultTablePane();
   public JXTitledPanel titledPanel = new JXTitledPanel();
   public JTabbedPane tabs = new JTabbedPane();





   /**
    * @param b
    */
   public void setDetailVisible( boolean b )
   {
      // true removes topPanel and false puts it back; a call that would not change the top
      // component returns early, for example setDetailVisible(true) when the top is already null.
      if ((splitPane.getTopComponent() == null && b) ||
            (splitPane.getTopComponent() != null && !b))
      {
         return;
      }

      if (b)
      {
         splitPane.setTopComponent(null);
      }
      else
      {
         splitPane.setTopComponent(topPanel);
      }
   }





   public void refreshAll()
   {
      cacheColumnInfo.removeListeners();
      jdbcColumnInfo.removeListeners();
      // The data tab is refreshed instead of being stripped of listeners.
      dataTable.refresh();
      if (rowDetail != null)
      {
         rowDetail.removeListeners();
      }
      rowCount.removeListeners();
      primaryKey.removeListeners();
      jdbcIndexes.removeListeners();
      triggers.removeListeners();
      privileges.removeListeners();
      constraints.removeListeners();

      topPanel.refresh();
   }





   /**
    * Panes are disposed, tab listeners removed, and then the references nulled; afterwards
    * setDetailVisible and refreshAll would throw NullPointerException, so the panel must not be
    * used again.
    */
   public void dispose()
   {
      cacheColumnInfo.dispose();
      jdbcColumnInfo.dispose();
      if (rowDetail != null)
      {
         rowDetail.dispose();
      }
      rowCount.dispose();
      primaryKey.dispose();
      jdbcIndexes.dispose();
      triggers.dispose();
      privileges.dispose();
      constraints.dispose();
      titledPanel = null;

      // The getters return arrays, so removing listeners while walking those arrays does not
      // disturb the loop.
      PropertyChangeListener[] p = tabs.getPropertyChangeListeners();
      for (int i = 0; i < p.length; i++)
      {
         tabs.removePropertyChangeListener(p[i]);
      }

      ChangeListener[] cl = tabs.getChangeListeners();
      for (int i = 0; i < cl.length; i++)
      {
         tabs.removeChangeListener(cl[i]);
      }

      tabs.removeAll();
      tabs = null;

      cacheColumnInfo = null;
      jdbcColumnInfo = null;
      // The result table link is cut before dataTable itself, while dataTable can still be
      // reached.
      dataTable.resultTable = null;
      dataTable = null;
      rowDetail = null;
      rowCount = null;
      primaryKey = null;
      jdbcIndexes = null;
      triggers = null;
      privileges = null;
      constraints = null;
      topPanel = null;

      // The split pane's children are cleared before the split pane reference is dropped.
      splitPane.setTopComponent(null);
      splitPane.setBottomComponent(null);
      splitPane = null;
   }











   public TableDetailPanel()
   {
      initTable();
      // The tables are those of the tree node's namespace, so there is no namespace chooser.
      setupPlainView();

      titledPanel.setTitle("<no table selected>");

      // rowDetail aliases the data tab's result table, so refreshAll and dispose also act on it.
      rowDetail = dataTable.resultTable;

      // The tab order fixes the indexes: Data is tab 0 and Constraints is the last.
      tabs.addTab("Data", dataTable);

      tabs.addTab("Caché Column Info", cacheColumnInfo);
      tabs.addTab("JDBC Column Info", jdbcColumnInfo);
      tabs.addTab("Row Count", rowCount);

      tabs.addTab("Primary Key", primaryKey);
      tabs.addTab("JDBC Indexes", jdbcIndexes);
      tabs.addTab("Caché Indexes", cacheIndexes);

      tabs.addTab("Triggers", triggers);
      tabs.addTab("Table Privileges", privileges);
      tabs.addTab("Constraints", constraints);

      titledPanel.setContentContainer(tabs);

      // Only the bottom of the split pane is set here; the top is handled by setDetailVisible.
      splitPane.setBottomComponent(titledPanel);
   }
}
