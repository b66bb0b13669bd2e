/*
 * Static helpers for GUI tests that drive the running program: ready waits for it, namespaceChild
 * walks its server tree, sql runs statements over JDBC, popup fires context-menu entries, and
 * inDialog and answer feed the next dialog that shows. Dialog input relies on one global AWT
 * listener that fires when a dialog becomes showing, so the input must be set before the action
 * that opens the dialog. server, child, jdbc, onEdt and NS come from ManageTestSupport.
 */
package de.melbedor.cachemonitor.gui;

import static de.melbedor.cachemonitor.gui.ManageTestSupport.*;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.sql.Statement;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Namespace views as the server tree shows them, popup menus as a right click opens them, and the
 * error dialogs shown meanwhile.
 */
public final class BrowseTestSupport {

    /** The started program, once EditorInitializer has set up the editor kits on its pool thread. */
    public static ServerNode ready() throws Exception {
        ServerNode node = server();
        // Its static block registers the JDBC driver, as on the program's first connection.
        Class.forName("de.melbedor.cachemonitor.core.CacheConnectionManager");
        // Waits up to 200 × 100 ms = 20 s for the SQL editor kit's hyperlink-provider setting,
        // then returns the node even if the setting never appeared.
        for (int i = 0; i < 200 && org.netbeans.editor.Settings.getValue(
                de.melbedor.cachemonitor.gui.qeditor.SqlEditorKit.class, "hyperlink-provider") == null; i++) {
            Thread.sleep(100);
        }
        return node;
    }

    /** The node under Server > Namespaces > USER with this label. */
    public static MonitorTreeNode namespaceChild(String label) throws Exception {
        return child(child(child(ready(), "Namespaces"), NS), label);
    }

    /** Runs the SQL statements in namespace USER through JDBC. */
    public static void sql(String... statements) throws Exception {
        ready();
        // Statements run in order on one Statement that is closed afterwards; the first failure
        // throws and skips the rest.
        try (Statement s = jdbc(NS).createStatement()) {
            for (String sql : statements) s.execute(sql);
        }
    }

    /** Right-clicks the component and runs the popup entry with this text. */
    public static void popup(final JComponent c, final String item) throws Exception {
        onEdt(() -> {
            // The press carries button 3 and the popup-trigger flag at (5, 5), as a right click
            // does.
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            // The open popup is reached through the menu selection path; clearing the path before
            // the click closes the menu before the entry's action runs.
            for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath()) {
                for (MenuElement m : e.getSubElements()) {
                    if (m instanceof JMenuItem && item.equals(((JMenuItem) m).getText())) {
                        MenuSelectionManager.defaultManager().clearSelectedPath();
                        ((JMenuItem) m).doClick();
                        return null;
                    }
                }
            }
            // Reached when no item on the selected path has exactly this text.
            throw new AssertionError("no popup entry " + item);
        });
    }

    /** The first component of this type in the container. */
    public static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return type.cast(k);
            // Searches depth first in component order; null when nothing matches.
            if (k instanceof Container && find((Container) k, type) != null) return find((Container) k, type);
        }
        return null;
    }

    /**
     * One pending input, volatile because the test thread sets it and the event thread takes it; a
     * second inDialog before a dialog shows replaces the first.
     */
    private static volatile Consumer<JDialog> input;

    static {
        // Runs while the dialog shows, before any queued event (answerDialogs' timer) can close it.
        // Inputs that close the dialog do that through invokeLater.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            // Acts only on a dialog's hierarchy event that turns it to showing, and only while an
            // input is pending.
            if (e.getSource() instanceof JDialog && ((JDialog) e.getSource()).isShowing()
                    && (((HierarchyEvent) e).getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && input != null) {
                // Cleared before it runs, so the input is used for exactly one dialog even if it
                // opens another.
                Consumer<JDialog> dialogInput = input;
                input = null;
                dialogInput.accept((JDialog) e.getSource());
            }
        }, AWTEvent.HIERARCHY_EVENT_MASK);
    }

    /** The next modal dialog gets this input as it shows. */
    public static void inDialog(Consumer<JDialog> dialogInput) {
        input = dialogInput;
    }

    /** Answers the next input dialog with this text. */
    public static void answer(final String text) {
        inDialog(d -> {
            final JOptionPane pane = find(d, JOptionPane.class);
            pane.setInputValue(text);
            // Pressing OK is queued so the dialog finishes opening first, as the listener above
            // requires.
            SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
        });
    }

    /** Error dialogs ("Problem") shown so far. */
    public static int problems() {
        int n = 0;
        // Window.getWindows also returns hidden windows not yet disposed, so closed but undisposed
        // Problem dialogs are counted too.
        for (Window w : Window.getWindows()) if (w instanceof JDialog && "Problem".equals(((JDialog) w).getTitle())) n++;
        return n;
    }
}
