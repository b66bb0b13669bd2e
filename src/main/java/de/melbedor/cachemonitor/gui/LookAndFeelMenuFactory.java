/*
 * Builds a "Look and Feel" menu with one radio item per installed look and feel and pre-selects
 * the item whose class name matches the given name. Choosing an item switches the UIManager look
 * and feel later on the event thread and repaints the main window's component tree.
 */
package de.melbedor.cachemonitor.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public final class LookAndFeelMenuFactory
{
   /**
    * @param lafName
    * @return JMenu
    */
   public JMenu createMenu( String lafName )
   {
      JMenu menu = new JMenu();
      // Putting every item in one ButtonGroup keeps at most one look and feel checked.
      ButtonGroup group = new ButtonGroup();

      UIManager.LookAndFeelInfo[] lfs = UIManager.getInstalledLookAndFeels();
      menu.setText("Look and Feel");

      for (int i = 0; i < lfs.length; i++)
      {
         // Create a menu item for this L&F
         JRadioButtonMenuItem radioButtonMenuItem = new JRadioButtonMenuItem(lfs[i].getName());

         // Matching uses the class name, not the display name; if lafName matches no installed
         // look and feel, no item starts selected.
         if (lfs[i].getClassName().equals(lafName))
         {
            radioButtonMenuItem.setSelected(true);
         }

         // The class name travels as the action command, so the listener reads it from the event
         // instead of from the loop.
         radioButtonMenuItem.setActionCommand(lfs[i].getClassName());
         radioButtonMenuItem.addActionListener(new ActionListener()
         {
            public void actionPerformed( ActionEvent e )
            {
               try
               {
                  final String lfName = e.getActionCommand();
                  // Defers the switch until the current menu event has finished.
                  SwingUtilities.invokeLater(new Runnable()
                  {
                     public void run()
                     {
                        try
                        {
                           UIManager.setLookAndFeel(lfName);
                           // Refreshes only the main window's component tree, and needs
                           // MainController's singleton to be set already.
                           SwingUtilities.updateComponentTreeUI(MainController.getInstance().mainWindow);
                        }
                        catch (Exception e)
                        {
                           e.printStackTrace();
                        }
                     }
                  });
               }
               catch (Exception ex)
               {
                  ex.printStackTrace();
               }
            }
         });
         group.add(radioButtonMenuItem);
         menu.add(radioButtonMenuItem);
      }
      return menu;
   }
}
