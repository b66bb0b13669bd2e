package de.melbedor.cachemonitor.gui.fwActions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Terminates the JVM with status 0. Nothing in this action closes editors first.
 */
public final class ExitAction extends AbstractAction {
	public ExitAction() {
		putValue(Action.NAME, "Exit");
	}

	public void actionPerformed(ActionEvent e) {
		System.exit(0);
	}
}
