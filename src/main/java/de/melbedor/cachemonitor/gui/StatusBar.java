package de.melbedor.cachemonitor.gui;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;

/**
 * <p>
 * This class manages the view and the readonly informations.
 * </p>
 */
public final class StatusBar
{
   /**
    * API handle to the status label
    */
   JLabel statusLabel = null;
   /**
    * API handle to the message area
    */
   JTextPane messageArea = null;





   /**
    * Creates a new status bar and connects all controls that where needed to work
    * 
    * @param label
    * @param textPane
    */
   StatusBar( JLabel label, JTextPane textPane )
   {
      // Package-private; MainController builds it from the main window's status label and server
      // info pane.
      statusLabel = label;
      messageArea = textPane;
   }





   /**
    * Updates the label text
    * 
    * @param status String
    */
   public void setStatus( String status )
   {
      statusLabel.setText(status);
   }





   /**
    * Shows the given string on the clientArea
    * 
    * @param message String
    */
   public void showMessage( final String message )
   {
      // Also switches the info panel back to the server info text, so the message is visible.
      messageArea.setText(message);
      MainController.getInstance().showServerInfo();
   }





   /**
    * Shows a message dialog
    * 
    * @param caption
    * @param message
    */
   public void showError( String caption, String message )
   {
      // Uses PLAIN_MESSAGE, so no error icon is shown; only usable once
      // MainController.getInstance() is set.
      JOptionPane.showMessageDialog(MainController.getInstance().mainWindow, message, caption,
         JOptionPane.PLAIN_MESSAGE);
   }
}
