package de.melbedor.cachemonitor.gui.fwActions;

import de.melbedor.cachemonitor.gui.MainController;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Closes the main window, whose shutdown saves the state and ends the JVM.
 */
public final class ExitAction extends AbstractAction {
	public ExitAction() {
		putValue(Action.NAME, "Exit");
	}

	public void actionPerformed(ActionEvent e) {
		MainController.getInstance().mainWindow.dispatchEvent(new WindowEvent(MainController.getInstance().mainWindow, WindowEvent.WINDOW_CLOSING));
	}
}
