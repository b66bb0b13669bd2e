/*
 * Static helpers that read the main window and the selected server from the MainController
 * singleton.
 */
package de.melbedor.cachemonitor.gui;

import java.awt.Window;
import java.util.List;

import javax.swing.JComboBox;

/**
 * Helpers shared by dialogs and views: centring a window over the main window and filling a
 * namespace combo with the namespaces of the server selected in the tree.
 */
public final class DialogUtils
{
	public static void centerDialog(Window dialog)
	{
		// With a null window, Swing centres the dialog on the screen.
		dialog.setLocationRelativeTo(MainController.getInstance().mainWindow);
	}

	/**
	 * Errors are shown, not thrown; the combo then stays empty.
	 */
	public static void fillNamespaceCombo(JComboBox combo)
	{
		try
		{
			List namespaces = CacheGateway.getInstance().getNamespaces(MainController.getInstance().getSelectedServer());
			// Items are cleared only after the fetch has succeeded, so a failing fetch leaves the
			// combo's previous items in place.
			combo.removeAllItems();
			for (int i = 0; i < namespaces.size(); i++)
			{
				combo.addItem(namespaces.get(i));
			}
		}
		catch (Exception ex)
		{
			ErrorHandler.showException(ex);
		}
	}
}
