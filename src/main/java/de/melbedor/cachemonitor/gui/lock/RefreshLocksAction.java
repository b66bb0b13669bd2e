package de.melbedor.cachemonitor.gui.lock;

import de.melbedor.cachemonitor.gui.icons.IconManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public final class RefreshLocksAction extends AbstractAction {

	private static final Icon refreshIcon =
		new ImageIcon(IconManager.class.getResource("refresh.gif"));
	private LockTab tab;

	/**
	 * Popup entry that reloads the locks through LockTab.reload, so the panel stays in place. Its
	 * accelerator is F4.
	 */
	RefreshLocksAction(LockTab tab) {
		this.tab = tab;
		putValue(Action.NAME, "Refresh");
		putValue(Action.SMALL_ICON, refreshIcon);
		putValue(SMALL_ICON, refreshIcon);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("F4"));
	}

	public void actionPerformed(ActionEvent e) {
		tab.reload();
	}

}
