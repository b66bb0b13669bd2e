/*
 * Drives the whole program in one JVM: unless it is already running, start launches it through
 * Splasher with a temporary home and preferences root, and the tests run in name order because
 * each uses the window state the earlier ones leave. Every action is fired on the event thread
 * with later, and the test thread polls with waitUntil, whose condition also runs on the event
 * thread, until the tree, a dialog, the status line or the saved config shows the result. Saved
 * state is checked by reloading UserPreferences from the home that start reads from
 * changeduserpath. A live server on localhost with the _SYSTEM login is needed.
 */
package de.melbedor.cachemonitor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.melbedor.cachemonitor.SplashScreen;
import de.melbedor.cachemonitor.Splasher;
import de.melbedor.cachemonitor.config.Server;
import de.melbedor.cachemonitor.config.UserPreferences;
import de.melbedor.cachemonitor.gui.fwActions.MainActions;
import de.melbedor.cachemonitor.gui.namespaces.NamespaceNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.JXLoginPanel;
import org.jdesktop.swingx.JXTipOfTheDay;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Runs the main window's jobs as the program joins them, started once from Splasher.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainControllerTest
{
	/**
	 * Shared by all tests and set once in start.
	 */
	private static MainController mc;
	private static MainActions actions;
	private static JTree tree;
	private static String home;

	/**
	 * A condition or step that may throw, so edt can run it on the event thread and rethrow its
	 * exception on the test thread.
	 */
	interface Cond
	{
		boolean ok() throws Exception;
	}

	@BeforeClass
	public static void start() throws Exception
	{
		// Starts the program only once per JVM; another test class may already have done so.
		if (MainController.getInstance() == null)
		{
			// Points java.util.prefs at a new temporary directory, so stored window state starts
			// empty.
			System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("cmprefs").toString());
			// The homepath argument makes the program keep its config in a fresh directory.
			Splasher.main(new String[] { "homepath", Files.createTempDirectory("cmhome").toString() });
			// the tip of the day opens at start
			close(waitFind(JXTipOfTheDay.class));
		}
		mc = MainController.getInstance();
		actions = mc.actions;
		tree = mc.mainWindow.serverTree;
		// Waits until the server tree has at least one group, which firstGroup relies on.
		waitUntil(() -> tree.getModel() != null && tree.getModel().getChildCount(tree.getModel().getRoot()) > 0);
		// Read after start because the program sets this property to its home, as
		// UserPreferencesTest checks.
		home = System.getProperty("changeduserpath");
	}

	@After
	public void closeDialogs() throws Exception
	{
		// Disposes through the event queue any dialog a test left open, so the next test does not
		// find a stale one.
		for (Window w : Window.getWindows())
		{
			if (w instanceof JDialog && w.isVisible())
			{
				SwingUtilities.invokeLater(w::dispose);
			}
		}
	}

	@Test
	public void a_startShowsWindowWithServerTree() throws Exception
	{
		assertTrue(mc.mainWindow.isVisible());
		assertEquals("Caché Monitor 0.34", mc.mainWindow.getTitle());
		for (Window w : Window.getWindows())
		{
			// the splash is gone once the main window stands
			assertFalse(w instanceof SplashScreen && w.isShowing());
		}
		GroupNode group = firstGroup();
		assertEquals("Caché Server Group", group.toString());
		// find also searches a JMenu's menu components and accepts menu items that are not
		// showing, so the entry of the closed menu is found.
		assertTrue(edt(() -> find(mc.mainWindow, JMenuItem.class, "Add Server") != null));
	}

	@Test
	public void b_tipOfTheDayAboutAndLookAndFeel() throws Exception
	{
		// The options menu item opens the tip of the day again.
		SwingUtilities.invokeLater(() -> mc.mainWindow.optionsMenuItem.doClick());
		close(waitFind(JXTipOfTheDay.class));

		// functionsAction opens the Infodialog, and a mouse press on it closes it.
		later(actions.functionsAction, null);
		waitUntil(() -> infodialog() != null);
		Window about = infodialog();
		SwingUtilities.invokeLater(() -> about.dispatchEvent(new MouseEvent(about, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
		waitUntil(() -> !about.isVisible());

		// The last item of the View menu is the look-and-feel submenu; if the action command of
		// its item 0 equals the current class name, item 1 is clicked, otherwise item 0, so the
		// switch changes the look and feel.
		JMenu lafMenu = (JMenu) mc.mainWindow.viewMenu.getMenuComponent(mc.mainWindow.viewMenu.getMenuComponentCount() - 1);
		String current = UIManager.getLookAndFeel().getClass().getName();
		JMenuItem item = lafMenu.getItem(lafMenu.getItem(0).getActionCommand().equals(current) ? 1 : 0);
		SwingUtilities.invokeLater(item::doClick);
		// Each entry's action command is a look-and-feel class name.
		waitUntil(() -> UIManager.getLookAndFeel().getClass().getName().equals(item.getActionCommand()));
	}

	@Test
	public void c_addEditCopyAndRemoveServer() throws Exception
	{
		GroupNode group = firstGroup();
		ServerNode node = addServer(group, "edited", "localhost", "_SYSTEM", "SYS");
		// The dialog's OK writes the config at once, as the fresh load from home shows.
		assertEquals("localhost", UserPreferences.load(home).getServer("edited").getIP());

		select(node);
		later(actions.editServerAction, null);
		ServerDialog dlg = waitFind(ServerDialog.class);
		edt(() -> {
			dlg.timeoutField.setText("7");
			dlg.okButton.doClick();
			return true;
		});
		waitUntil(() -> !dlg.isVisible());
		// The timeout typed as text is stored as the number 7.
		assertEquals(7, UserPreferences.load(home).getServer("edited").getLoginTimeout());

		// Copy opens the dialog for a copy; even after Cancel the copy is kept, named "Copy from
		// edited" and added as the group's last child.
		later(actions.copyServerAction, null);
		ServerDialog copyDlg = waitFind(ServerDialog.class);
		edt(() -> {
			copyDlg.cancelButton.doClick();
			return true;
		});
		waitUntil(() -> !copyDlg.isVisible());
		assertEquals(1, count(UserPreferences.load(home).getGroups()[0].getServers(), "Copy from edited"));
		ServerNode copy = (ServerNode) group.getChildAt(group.getChildCount() - 1);
		assertEquals("Copy from edited", copy.toString());

		select(copy);
		later(actions.removeServerAction, null);
		// Removal is done once the node has no parent.
		waitUntil(() -> copy.getParent() == null);
		assertNull(UserPreferences.load(home).getServer("Copy from edited"));
	}

	@Test
	public void cb_editWithEmptyTimeoutSavesTheOtherFields() throws Exception
	{
		ServerNode node = addServer(firstGroup(), "timeout", "localhost", "_SYSTEM", "SYS");
		// Kept to compare with the timeout after the edit.
		int timeout = node.getServer().getLoginTimeout();
		select(node);
		later(actions.editServerAction, null);
		ServerDialog dlg = waitFind(ServerDialog.class);
		edt(() -> {
			dlg.serverNameField.setText("no timeout");
			// An empty timeout must keep the old value while the name change is still saved.
			dlg.timeoutField.setText("");
			dlg.okButton.doClick();
			return true;
		});
		// Looked up under the new name, which proves the rename was saved.
		waitUntil(() -> UserPreferences.load(home).getServer("no timeout") != null);
		assertEquals(timeout, UserPreferences.load(home).getServer("no timeout").getLoginTimeout());
		assertEquals("no timeout", node.toString());
	}

	@Test
	public void d_addGroupAndRemoveGroupHoldingServers() throws Exception
	{
		GroupNode top = firstGroup();
		// Entry 1 of a group's popup menu is Add Server Group.
		assertEquals("Add Server Group", ((JMenuItem) top.getPopupMenu().getComponent(1)).getText());
		select(top);
		later(actions.addServerGroupAction, null);
		JOptionPane pane = waitFind(JOptionPane.class);
		edt(() -> {
			// The input dialog's text field and its OK button, found by the look and feel's own OK
			// text.
			find(pane, JTextField.class, null).setText("Lab");
			find(pane, JButton.class, UIManager.getString("OptionPane.okButtonText")).doClick();
			return true;
		});
		// A new group appears as the first child, as a new server does in addServer.
		waitUntil(() -> top.getChildAt(0).toString().equals("Lab"));
		GroupNode lab = (GroupNode) top.getChildAt(0);
		addServer(lab, "labserver", "localhost", "_SYSTEM", "SYS");
		assertEquals("labserver", UserPreferences.load(home).getGroups()[0].getGroups()[0].getServers()[0].getLogicalName());

		select(lab);
		// Removing a group that holds a server must be allowed, and afterwards the server is gone
		// from the config too.
		assertTrue(actions.removeServerGroupAction.isEnabled());
		later(actions.removeServerGroupAction, null);
		waitUntil(() -> lab.getParent() == null);
		UserPreferences saved = UserPreferences.load(home);
		assertNull(saved.getServer("labserver"));
		assertEquals(0, saved.getGroups()[0].getGroups().length);
	}

	@Test
	public void e_connectExpandAndManageServer() throws Exception
	{
		ServerNode node = addServer(firstGroup(), "local", "localhost", "_SYSTEM", "SYS");
		JPopupMenu popup = node.getPopupMenu();
		// Entry 2 of a server's popup menu is Connect.
		assertEquals("Connect", ((JMenuItem) popup.getComponent(2)).getText());

		// expanding the server node connects it
		SwingUtilities.invokeLater(() -> tree.expandPath(new TreePath(node.getPath())));
		// Expanding connects, so both the connection and the expansion are awaited.
		waitUntil(() -> node.isConnected() && tree.isExpanded(new TreePath(node.getPath())));
		assertNotNull(node.getServer().getServerversion());
		assertTrue(mc.mainWindow.serverInfoText.getText().contains("Driver Version"));
		assertTrue(actions.propertiesAction.isEnabled());

		// Child 0 of a connected server node is the Namespaces node.
		MonitorTreeNode namespaces = (MonitorTreeNode) node.getChildAt(0);
		SwingUtilities.invokeLater(() -> tree.expandPath(new TreePath(namespaces.getPath())));
		waitUntil(() -> namespaces.getChildCount() > 0);
		NamespaceNode ns = (NamespaceNode) namespaces.getChildAt(0);
		select(ns);
		List<String> texts = new ArrayList<>();
		// Records every status text, because the tuning message is replaced by an empty one before
		// a single read could see it.
		PropertyChangeListener recorder = e -> texts.add((String) e.getNewValue());
		mc.mainWindow.statusLabel.addPropertyChangeListener("text", recorder);
		later(actions.secondaryMenuAction, null);
		// secondaryMenuAction on a namespace shows "tuning table: *" in the status line and clears
		// it when done.
		waitUntil(() -> texts.contains("tuning table: *") && "".equals(mc.mainWindow.statusLabel.getText()));
		mc.mainWindow.statusLabel.removePropertyChangeListener("text", recorder);
		// No error pane may be showing after tuning.
		assertNull(find(null, JXErrorPane.class, null));

		select(node);
		// The fourth to seventh server-menu actions start and stop MonitorService and then Cache,
		// each reported in the status line.
		runAndWaitStatus(actions.serverMenuFourthAction, "MonitorService on local started");
		runAndWaitStatus(actions.serverMenuFifthAction, "MonitorService on local stopped");
		runAndWaitStatus(actions.serverMenuSixthAction, "Cache on local started");
		runAndWaitStatus(actions.serverMenuSeventhAction, "Cache on local stopped");

		// refresh disconnects and connects again, in a new server process
		String info = mc.mainWindow.serverInfoText.getText();
		later(actions.serverInfoAction, null);
		// After the refresh the node is connected with no children and the server info text
		// differs from before.
		waitUntil(() -> node.isConnected() && node.getChildCount() == 0);
		assertNotEquals(info, mc.mainWindow.serverInfoText.getText());

		// propertiesAction disconnects the server, reported as "disconnected" plus its name.
		later(actions.propertiesAction, null);
		waitUntil(() -> !node.isConnected());
		assertEquals("disconnected local", mc.mainWindow.statusLabel.getText());
	}

	@Test
	public void f_connectErrors() throws Exception
	{
		ServerNode bad = addServer(firstGroup(), "badpw", "localhost", "_SYSTEM", "wrong");
		select(bad);
		later(actions.openAction, null);
		// A wrong password shows an error pane and leaves the node unconnected.
		close(waitFind(JXErrorPane.class));
		assertFalse(bad.isConnected());

		// an empty address names this machine, as for a socket
		ServerNode noAddress = addServer(firstGroup(), "noaddress", "", "_SYSTEM", "SYS");
		// An empty host gives a URL with nothing before the port.
		assertEquals("jdbc:Cache://:1972/", noAddress.getServer().getUrl());
		select(noAddress);
		later(actions.openAction, null);
		waitUntil(() -> noAddress.isConnected());
	}

	@Test
	public void g_connectAsksForLoginWithoutPassword() throws Exception
	{
		// With no user and password stored, Connect opens a login panel, and the name entered
		// there is then kept on the server.
		ServerNode node = addServer(firstGroup(), "login", "localhost", "", "");
		select(node);
		later(actions.openAction, null);
		JXLoginPanel login = waitFind(JXLoginPanel.class);
		edt(() -> {
			login.setUserName("_SYSTEM");
			login.setPassword("SYS".toCharArray());
			// Runs the panel's login action directly instead of clicking a button.
			login.getActionMap().get(JXLoginPanel.LOGIN_ACTION_COMMAND).actionPerformed(new ActionEvent(login, 0, ""));
			return true;
		});
		waitUntil(() -> node.isConnected());
		assertEquals("_SYSTEM", node.getServer().getUser());
	}

	@Test
	public void h_infodialogMainPrintsSystemProperties() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so a failing main cannot
		// leave it redirected.
		System.setOut(new PrintStream(buffer, true));
		try
		{
			Infodialog.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(buffer.toString().contains("java.version=" + System.getProperty("java.version")));
	}

	@Test
	public void i_closeQueryAnalyzerTabs() throws Exception
	{
		ServerNode node = addServer(firstGroup(), "qa", "localhost", "_SYSTEM", "SYS");
		SwingUtilities.invokeLater(() -> tree.expandPath(new TreePath(node.getPath())));
		waitUntil(() -> node.isConnected());
		MonitorTreeNode namespaces = (MonitorTreeNode) node.getChildAt(0);
		SwingUtilities.invokeLater(() -> tree.expandPath(new TreePath(namespaces.getPath())));
		waitUntil(() -> namespaces.getChildCount() > 0);
		select((MonitorTreeNode) namespaces.getChildAt(0));
		JTabbedPane tabs = mc.mainWindow.tabbedPane;
		// Each new analyzer adds one tab; the loop waits for counts 2, 3 and 4 in turn, copying i
		// into count because the lambda needs an effectively final variable.
		for (int i = 2; i <= 4; i++)
		{
			int count = i;
			later(actions.newQueryAnalyzerAction, null);
			waitUntil(() -> tabs.getTabCount() == count);
		}
		// the last server and namespace become the target of the last-analyzer action
		assertEquals("New Query Analyzer for " + namespaces.getChildAt(0) + "@qa", actions.viewAction.getValue(Action.NAME));
		// Expected tab counts: 3 after closeServerAction and 2 after closeOthersAction;
		// closeAllAction removes the tabbed pane and puts the main split back.
		later(actions.closeServerAction, null);
		waitUntil(() -> tabs.getTabCount() == 3);
		later(actions.closeOthersAction, null);
		waitUntil(() -> tabs.getTabCount() == 2);
		later(actions.closeAllAction, null);
		waitUntil(() -> tabs.getParent() == null && mc.mainWindow.mainSplit.getParent() != null);
	}

	@Test
	public void z_exitSavesStateForTheNextStart() throws Exception
	{
		AtomicBoolean exited = new AtomicBoolean();
		// A security manager that allows everything but turns System.exit into an exception, so
		// exitAction can run without ending the JVM; the flag records that exit was tried.
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkPermission(Permission perm)
			{
			}

			@Override
			public void checkExit(int status)
			{
				exited.set(true);
				throw new SecurityException("exit blocked by test");
			}
		});
		try
		{
			Rectangle bounds = mc.mainWindow.getBounds();
			String laf = UIManager.getLookAndFeel().getClass().getName();
			later(mc.actions.exitAction, null);
			waitUntil(exited::get);
			// Exit has hidden the main window by the time it tries to end the JVM.
			assertFalse(mc.mainWindow.isVisible());

			// the next start restores the stored look and feel and window bounds
			MainController next = new MainController();
			Window tip = SwingUtilities.getWindowAncestor(waitFind(JXTipOfTheDay.class));
			close(tip);
			assertEquals(bounds, next.mainWindow.getBounds());
			assertEquals(laf, UIManager.getLookAndFeel().getClass().getName());
			SwingUtilities.invokeAndWait(next.mainWindow::dispose);
		}
		finally
		{
			// Removes the security manager and shows the first window again, so later code runs
			// with exit allowed and a visible window.
			System.setSecurityManager(null);
			SwingUtilities.invokeAndWait(() -> mc.mainWindow.setVisible(true));
		}
	}

	private static GroupNode firstGroup()
	{
		// Child 0 of the tree root, which the first test checks is the default group.
		return (GroupNode) tree.getModel().getChild(tree.getModel().getRoot(), 0);
	}

	private static int count(Server[] servers, String name)
	{
		int n = 0;
		for (Server s : servers)
		{
			n += s.getLogicalName().equals(name) ? 1 : 0;
		}
		return n;
	}

	/** Adds a server through Server › Add Server and its dialog. */
	private static ServerNode addServer(GroupNode group, String name, String ip, String user, String pw) throws Exception
	{
		// Fills the Add Server dialog and waits until a node with this name is the group's first
		// child, where new servers appear.
		select(group);
		later(actions.addServerAction, null);
		ServerDialog dlg = waitFind(ServerDialog.class);
		edt(() -> {
			dlg.serverNameField.setText(name);
			dlg.ipAddressField.setText(ip);
			dlg.loginNameField.setText(user);
			dlg.passwordField.setText(pw);
			// Every server added here uses USER as its default namespace.
			dlg.defaultNamespaceField.setText("USER");
			dlg.okButton.doClick();
			return true;
		});
		waitUntil(() -> group.getChildCount() > 0 && group.getChildAt(0).toString().equals(name));
		return (ServerNode) group.getChildAt(0);
	}

	private static void runAndWaitStatus(Action action, String status) throws Exception
	{
		// Fails at once if the action is disabled for the selected node.
		assertTrue(action.isEnabled());
		later(action, null);
		waitUntil(() -> status.equals(mc.mainWindow.statusLabel.getText()));
	}

	private static void select(MonitorTreeNode node) throws Exception
	{
		// edt waits for the selection, so it is in place before the next action is fired.
		edt(() -> {
			tree.setSelectionPath(new TreePath(node.getPath()));
			return true;
		});
	}

	private static void later(Action action, Object source)
	{
		// Actions run on the event thread as Swing expects; the event source defaults to the tree.
		SwingUtilities.invokeLater(() -> action.actionPerformed(new ActionEvent(source == null ? tree : source, 0, "")));
	}

	private static Window infodialog()
	{
		for (Window w : Window.getWindows())
		{
			if (w instanceof Infodialog && w.isVisible())
			{
				return w;
			}
		}
		return null;
	}

	private static void close(Component c) throws Exception
	{
		// Accepts a window or any component inside one; disposes the window on the event thread
		// and waits until it is hidden.
		Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
		SwingUtilities.invokeLater(w::dispose);
		waitUntil(() -> !w.isVisible());
	}

	private static boolean edt(Cond c) throws Exception
	{
		// One-element arrays let the lambda hand its result and exception back to the test thread.
		boolean[] result = new boolean[1];
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result[0] = c.ok();
			}
			catch (Exception ex)
			{
				error[0] = ex;
			}
		});
		if (error[0] != null)
		{
			// Rethrown on the test thread, so a failing step fails the test instead of the event
			// thread.
			throw error[0];
		}
		return result[0];
	}

	private static void waitUntil(Cond c) throws Exception
	{
		// Polls every 50 ms and fails after 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (!edt(c))
		{
			if (System.currentTimeMillis() > end)
			{
				fail("timed out");
			}
			Thread.sleep(50);
		}
	}

	private static <T extends Component> T waitFind(Class<T> type) throws Exception
	{
		Object[] found = new Object[1];
		// Keeps the match the condition found, so it need not be searched again.
		waitUntil(() -> (found[0] = find(null, type, null)) != null);
		return type.cast(found[0]);
	}

	/** The first showing component of the type (and text, when given) in a container or any window. */
	private static <T extends Component> T find(Container in, Class<T> type, String text)
	{
		// With no container, every window the program has created is searched, skipping those not
		// showing.
		Container[] roots = in != null ? new Container[] { in } : Window.getWindows();
		for (Container root : roots)
		{
			if (!root.isShowing())
			{
				continue;
			}
			if (type.isInstance(root) && (text == null || text.equals(textOf(root))))
			{
				return type.cast(root);
			}
			// A JMenu keeps its items in a popup, so its menu components are searched instead of
			// its children; menu items match even when not showing, so entries of closed menus are
			// found.
			Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
			for (Component child : children)
			{
				if (type.isInstance(child) && (text == null || text.equals(textOf(child))) && (child.isShowing() || child instanceof JMenuItem))
				{
					return type.cast(child);
				}
				if (child instanceof Container)
				{
					T t = find((Container) child, type, text);
					if (t != null)
					{
						return t;
					}
				}
			}
		}
		return null;
	}

	private static String textOf(Component c)
	{
		// Only buttons and menu items have text here, so with a text given no other component
		// matches.
		return c instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton) c).getText() : null;
	}
}
