/*
 * Shows the tab context menu when a popup trigger happens over the tabbed pane.
 */
package de.melbedor.cachemonitor.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;

/**
 *  A listener for the tab popup menu.
 */
class TabPopupListener extends MouseAdapter
{
	private JTabbedPane tabbedPane;

	private JPopupMenu popupMenu;

	TabPopupListener(JTabbedPane tabbedPane, JPopupMenu popupMenu)
	{
		this.tabbedPane = tabbedPane;
		this.popupMenu = popupMenu;
	}

	/**
	 * Each of press, click and release is checked because platforms differ on which mouse event is
	 * the popup trigger.
	 */
	@Override
	public void mousePressed(MouseEvent ev)
	{
		showPopupIfTrigger(ev);
	}

	@Override
	public void mouseClicked(MouseEvent ev)
	{
		showPopupIfTrigger(ev);
	}

	@Override
	public void mouseReleased(MouseEvent ev)
	{
		showPopupIfTrigger(ev);
	}

	private void showPopupIfTrigger(MouseEvent ev)
	{
		if (ev.isPopupTrigger())
		{
			// Uses the selected tab, not the tab under the mouse pointer.
			int selIdx = tabbedPane.getSelectedIndex();

			// No menu while the first tab is selected; other tabs get it and the event is
			// consumed.
			if (selIdx != 0)
			{
				popupMenu.show(tabbedPane, ev.getX(), ev.getY());
				ev.consume();
			}
		}
	}
}
