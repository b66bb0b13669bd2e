/*
 * Opens the info dialog and places it centred over the main window before showing it.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import de.melbedor.cachemonitor.gui.Infodialog;
import de.melbedor.cachemonitor.gui.MainController;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class AboutAction extends AbstractAction {
	public AboutAction() {
		putValue(AbstractAction.NAME, "About");
	}
	public void actionPerformed(ActionEvent e) {
		Infodialog dialog = new Infodialog(MainController.getInstance().mainWindow);
		// The dialog's preferred size is used for centring. Example: a 800x600 main window at
		// (100,50) and a 400x300 dialog give (800-400)/2+100 = 300 and (600-300)/2+50 = 200.
		Dimension size= dialog.getPreferredSize();
		Dimension mainDim = MainController.getInstance().mainWindow.getSize();
		Point mainPos = MainController.getInstance().mainWindow.getLocation();
		// center the dialog over the main window
		dialog.setLocation( (mainDim.width-size.width)/2 + mainPos.x,
							(mainDim.height-size.height)/2 + mainPos.y);
		dialog.setVisible(true);
	}
}
