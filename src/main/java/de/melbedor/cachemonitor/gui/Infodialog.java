/*
 * Shows an undecorated window, owned by the given frame, with the title icon and an HTML text
 * giving the version, contact lines and the running JDK and VM; a mouse press closes it. The main
 * method does something separate: it prints every system property as name=value.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JLabel;

/**
 * A plain AWT Window has no title bar or close button, so a click is the only way this code
 * dismisses it.
 */
public final class Infodialog extends Window
{
   /**
    * Creates the info dialog
    * 
    * @param frame owner frame
    */
   public Infodialog( Frame frame )
   {
      super(frame);

      // A failure while building only prints the stack trace, and the window then exists without
      // its label or mouse listener.
      try
      {
         buildLayout();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }





   private void buildLayout() throws Exception
   {
      // The size is a fixed 290 by 300 pixels and is not measured against the text.
      setSize(290, 300);

      JLabel myLabel = new JLabel(IconManager.titleIcon, JLabel.CENTER);
      // Setting both text positions to CENTER lays the HTML text over the middle of the icon.
      myLabel.setHorizontalTextPosition(JLabel.CENTER);
      myLabel.setVerticalTextPosition(JLabel.CENTER);

      StringBuilder builder = new StringBuilder();
      builder.append("<HTML><CENTER>").append("Version: " + MainController.VERSION).append("<BR><BR>");
      builder.append("eMail: contact@vendor.example").append("<BR>");
      builder.append("web: www.vendor.example").append("<BR><BR>");
      // The JDK and VM lines come from the system properties of the running JVM.
      builder.append("JDK: ").append(System.getProperty("java.version")).append("<BR>");
      builder.append("VM : ").append(System.getProperty("java.vm.name")).append("<BR><BR>");
      builder.append("Copyright (c) 2005 by John Sample").append("</CENTER></HTML>");

      myLabel.setText(builder.toString());

      add(myLabel, BorderLayout.CENTER);

      // A press on the window hides it and then disposes it, which frees its native resources.
      addMouseListener(new MouseAdapter()
      {
         public void mousePressed( MouseEvent e )
         {
            setVisible(false);
            dispose();
         }
      });
   }





   public static void main( String args[] )
   {
      // Lists each system property, including defaults, on standard output, independent of the
      // dialog.
      Properties properties = System.getProperties();

      Enumeration propertyNames = properties.propertyNames();

      while (propertyNames.hasMoreElements())
      {
         String name = (String) propertyNames.nextElement();
         String value = properties.getProperty(name);
         System.out.println(name +"=" + value);

      }
   }
}
