/*
 * Tree node for one configured server, labelled with the server's logical name and drawn with an
 * icon for its connection state. Connection and failure flags are set from outside through
 * setConnected and markFailed, and getIcon derives the icon from them on each call. The context
 * menu is built on first request from the main controller's server actions and reused afterwards.
 */
package de.melbedor.cachemonitor.gui;

import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.gui.icons.IconManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

public final class ServerNode extends MonitorTreeNode
{
	/** Icons */
	private static final Icon connectedIcon = new ImageIcon(IconManager.class.getResource("connected.gif"));
	private static final Icon disconnectedIcon = new ImageIcon(IconManager.class.getResource("disconnected.gif"));
	private static final Icon failedIcon = new ImageIcon(IconManager.class.getResource("failedconnect.gif"));

	/** Is server connected ? */
	private boolean connected = false;

	/** Failed while trying to connect */
	private boolean failed = false;

	/** Name of logical server */
	private String logicalName = "";

	/** Note about server */
	private String note = "";

	/** Holds the server object */
	private Server server;

	/** True once the popup menu has been built */
	boolean menuBuilt = false;

	public ServerNode(Server server)
	{
		this.server = server;
		updateFromServer();
	}

	/**
	 * Copies the logical name into both the cached field and the label; call it again after the
	 * server is renamed, as getLogicalName returns the cached copy.
	 */
	public void updateFromServer()
	{
		logicalName = server.getLogicalName();
		setLabel(server.getLogicalName());
	}

	public void setConnected(boolean c)
	{
		connected = c;
		// A new connection state clears any earlier failure, so a retry starts from the
		// disconnected or connected icon.
		failed = false;
	}

	public boolean isConnected()
	{
		return connected;
	}

	public String getLogicalName()
	{
		return logicalName;
	}

	public Server getServer()
	{
		return server;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public String getNote()
	{
		return note;
	}

	public void markFailed()
	{
		// Does not clear connected, so a node still marked connected keeps the connected icon.
		failed = true;
	}

	@Override
	public Icon getIcon()
	{
		// Connected wins over failed: connected true gives the connected icon; connected false
		// with failed true gives the failed icon; both false gives disconnected.
		return (connected ? connectedIcon : (failed ? failedIcon : disconnectedIcon));
	}

	@Override
	public JPopupMenu getPopupMenu()
	{
		// Built once and cached in the inherited popupMenu field; later calls return the same
		// menu.
		if (!menuBuilt)
		{
			popupMenu = new JPopupMenu();
			popupMenu.add(MainController.getInstance().actions.serverMenuFirstAction);
			popupMenu.addSeparator();
			popupMenu.add(MainController.getInstance().actions.serverMenuSecondAction);
			popupMenu.add(MainController.getInstance().actions.serverMenuThirdAction);
			popupMenu.addSeparator();
			popupMenu.add(MainController.getInstance().actions.serverMenuFourthAction);
			popupMenu.add(MainController.getInstance().actions.serverMenuFifthAction);
			popupMenu.add(MainController.getInstance().actions.serverMenuSixthAction);
			popupMenu.add(MainController.getInstance().actions.serverMenuSeventhAction);
			popupMenu.addSeparator();
			popupMenu.add(MainController.getInstance().actions.serverMenuEighthAction);
			popupMenu.add(MainController.getInstance().actions.serverMenuNinthAction);
			popupMenu.addSeparator();
			popupMenu.add(MainController.getInstance().actions.serverMenuTenthAction);
			popupMenu.add(MainController.getInstance().actions.serverMenuEleventhAction);
			menuBuilt = true;
		}

		return popupMenu;
	}
}
