/*
 * Exercises the SQL editor's completion, reformatting, key bindings, table description and
 * scripting, and metadata browser on the shared panel from EditorTestSupport. Setup recreates
 * ED_DEPT and ED_EMP joined by a foreign key, with an index on the employee name, and selects
 * schema SQLUSER in the panel so the tables are found without a prefix. Each test drives the
 * editor on the event thread: completion through the editor library's query, kit actions by name,
 * keymap actions by keystroke, then it reads the editor text or the result document.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.melbedor.cachemonitor.gui.ManageTestSupport;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.editor.Utilities;
import org.netbeans.editor.ext.CompletionQuery;
import org.netbeans.editor.ext.ExtUtilities;

/**
 * The SQL editor's own features in an analyzer opened from the program's start, against tables the
 * test creates in the stand-in server's namespace.
 */
public class QueryEditorTest {

  private static SqlEditorPanel panel;
  private static JEditorPane editor;

  @BeforeClass
  public static void openAnalyzer() throws Exception {
    panel = EditorTestSupport.panel();
    editor = panel.sqlEditor;
    // ED_EMP is dropped before ED_DEPT because its foreign key points at ED_DEPT.
    try (Connection con = ManageTestSupport.jdbc(ManageTestSupport.NS); Statement st = con.createStatement()) {
      st.execute("DROP TABLE IF EXISTS ED_EMP");
      st.execute("DROP TABLE IF EXISTS ED_DEPT");
      st.execute("CREATE TABLE ED_DEPT (ID INT PRIMARY KEY, NAME VARCHAR(20))");
      st.execute("CREATE TABLE ED_EMP (ID INT PRIMARY KEY, NAME VARCHAR(30) NOT NULL, DEPT INT,"
          + " CONSTRAINT FK_EMP_DEPT FOREIGN KEY (DEPT) REFERENCES ED_DEPT(ID))");
      st.execute("CREATE INDEX IX_EMP_NAME ON ED_EMP(NAME)");
    }
    ManageTestSupport.onEdt(() -> {
      for (int i = 0; i < panel.schemaField.getItemCount(); i++) {
        // Picks the SQLUSER item whatever case the combo lists it in; if none matches the
        // selection stays as it was.
        if (EditorTestSupport.SCHEMA.equalsIgnoreCase((String) panel.schemaField.getItemAt(i))) panel.schemaField.setSelectedIndex(i);
      }
      return null;
    });
  }

  @Test
  public void completionOffersTablesAfterFromAndColumnsAfterAlias() throws Exception {
    ManageTestSupport.onEdt(() -> {
      // The caret sits after the prefix ED_, and substituteText replaces that prefix with the
      // chosen table name.
      CompletionQuery.Result tables = complete("SELECT * FROM ED_");
      List names = texts(tables);
      assertTrue(names.toString(), names.containsAll(Arrays.asList("ED_DEPT", "ED_EMP")));
      tables.substituteText(names.indexOf("ED_EMP"), false);
      assertEquals("SELECT * FROM ED_EMP", editor.getText());

      // "SELECT e." is 9 characters, so the caret is right after the dot, and alias e is resolved
      // through the FROM clause to ED_EMP.
      List columns = texts(complete("SELECT e. FROM ED_EMP e", 9));
      assertTrue(columns.toString(), columns.containsAll(Arrays.asList("ID", "NAME", "DEPT")));
      return null;
    });
  }

  @Test
  public void joinHintPairsEachColumnOfACompositeKey() throws Exception {
    try (Connection con = ManageTestSupport.jdbc(ManageTestSupport.NS); Statement st = con.createStatement()) {
      // ED_LINE goes first because its composite foreign key references ED_ORD.
      st.execute("DROP TABLE IF EXISTS ED_LINE");
      st.execute("DROP TABLE IF EXISTS ED_ORD");
      st.execute("CREATE TABLE ED_ORD (NR INT, BRANCH INT, PRIMARY KEY (NR, BRANCH))");
      st.execute("CREATE TABLE ED_LINE (ID INT PRIMARY KEY, ORD_NR INT, ORD_BRANCH INT,"
          + " FOREIGN KEY (ORD_NR, ORD_BRANCH) REFERENCES ED_ORD (NR, BRANCH))");
    }
    List hints = ManageTestSupport.onEdt(() -> texts(complete("SELECT * FROM ED_ORD JOIN ED_LINE ON ")));
    // The hint pairs each key column in order and joins the pairs with AND.
    assertTrue(hints.toString(), hints.contains("ED_LINE.ORD_NR = ED_ORD.NR AND ED_LINE.ORD_BRANCH = ED_ORD.BRANCH"));
  }

  @Test
  public void reformatPutsEachClauseOnItsOwnLine() throws Exception {
    ManageTestSupport.onEdt(() -> {
      editor.setText("select id, name from ED_EMP where id = 1 and name = 'x  y'");
      run(SqlEditorKit.REFORMAT_CODE_KEY);
      // Each clause starts a line, AND is indented two blanks, and the two blanks inside the
      // literal are kept.
      assertEquals("select id, name\nfrom ED_EMP\nwhere id = 1\n  and name = 'x  y'\n", editor.getText());
      return null;
    });
  }

  @Test
  public void keysDuplicateLineAndInsertSeparator() throws Exception {
    ManageTestSupport.onEdt(() -> {
      editor.setText("select 1");
      editor.setCaretPosition(3);
      // Ctrl+D duplicates the whole line whatever the caret position; Shift+Enter then appends a
      // GO separator line.
      key(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
      assertEquals("select 1\nselect 1", editor.getText());
      key(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK);
      assertEquals("select 1\nselect 1\nGO \n", editor.getText());
      return null;
    });
  }

  @Test
  public void describeAndScriptTable() throws Exception {
    String described = ManageTestSupport.onEdt(() -> {
      editor.setText("SELECT * FROM ED_EMP");
      // "SELECT * FROM " is 14 characters, so ED_EMP spans offsets 14 to 20 and offset 16 lies
      // inside it. The action named Script Table yields the description with key and index lines
      // checked below.
      editor.setCaretPosition(16);
      run("Script Table");
      return results();
    });
    for (String part : new String[] { "ED_EMP", "ID", "NAME", "DEPT", "PRIMARY KEY:", "IX_EMP_NAME (NAME)" }) {
      assertTrue(described, described.contains(part));
    }
    String script = ManageTestSupport.onEdt(() -> {
      editor.setText("SELECT * FROM ED_EMP");
      // Selects exactly ED_EMP; this action yields the CREATE TABLE script.
      editor.select(14, 20);
      run(SqlEditorKit.SHOW_TABLE_FIELDS_KEY);
      return results();
    });
    for (String part : new String[] { "CREATE TABLE", "ED_EMP", "NAME", "NOT NULL", "PRIMARY KEY(ID)" }) {
      assertTrue(script, script.contains(part));
    }
  }

  @Test
  public void scriptKeepsPrecisionAndScaleOfNumericColumns() throws Exception {
    try (Connection con = ManageTestSupport.jdbc(ManageTestSupport.NS); Statement st = con.createStatement()) {
      st.execute("DROP TABLE IF EXISTS ED_PRICE");
      st.execute("CREATE TABLE ED_PRICE (ID INT PRIMARY KEY, PRICE NUMERIC(10,2))");
    }
    String script = ManageTestSupport.onEdt(() -> {
      editor.setText("SELECT * FROM ED_PRICE");
      // ED_PRICE spans offsets 14 to 22.
      editor.select(14, 22);
      run(SqlEditorKit.SHOW_TABLE_FIELDS_KEY);
      return results();
    });
    assertTrue(script, script.contains("NUMERIC(10,2)"));
  }

  @Test
  public void metaBrowserShowsTableAtCaret() throws Exception {
    ManageTestSupport.onEdt(() -> {
      editor.setText("SELECT * FROM ED_EMP e JOIN ED_DEPT d ON e.DEPT = d.ID");
      editor.setCaretPosition(16);
      key(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK);
      return null;
    });
    assertSelectedColumnsOf("ED_EMP", "NAME");

    ManageTestSupport.onEdt(() -> {
      // The step above left the meta browser showing, so the query tab is selected before clicking
      // in the editor.
      panel.setSelectedIndex(0);
      // Offset 31 lies inside ED_DEPT, which spans 28 to 35; the Ctrl-click lands one pixel inside
      // that character's box.
      Rectangle at = editor.modelToView(31);
      editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK,
          at.x + 1, at.y + 1, 1, false, MouseEvent.BUTTON1));
      return null;
    });
    assertSelectedColumnsOf("ED_DEPT", "ID");
  }

  @Test
  public void toggleSwitchesBetweenQueryAndMetaBrowser() throws Exception {
    ManageTestSupport.onEdt(() -> {
      panel.setSelectedIndex(0);
      // The first toggle must show the meta browser and the second must return to tab 0.
      SqlEditorKit.toggleMetadataAction.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ""));
      assertSame(panel.metaBrowserPanel, panel.getSelectedComponent());
      SqlEditorKit.toggleMetadataAction.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ""));
      assertEquals(0, panel.getSelectedIndex());
      return null;
    });
  }

  /** The meta browser is showing, with the Columns node of the table selected and its columns in the grid. */
  private static void assertSelectedColumnsOf(String table, String column) throws Exception {
    // An empty invokeAndWait lets work the action queued on the event thread finish before the
    // checks.
    SwingUtilities.invokeAndWait(() -> {});
    ManageTestSupport.onEdt(() -> {
      assertSame(panel.metaBrowserPanel, panel.getSelectedComponent());
      TreePath selected = panel.metaBrowserPanel.schemaTree.getSelectionPath();
      assertEquals("Columns", selected.getLastPathComponent().toString());
      assertEquals(table, selected.getParentPath().getLastPathComponent().toString());
      QueryResultTableModel grid = (QueryResultTableModel) panel.metaBrowserPanel.objectGrid.getModel();
      List names = new ArrayList();
      // Every cell is gathered, so the column name is found whatever grid column holds it.
      for (int row = 0; row < grid.getRowCount(); row++) {
        for (int col = 0; col < grid.getColumnCount(); col++) {
          names.add(String.valueOf(grid.getValueAt(row, col)));
        }
      }
      assertTrue(names.toString(), names.contains(column));
      return null;
    });
  }

  private static CompletionQuery.Result complete(String text) {
    return complete(text, text.length());
  }

  private static CompletionQuery.Result complete(String text, int caret) {
    editor.setText(text);
    editor.setCaretPosition(caret);
    // Asks the editor's completion query directly at the caret with the editor's syntax support,
    // so no popup is needed.
    return ExtUtilities.getCompletion(editor).getQuery().query(editor, caret, Utilities.getSyntaxSupport(editor));
  }

  private static List texts(CompletionQuery.Result result) {
    List texts = new ArrayList();
    for (Object item : result.getData()) {
      texts.add(((CompletionItem) item).getText());
    }
    return texts;
  }

  private static void run(String action) {
    // Looks the action up by name in the editor's kit and fires it with the editor as source.
    Utilities.getKit(editor).getActionByName(action).actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ""));
  }

  private static void key(int code, int modifiers) {
    // Fires the action bound to the keystroke in the editor's keymap, as a key press would.
    editor.getKeymap().getAction(KeyStroke.getKeyStroke(code, modifiers)).actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ""));
  }

  private static String results() throws Exception {
    // Whole text of the result document, where the description and script actions write their
    // output.
    return panel.getResultDocument().getText(0, panel.getResultDocument().getLength());
  }
}
