/*
 * Keyboard and menu command that closes the current query editor. It does no work itself and
 * leaves it to MainController to decide which editor is current.
 */
package de.melbedor.cachemonitor.gui.fwActions;

import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public final class CloseQueryAnalyzerAction extends AbstractAction {
	private static final Icon icon = new ImageIcon(IconManager.class.getResource("close.gif"));

	public CloseQueryAnalyzerAction() {
		putValue(AbstractAction.NAME, "Close Query Analyzer");
		// Ctrl+F4 triggers the action without the menu.
		putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke("ctrl F4"));
	}
	public void actionPerformed(ActionEvent e) {
		MainController.getInstance().closeCurrentEditor();
	}
}
