/*
 * Checks that the query editor tokenizes a SQL line into named tokens at the right document
 * offsets. It also checks that keyword, quoted-text and comment tokens carry their configured
 * colour or font style. The text is set and tokenized inside ManageTestSupport.onEdt, whose return
 * value carries the token strings back for the assertion.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import static org.junit.Assert.assertEquals;

import de.melbedor.cachemonitor.gui.ManageTestSupport;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;

import org.junit.Test;
import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.TokenContextPath;
import org.netbeans.editor.TokenID;
import org.netbeans.editor.TokenProcessor;
import org.netbeans.editor.Utilities;

/**
 * The SQL lexer and token colouring in the query analyzer's editor.
 */
public class SqlLexerTest {

  @Test
  public void documentYieldsColouredSqlTokens() throws Exception {
    final JEditorPane editor = EditorTestSupport.panel().sqlEditor;
    final String sql = "SELECT name FROM emp WHERE x = 'a b' -- note\n";
    List tokens = ManageTestSupport.onEdt(() -> {
      editor.setText(sql);
      final BaseDocument doc = (BaseDocument) editor.getDocument();
      final List result = new ArrayList();
      doc.getSyntaxSupport().tokenizeText(new TokenProcessor() {
        private int bufferStart;

        public boolean token(TokenID id, TokenContextPath path, int offset, int length) {
          // Token offsets are relative to the current buffer, so adding bufferStart gives the
          // document position that both the label and the substring of sql use.
          int start = bufferStart + offset;
          result.add(id.getName() + "@" + start + ":" + sql.substring(start, start + length));
          return true;
        }

        public int eot(int offset) {
          return 0;
        }

        public void nextBuffer(char[] buffer, int offset, int length, int startPos, int preScan, boolean lastBuffer) {
          // startPos - offset is where index 0 of the buffer sits in the document, which is what
          // token offsets are added to.
          bufferStart = startPos - offset;
        }
      }, 0, doc.getLength(), true);
      return result;
    });
    // Keyword and word tokens include their trailing space (SELECT covers 0 to 6, so name starts
    // at 7). "=" and the space after it are two text tokens, and the comment runs through the
    // final newline.
    assertEquals("[keyword@0:SELECT , text@7:name , keyword@12:FROM , text@17:emp , keyword@21:WHERE , text@27:x , text@29:=, "
        + "text@30: , quoted_text@31:'a b', text@36: , comment@37:-- note\n]", tokens.toString());

    EditorUI ui = Utilities.getEditorUI(editor);
    assertEquals(Color.blue, ui.getColoring(CacheSqlTokens.SETTINGS.getFullTokenName(CacheSqlTokens.KEYWORD)).getForeColor());
    assertEquals(Color.red, ui.getColoring(CacheSqlTokens.SETTINGS.getFullTokenName(CacheSqlTokens.QUOTED_TEXT)).getForeColor());
    assertEquals(Font.ITALIC, ui.getColoring(CacheSqlTokens.SETTINGS.getFullTokenName(CacheSqlTokens.COMMENT)).getFont().getStyle());
  }
}
