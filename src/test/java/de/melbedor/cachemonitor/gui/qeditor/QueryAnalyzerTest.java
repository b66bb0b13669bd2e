/*
 * Starts the whole application with a temporary home and preference root and opens one query
 * analyzer for namespace USER of the first server in the tree. Every test runs against that shared
 * analyzer and its panel. A Swing timer polls every 200 ms for showing modal dialogs and answers
 * them from the static answer field, so a test sets answer before the action that opens a dialog.
 * run puts a script into the editor, triggers an action and waits until the buttons settle and
 * output appears; execute runs a script through the explain button. Tests that switch a mode
 * switch it back in finally, because later tests share the panel.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import static de.melbedor.cachemonitor.gui.BrowseTestSupport.find;
import static de.melbedor.cachemonitor.gui.ManageTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import de.melbedor.cachemonitor.gui.EmptyPlaceholder;
import de.melbedor.cachemonitor.gui.MainController;
import de.melbedor.cachemonitor.gui.MonitorTreeNode;
import de.melbedor.cachemonitor.gui.controls.ResultTablePane;
import de.melbedor.cachemonitor.metaengine.FlagHolder;
import de.melbedor.cachemonitor.metaengine.QueryRunner;

import com.selberix.jdbc.CacheConnection;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.editor.Utilities;

/**
 * The query analyzer as the program opens it from the server tree (namespace USER of the default
 * server), run against the server stand-in. Modal dialogs get the answer a test sets beforehand.
 */
public class QueryAnalyzerTest {
    /**
     * Temporary directory used as user.home and preference root; saved and opened SQL files live
     * here.
     */
    private static File home;
    /**
     * Reply for the next modal dialog: an option or input value, a File for a chooser where null
     * cancels, or an Iterator whose elements are used one per dialog. It is volatile because tests
     * set it on their own thread while the timer reads it on the event thread.
     */
    private static volatile Object answer;
    /**
     * The analyzer opened in openAnalyzerFromTree and its panel, shared by all tests.
     */
    private static SqlAnalyser analyser;
    private static SqlEditorPanel panel;

    @BeforeClass
    public static void openAnalyzerFromTree() throws Exception {
        // Both properties are set before MainController.main runs, so the started application sees
        // the temporary directory.
        home = Files.createTempDirectory("cmq").toFile();
        System.setProperty("user.home", home.getPath());
        System.setProperty("java.util.prefs.userRoot", home.getPath());
        Preferences.userNodeForPackage(EmptyPlaceholder.class).putBoolean("ShowTipOnStartup", false);
        // The timer runs on the event thread for the whole run; because a modal dialog keeps
        // dispatching events, it still fires while an onEdt block waits on such a dialog.
        SwingUtilities.invokeAndWait(() -> new Timer(200, e -> answerDialogs()).start());
        MainController.main(new String[] {"homepath", home.getPath()});
        // More than one row means nodes below the root have been built.
        waitFor(() -> MainController.getInstance() != null && tree().getRowCount() > 1);
        analyser = open(() -> {
            JTree tree = tree();
            // The first child of the root's first child is taken as the server, and its login is
            // set before the namespace is opened.
            MonitorTreeNode server = (MonitorTreeNode) ((MonitorTreeNode) tree.getModel().getRoot()).getChildAt(0).getChildAt(0);
            ((de.melbedor.cachemonitor.gui.ServerNode) server).getServer().setUser("_SYSTEM");
            ((de.melbedor.cachemonitor.gui.ServerNode) server).getServer().setPasswd("SYS");
            MonitorTreeNode ns = child(child(server, "Namespaces"), "USER");
            tree.setSelectionPath(new TreePath(ns.getPath()));
            // The action gets a null event while the USER node is selected; open then reads the
            // analyzer from the newly selected tab.
            MainController.getInstance().actions.newQueryAnalyzerAction.actionPerformed(null);
        });
        panel = analyser.getSqlPanel();
    }

    @Before
    public void showAnalyzer() throws Exception {
        // Each test starts with the shared analyzer's tab selected, since some tests open and
        // close other editor tabs.
        onEdt(() -> { MainController.getInstance().mainWindow.tabbedPane.setSelectedComponent(panel); return null; });
    }

    private static JTree tree() {
        return find(MainController.getInstance().mainWindow.getContentPane(), de.melbedor.cachemonitor.gui.controls.ServerTree.class);
    }

    /**
     * Expands the parent's path before scanning its children; labels must match exactly, and no
     * match fails with the missing label.
     */
    private static MonitorTreeNode child(MonitorTreeNode parent, String label) {
        tree().expandPath(new TreePath(parent.getPath()));
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (label.equals(((MonitorTreeNode) parent.getChildAt(i)).getLabel())) return (MonitorTreeNode) parent.getChildAt(i);
        }
        throw new AssertionError("no node " + label);
    }

    /** Runs the step on the event thread and returns the analyzer of the tab then selected. */
    private static SqlAnalyser open(Runnable step) throws Exception {
        return onEdt(() -> {
            step.run();
            SqlEditorPanel p = (SqlEditorPanel) MainController.getInstance().mainWindow.tabbedPane.getSelectedComponent();
            // The analyzer is found through the SQLMAINCTRL property of the editor document.
            return (SqlAnalyser) p.sqlEditor.getDocument().getProperty("SQLMAINCTRL");
        });
    }

    /** Puts the script into the editor, runs the action on it and returns the text results. */
    private static String run(String script, Runnable action) throws Exception {
        // The output mode is read in the same onEdt call that sets the SQL and clears old output,
        // so the wait below knows whether to look for text or a grid.
        boolean text = onEdt(() -> {
            analyser.setSql(script);
            // Clearing first matters: the wait accepts any text or any result table as the new
            // output, so leftovers from an earlier run would end it at once.
            if (panel.resultsInTextItem.isSelected()) panel.setResultText(""); else panel.clearAll();
            action.run();
            return panel.resultsInTextItem.isSelected();
        });
        // A run is done when Begin is enabled, Cancel disabled and output present: a non-empty
        // result document in text mode, or a ResultTablePane in the result panel in grid mode.
        waitFor(() -> onEdt(() -> panel.beginButton.getAction().isEnabled() && !panel.cancelButton.getAction().isEnabled()
            && (text ? panel.getResultDocument().getLength() > 0 : panel.resultPanel != null && find(panel.resultPanel, ResultTablePane.class) != null)));
        // Grid mode returns null, so grid callers read the table themselves.
        return onEdt(() -> text ? panel.getResultDocument().getText(0, panel.getResultDocument().getLength()) : null);
    }

    /**
     * Runs the whole script by clicking explainButton and returns its text output.
     */
    private static String execute(String script) throws Exception {
        return run(script, () -> panel.explainButton.doClick());
    }

    @Test
    public void executeAllRunsEachStatementOfTheScript() throws Exception {
        // CREATE, INSERT and SELECT make three log entries; the comment line and the semicolon
        // inside 'a;b' must not add statements.
        int before = EventLog.getInstance().getEntries().size();
        String text = execute("CREATE TABLE QA1 (ID INT, NAME VARCHAR(20));\n-- a comment; not a statement\n"
            + "INSERT INTO QA1 VALUES (1, 'a;b');\nSELECT NAME FROM QA1");
        assertEquals(before + 3, EventLog.getInstance().getEntries().size());
        assertTrue(text, text.contains("1 records affected") && text.contains("a;b"));
    }

    @Test
    public void resultLimitCutsRows() throws Exception {
        // Three rows are inserted so a limit of 2 visibly cuts one.
        execute("CREATE TABLE QA2 (ID INT); INSERT INTO QA2 VALUES (1); INSERT INTO QA2 VALUES (2); INSERT INTO QA2 VALUES (3)");
        // postActionEvent applies the typed limit as pressing Enter would.
        onEdt(() -> { panel.resultLimitField.setText("2"); panel.resultLimitField.postActionEvent(); return null; });
        String text = execute("SELECT ID FROM QA2");
        onEdt(() -> { panel.resultLimitField.setText("100"); return null; });
        // The leading space keeps a count like 12 from matching " 2 records selected".
        assertTrue(text, text.contains(" 2 records selected"));
    }

    @Test
    public void rollbackUndoesInsertWithAutoCommitOff() throws Exception {
        execute("CREATE TABLE QA3 (ID INT)");
        // Clicking the item turns auto-commit off, which enables Rollback; the finally block
        // clicks it again for the shared panel.
        onEdt(() -> { panel.autoCommitItem.doClick(); return null; });
        try {
            assertTrue(onEdt(() -> panel.rollbackButton.getAction().isEnabled()));
            execute("INSERT INTO QA3 VALUES (7)");
            // The test waits until Rollback is enabled after the insert run before clicking it.
            waitFor(() -> onEdt(() -> panel.rollbackButton.getAction().isEnabled()));
            onEdt(() -> { panel.rollbackButton.doClick(); return null; });
            // Concatenating the count into one string lets the text output be checked for N=0
            // whatever the column layout.
            String text = execute("SELECT 'N=' || COUNT(*) FROM QA3");
            assertTrue(text, text.contains("N=0"));
        } finally {
            onEdt(() -> { panel.autoCommitItem.doClick(); return null; });
        }
    }

    @Test
    public void queryToTableCreatesTheTable() throws Exception {
        execute("CREATE TABLE QA4 (ID INT); INSERT INTO QA4 VALUES (4)");
        // This name answers the input dialog of the query-to-table run, and the copied rows are
        // then read back from that table.
        answer = "SQLUser.QA4COPY";
        String text = onEdt(() -> {
            analyser.setSql("SELECT ID FROM QA4");
            panel.beginButton.doClick();
            return panel.getResultDocument().getText(0, panel.getResultDocument().getLength());
        });
        assertTrue(text, text.contains("<Query to table executed>"));
        // A separate JDBC connection checks that the new table holds the copied value 4.
        try (Connection c = DriverManager.getConnection("jdbc:Cache://localhost:1972/USER", "_SYSTEM", "SYS");
             ResultSet rs = c.createStatement().executeQuery("SELECT ID FROM SQLUser.QA4COPY")) {
            assertTrue(rs.next());
            assertEquals(4, rs.getInt(1));
        }
    }

    @Test
    public void syntaxErrorShowsServerMessageAndNextStatementRuns() throws Exception {
        // The misspelled first statement yields an error line, the second still runs, and the
        // editor status counts one error.
        String text = execute("SELEC 1;\nSELECT 'after'");
        assertTrue(text, text.contains(" Error: ") && text.contains("after"));
        assertTrue(onEdt(() -> Utilities.getStatusText(panel.sqlEditor)).contains("(1) Errors"));
    }

    @Test
    public void executeRunsTheBlockAroundTheCaret() throws Exception {
        String text = run("SELECT 'one'\nGO \nSELECT 'two'", () -> {
            // Offset 3 lies inside "SELECT 'one'", the block before the GO line, so only that
            // block runs.
            panel.sqlEditor.setCaretPosition(3);
            panel.runButton.doClick();
        });
        assertTrue(text, text.contains("one") && !text.contains("two"));
    }

    @Test
    public void ctrlEnterInTheEditorRunsTheBlockAroundTheCaret() throws Exception {
        String text = run("SELECT 'one'\nGO \nSELECT 'two'", () -> {
            panel.sqlEditor.setCaretPosition(3);
            // Ctrl+Enter is dispatched to the editor as a raw key press, so the editor's key
            // handling, not the button, starts the run.
            panel.sqlEditor.dispatchEvent(new KeyEvent(panel.sqlEditor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
        });
        assertTrue(text, text.contains("one") && !text.contains("two"));
    }

    @Test
    public void executeWithTheCaretAtAGoRunsTheBlockBefore() throws Exception {
        String text = run("SELECT 'one'\nGO \nSELECT 'two'", () -> {
            // "SELECT 'one'" is 12 characters, so offset 13 is the G of the GO line; from there
            // the block before the GO runs.
            panel.sqlEditor.setCaretPosition(13);
            panel.runButton.doClick();
        });
        assertTrue(text, text.contains("one") && !text.contains("two"));
    }

    @Test
    public void executeNextRunsTheBlockAfterTheNextGo() throws Exception {
        String text = run("SELECT 'one'\nGO \nSELECT 'two'", () -> {
            // With the caret at 0 in the first block, runScriptButton runs the block after the
            // next GO, so only 'two' appears.
            panel.sqlEditor.setCaretPosition(0);
            panel.runScriptButton.doClick();
        });
        assertTrue(text, text.contains("two") && !text.contains("one"));
    }

    @Test
    public void executionPlanShowsIndexReadsAndSelectivity() throws Exception {
        // The index on NAME is what the plan for the WHERE NAME = 'x' query is expected to read.
        execute("CREATE TABLE QA5 (ID INT PRIMARY KEY, NAME VARCHAR(20)); CREATE INDEX QA5NAME ON QA5 (NAME)");
        String plan = onEdt(() -> {
            analyser.setSql("SELECT ID FROM QA5 WHERE NAME = 'x'");
            // The item is clicked once before the plan tree is read and once after, leaving it as
            // it was.
            panel.showExecPlanItem.doClick();
            panel.resultTabs.setSelectedComponent(panel.executionPlanPanel);
            JTree tree = panel.executionPlanPanel.tree;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tree.getRowCount(); i++) {
                sb.append(tree.getPathForRow(i).getLastPathComponent()).append('\n');
                // Every IndexNode row is selected in turn, so the last one stays selected and
                // fills the indexes table checked below.
                if (tree.getPathForRow(i).getLastPathComponent() instanceof de.melbedor.cachemonitor.gui.qeditor.eplan.IndexNode) tree.setSelectionRow(i);
            }
            panel.showExecPlanItem.doClick();
            return sb.toString();
        });
        assertTrue(plan, plan.contains("Read index map [SQLUSER.QA5.QA5NAME]") && plan.contains("Relative cost: "));
        assertTrue(onEdt(() -> panel.executionPlanPanel.indexes.getModel().getRowCount()) > 0);
    }

    @Test
    public void historyHoldsStatementsAfterRestart() throws Exception {
        execute("SELECT 'remember me'");
        // The entries are read again after close, so the statement must still be among what the
        // log returns.
        EventLog.getInstance().close();
        boolean found = false;
        for (Object e : EventLog.getInstance().getEntries()) found |= ((QueryEvent) e).getSql().contains("remember me");
        assertTrue(found);
        // Index 1 of the panel is the history view; the finally block switches back to index 0 for
        // later tests.
        onEdt(() -> { panel.setSelectedIndex(1); return null; });
        try {
            waitFor(() -> onEdt(() -> panel.historyPanel.treeTable.getRowCount() > 0));
            String shown = onEdt(() -> {
                // expandAll turns the entries under each day node into visible rows, so column 1
                // of every row can be joined.
                panel.historyPanel.treeTable.expandAll();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < panel.historyPanel.treeTable.getRowCount(); i++) sb.append(panel.historyPanel.treeTable.getValueAt(i, 1));
                return sb.toString();
            });
            assertTrue(shown, shown.contains("remember me"));
            // The Day/Time column draws the day's label and count, and each entry's time.
            onEdt(() -> {
                org.jdesktop.swingx.JXTreeTable t = panel.historyPanel.treeTable;
                for (int i = 0; i < t.getRowCount(); i++) {
                    Object node = t.getPathForRow(i).getLastPathComponent();
                    // prepareRenderer for the tree column returns the JTree that draws it; asking
                    // that tree's renderer for the node gives the label text as drawn.
                    JTree tree = (JTree) t.prepareRenderer(t.getCellRenderer(i, 0), i, 0);
                    String text = ((javax.swing.JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node,
                            false, true, t.getTreeTableModel().isLeaf(node), i, false)).getText();
                    // A leaf must be a space and hh:mm:ss digits; a day node must end in a
                    // four-digit year, two-digit month and day joined by dots, an optional closing
                    // parenthesis, two spaces and a count of at least 1.
                    assertTrue(text, text.matches(t.getTreeTableModel().isLeaf(node) ? " \\d\\d:\\d\\d:\\d\\d" : ".*\\d{4}\\.\\d\\d\\.\\d\\d\\)?  [1-9]\\d*"));
                }
                return null;
            });
        } finally {
            onEdt(() -> { panel.setSelectedIndex(0); return null; });
        }
    }

    @Test
    public void aRunClosesTheStatementsThatGiveNoResultSet() throws Exception {
        Connection c = (Connection) panel.sqlEditor.getDocument().getProperty("CONNECTION");
        List<Statement> made = new ArrayList<Statement>();
        // A dynamic proxy forwards every call to the real connection and records each Statement
        // returned, so each can be asked later whether it was closed.
        Connection recording = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { CacheConnection.class }, (p, m, a) -> {
            Object r = m.invoke(c, a);
            if (r instanceof Statement) made.add((Statement) r);
            return r;
        });
        // The QueryRunner is built directly on the recording connection and runs three statements
        // outside the panel.
        QueryRunner runner = new QueryRunner(recording, null, new FlagHolder(), false, false, 100, false);
        runner.addStatement("CREATE TABLE QA9 (ID INT)");
        runner.addStatement("SELECT ID FROM QA9");
        // Dropping a missing table makes a failing statement, so the closing rule is checked for
        // errors too.
        runner.addStatement("DROP TABLE QA9_MISSING");
        runner.executeAll();
        assertEquals(3, made.size());
        assertTrue(made.get(0).isClosed());
        // Only the SELECT's statement, whose result is shown, stays open.
        assertFalse("the shown result's statement stays open", made.get(1).isClosed());
        assertTrue(made.get(2).isClosed());
    }

    @Test
    public void isolationComboSetsTheConnectionsLevel() throws Exception {
        Connection c = (Connection) panel.sqlEditor.getDocument().getProperty("CONNECTION");
        // Going to index 1 and back to 0 makes selecting 0 a change; index 0 gives read
        // uncommitted and index 1 read committed.
        onEdt(() -> { panel.namespaceField.setSelectedIndex(1); panel.namespaceField.setSelectedIndex(0); return null; });
        assertEquals(Connection.TRANSACTION_READ_UNCOMMITTED, c.getTransactionIsolation());
        onEdt(() -> { panel.namespaceField.setSelectedIndex(1); return null; });
        assertEquals(Connection.TRANSACTION_READ_COMMITTED, c.getTransactionIsolation());
    }

    @Test
    public void resultsInNewTabAddsAResultsTab() throws Exception {
        // The mode item is switched on here and off again in finally so later tests keep a single
        // results tab.
        onEdt(() -> { panel.resultsInNewTabItem.doClick(); return null; });
        try {
            int tabs = onEdt(() -> panel.resultTabs.getTabCount());
            execute("SELECT 1");
            // One run in this mode adds exactly one tab.
            assertEquals(tabs + 1, (int) onEdt(() -> panel.resultTabs.getTabCount()));
        } finally {
            onEdt(() -> { panel.resultsInNewTabItem.doClick(); return null; });
        }
    }

    @Test
    public void savedFileReopensWithSameText() throws Exception {
        File file = new File(home, "q.sql");
        // Every dialog during the close gets this File; the chooser saves to it, so the file must
        // exist afterwards.
        answer = file;
        onEdt(() -> { analyser.setSql("SELECT 42"); panel.closeButton.doClick(); return null; });
        assertTrue(file.exists());
        // Clearing the text and marking the document unmodified lets Open go ahead; its chooser
        // gets the same File.
        onEdt(() -> { analyser.setSql(""); panel.sqlEditor.getDocument().putProperty("modified", Boolean.FALSE); panel.openButton.doClick(); return null; });
        assertEquals("SELECT 42", onEdt(() -> panel.sqlEditor.getText()));
        assertTrue(MainController.getInstance().mainWindow.getTitle().endsWith("q.sql"));
        // Cancel answers the prompt raised by closing an edited editor, so the tab must stay.
        answer = "Cancel";
        onEdt(() -> { panel.sqlEditor.getDocument().insertString(0, "-- changed\n", null); MainController.getInstance().closeCurrentEditor(); return null; });
        assertTrue("the modified file keeps its tab", onEdt(() -> panel.isShowing()));
        // The flag is reset so the added comment line causes no prompts in later tests.
        panel.sqlEditor.getDocument().putProperty("modified", Boolean.FALSE);
    }

    @Test
    public void openAsksBeforeReplacingTextTypedIntoANewEditor() throws Exception {
        File other = new File(home, "other.sql");
        Files.write(other.toPath(), "SELECT 'other'".getBytes());
        answer = other; // the prompt takes it for Cancel, a chooser opens the file
        SqlAnalyser fresh = open(() -> panel.newButton.doClick());
        try {
            assertEquals("SELECT 19", onEdt(() -> {
                fresh.setSql("SELECT 19");
                fresh.getSqlPanel().openButton.doClick();
                return fresh.getSqlPanel().sqlEditor.getText();
            }));
            // The answers are used in order: Save As... on the prompt, null to cancel the save
            // chooser, then the file; the text must still be SELECT 19.
            answer = Arrays.asList("Save As...", null, other).iterator();
            assertEquals("a cancelled Save As keeps the edits", "SELECT 19", onEdt(() -> {
                fresh.getSqlPanel().openButton.doClick();
                return fresh.getSqlPanel().sqlEditor.getText();
            }));
        } finally {
            // Discard lets the fresh editor close without saving its text.
            answer = "Discard";
            onEdt(() -> { fresh.setSql(""); MainController.getInstance().closeCurrentEditor(); return null; });
        }
    }

    @Test
    public void aFileThatCannotBeReadLeavesTheEditorAsItIs() throws Exception {
        // The home directory is handed to the chooser; being a directory, it cannot be read as a
        // file, so SELECT 9 must stay.
        answer = home;
        assertEquals("SELECT 9", onEdt(() -> {
            analyser.setSql("SELECT 9");
            panel.sqlEditor.getDocument().putProperty("modified", Boolean.FALSE);
            panel.openButton.doClick();
            return panel.sqlEditor.getText();
        }));
    }

    @Test
    public void gridResultsShowMetadataOnRequest() throws Exception {
        // SYSTEM_RANGE(1, 3) inserts 1, 2 and 3, so the grid first shows three rows.
        execute("CREATE TABLE QA6 (ID INT); INSERT INTO QA6 SELECT X FROM SYSTEM_RANGE(1, 3)");
        onEdt(() -> { panel.resultsInGridItem.doClick(); return null; });
        try {
            run("SELECT ID FROM QA6", () -> panel.explainButton.doClick());
            ResultTablePane grid = onEdt(() -> find(panel.resultPanel, ResultTablePane.class));
            assertEquals(3, grid.getModel().getRowCount());
            JTable table = onEdt(() -> find(grid, JTable.class));
            onEdt(() -> {
                // A right-button release at (5, 5) marked as popup trigger opens the table's
                // context menu, whose path is then searched for Show Metadata.
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
                for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath()) {
                    for (MenuElement m : e.getSubElements()) {
                        if (m instanceof JMenuItem && "Show Metadata".equals(((JMenuItem) m).getText())) ((JMenuItem) m).doClick();
                    }
                }
                // The menu path is cleared so no popup stays open for later tests.
                MenuSelectionManager.defaultManager().clearSelectedPath();
                return null;
            });
            // Metadata replaces the rows with one per result column, and the query has one, ID.
            assertEquals("one row per result column", 1, grid.getModel().getRowCount());
            assertTrue(onEdt(() -> grid.getModel().getColumnName(0).length() > 0));
        } finally {
            onEdt(() -> { panel.resultsInTextItem.doClick(); return null; });
        }
    }

    @Test
    public void stopCancelsTheRunningStatement() throws Exception {
        onEdt(() -> {
            // Summing such a large range keeps the statement running long enough to cancel it.
            analyser.setSql("SELECT SUM(X) FROM SYSTEM_RANGE(1, 100000000000)");
            panel.setResultText("");
            panel.explainButton.doClick();
            return null;
        });
        // Cancel is pressed only after the status reports the statement executing, plus 300 ms.
        waitFor(() -> onEdt(() -> Utilities.getStatusText(panel.sqlEditor).contains("Executing statement")));
        Thread.sleep(300);
        onEdt(() -> { panel.cancelButton.doClick(); return null; });
        waitFor(() -> onEdt(() -> panel.runButton.getAction().isEnabled() && panel.getResultDocument().getLength() > 0));
        String text = onEdt(() -> panel.getResultDocument().getText(0, panel.getResultDocument().getLength()));
        // The cancelled run must show an error line whose text mentions cancel in any letter case.
        assertTrue(text, text.contains(" Error: ") && text.toLowerCase().contains("cancel"));
    }

    @Test
    public void dialogsOrLastTargetOpenAnalyzer() throws Exception {
        // Both actions must open a new analyzer on the same connection label as the shared one;
        // each is closed before the next.
        for (javax.swing.Action a : new javax.swing.Action[] {MainController.getInstance().actions.queryToolAction,
                MainController.getInstance().actions.viewAction}) {
            SqlAnalyser other = open(() -> a.actionPerformed(null));
            assertNotSame(analyser, other);
            assertEquals(analyser.getConnectionLabel(), other.getConnectionLabel());
            onEdt(() -> { MainController.getInstance().closeCurrentEditor(); return null; });
        }
    }

    @Test
    public void newButtonClonesTheSession() throws Exception {
        // New gives a separate analyzer with the same connection label, and its tab is closed
        // afterwards.
        SqlAnalyser clone = open(() -> panel.newButton.doClick());
        assertNotSame(analyser, clone);
        assertEquals(analyser.getConnectionLabel(), clone.getConnectionLabel());
        onEdt(() -> { MainController.getInstance().closeCurrentEditor(); return null; });
    }

    /** The answer, or the next of a sequence of answers; null cancels a file chooser. */
    private static Object next() {
        // An Iterator answer hands out one element per call, so each dialog takes the next; any
        // other answer is reused for every dialog.
        return answer instanceof Iterator ? ((Iterator<?>) answer).next() : answer;
    }

    /**
     * Run by the timer, it answers each showing modal dialog by kind. A chooser gets the next
     * File, or is cancelled on null. An input pane gets the next value and OK, and a pane with its
     * own options gets the next answer. A plain pane gets OK, and any other dialog is confirmed
     * through its default button or disposed.
     */
    private static void answerDialogs() {
        for (Window w : Window.getWindows()) {
            if (!(w instanceof JDialog) || !w.isShowing() || !((JDialog) w).isModal()) continue;
            JFileChooser chooser = find((Container) w, JFileChooser.class);
            JOptionPane pane = find((Container) w, JOptionPane.class);
            // Each found dialog is printed to standard error with its title and any pane message.
            System.err.println("dialog: " + ((JDialog) w).getTitle() + (pane == null ? "" : " " + pane.getMessage()));
            if (chooser != null) {
                Object file = next();
                if (file == null) {
                    chooser.cancelSelection();
                } else {
                    chooser.setSelectedFile((File) file);
                    chooser.approveSelection();
                }
            } else if (pane != null && pane.getWantsInput()) {
                pane.setInputValue(next());
                pane.setValue(JOptionPane.OK_OPTION);
            } else if (pane != null) {
                // A pane with options gets next(), such as Cancel or Discard; panes without
                // options just get OK.
                pane.setValue(pane.getOptions() != null ? next() : JOptionPane.OK_OPTION);
            } else if (((JDialog) w).getRootPane().getDefaultButton() != null) {
                ((JDialog) w).getRootPane().getDefaultButton().doClick();
            } else {
                w.dispose();
            }
        }
    }

    /**
     * A condition that may throw, so waitFor can poll checks made through onEdt.
     */
    private interface Check {
        boolean ok() throws Exception;
    }

    private static void waitFor(Check c) throws Exception {
        // Polls up to 300 times with 100 ms sleeps, about 30 seconds, then checks once more so a
        // late success passes and a timeout fails with "timed out".
        for (int i = 0; i < 300 && !c.ok(); i++) Thread.sleep(100);
        assertTrue("timed out", c.ok());
    }
}
