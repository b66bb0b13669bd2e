/*
 * Launches the program once per JVM with a new temporary home, waits until its server tree is
 * filled, and hands tests the first server node with the test credentials set on it. Tests then
 * move through the tree with child and select, and run their steps on the event dispatch thread
 * through onEdt. jdbc calls server() first, so the program is always running before a direct
 * connection opens. A Swing timer started at launch checks for modal dialogs every 500 ms and
 * shares the seen set with answerDialogs.
 */
package de.melbedor.cachemonitor.gui;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

/**
 * Starts the program once against the server stand-in and walks its server tree as a user does.
 * Modal dialogs are answered "Yes" (JOptionPane) or closed, so none blocks a test.
 */
public final class ManageTestSupport {
    /**
     * Used both for the tree's server node and for every direct JDBC connection, so the program
     * and the tests work as the same user in the same namespace.
     */
    public static final String USER = "_SYSTEM", PASSWORD = "SYS", NS = "USER";
    /**
     * Cached after the first successful lookup. The method is synchronized, so two callers cannot
     * launch the program twice.
     */
    private static ServerNode serverNode;
    /**
     * Holds dialogs noticed on one timer tick and not yet answered. It is only touched by the
     * timer, which runs on the event dispatch thread.
     */
    private static final Set<Window> seen = new HashSet<Window>();

    public static synchronized ServerNode server() throws Exception {
        if (serverNode != null) return serverNode;
        // A new empty home directory keeps settings from earlier runs out of the server tree.
        File home = Files.createTempDirectory("cm").toFile();
        System.setProperty("user.home", home.getPath());
        // The program is launched only when no controller exists yet, so an instance already
        // running in this JVM is reused.
        if (MainController.getInstance() == null) {
            System.setProperty("java.util.prefs.userRoot", home.getPath());
            MainController.main(new String[] {"homepath", home.getPath()});
        }
        // The timer is created on the event dispatch thread, and answerDialogs then runs there
        // too. It is never stopped, so it serves every later test in the JVM.
        SwingUtilities.invokeAndWait(() -> new Timer(500, e -> answerDialogs()).start());
        JTree tree = null;
        // Polls up to 100 times at 100 ms, about ten seconds, until the tree exists, has a model
        // and its root has a child. If it times out, the lookup below fails inside onEdt and that
        // error reaches the caller.
        for (int i = 0; i < 100 && (tree == null || tree.getModel() == null || tree.getModel().getChildCount(tree.getModel().getRoot()) == 0); i++) {
            Thread.sleep(100);
            if (MainController.getInstance() != null) tree = MainController.getInstance().mainWindow.serverTree;
        }
        final JTree t = tree;
        serverNode = onEdt(() -> {
            MonitorTreeNode root = (MonitorTreeNode) t.getModel().getRoot();
            // Root children are groups, and servers sit one level below them. The first ServerNode
            // found, in group order, is taken.
            for (int g = 0; g < root.getChildCount(); g++) {
                for (int i = 0; i < root.getChildAt(g).getChildCount(); i++) {
                    if (root.getChildAt(g).getChildAt(i) instanceof ServerNode) {
                        ServerNode node = (ServerNode) root.getChildAt(g).getChildAt(i);
                        node.getServer().setUser(USER);
                        node.getServer().setPasswd(PASSWORD);
                        t.expandPath(new TreePath(node.getPath()));
                        return node;
                    }
                }
            }
            // Reached only when no group holds a ServerNode. onEdt rethrows this error to the
            // test.
            throw new AssertionError("no server in the tree");
        });
        return serverNode;
    }

    /** The child of parent with this label (counts aside), expanding parent first. */
    public static MonitorTreeNode child(final MonitorTreeNode parent, final String label) throws Exception {
        return onEdt(() -> {
            // Expanding the parent before reading its children lets the tree build the subtree it
            // shows.
            MainController.getInstance().mainWindow.serverTree.expandPath(new TreePath(parent.getPath()));
            for (int i = 0; i < parent.getChildCount(); i++) {
                MonitorTreeNode c = (MonitorTreeNode) parent.getChildAt(i);
                if (label.equals(c.getLabel())) return c;
            }
            throw new AssertionError("no node " + label + " under " + parent);
        });
    }

    /** Selects the node in the server tree and returns the view the tree shows for it. */
    public static JComponent select(final MonitorTreeNode node) throws Exception {
        return onEdt(() -> {
            // Selecting the path changes the tree selection, as a user click would, before the
            // node's view is fetched.
            MainController.getInstance().mainWindow.serverTree.setSelectionPath(new TreePath(node.getPath()));
            return ((NodeView) node.getUserObject()).getNodeView(node);
        });
    }

    public static Connection jdbc(String namespace) throws Exception {
        // The caller owns the returned connection and closes it.
        server();
        return DriverManager.getConnection("jdbc:Cache://localhost:1972/" + namespace, USER, PASSWORD);
    }

    /**
     * Runs the callable synchronously on the event dispatch thread and returns its result. It must
     * not be called from that thread, because invokeAndWait throws an Error there.
     */
    public static <T> T onEdt(final Callable<T> c) throws Exception {
        // Slot 0 holds the result and slot 1 holds the throwable. The array lets the lambda hand
        // both back to this thread.
        final Object[] result = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = c.call();
            } catch (Throwable e) {
                result[1] = e;
            }
        });
        // Rethrowing with the original type lets an AssertionError raised inside the callable fail
        // the test directly.
        if (result[1] instanceof Exception) throw (Exception) result[1];
        if (result[1] instanceof Error) throw (Error) result[1];
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    /** Answers a modal dialog at the second look, so a test's own input for it comes first. */
    private static void answerDialogs() {
        for (Window w : Window.getWindows()) {
            // seen.add returns false only for a window recorded on an earlier tick. So a dialog is
            // recorded on its first tick and answered on the next, giving the test about 500 ms to
            // act first.
            if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal() && !seen.add(w)) {
                JOptionPane pane = BrowseTestSupport.find((Container) w, JOptionPane.class);
                System.err.println("dialog: " + ((JDialog) w).getTitle() + (pane == null ? "" : " " + pane.getMessage()));
                // Yes/No panes are answered Yes. Any other dialog, including one without a
                // JOptionPane, is disposed without an answer.
                if (pane != null && pane.getOptionType() == JOptionPane.YES_NO_OPTION) pane.setValue(JOptionPane.YES_OPTION);
                else w.dispose();
                // The window is removed so that, if it is shown again, it gets the same one-tick
                // grace.
                seen.remove(w);
            }
        }
    }
}
