package de.melbedor.cachemonitor.gui.qeditor;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.TokenID;
import org.netbeans.editor.ext.ExtSyntaxSupport;

/**
 * SQL auto-completion support
 *
 */
final class SqlAutoCompletion extends ExtSyntaxSupport {

  public static final String NEWLINE = "\n";
  public static final String BATCH_SEPARATOR = "GO " ;

  private static final TokenID[] DEFAULT_TOKENS = { CacheSqlTokens.COMMENT };

  private static final char[] TERMINATORS = { ';' };

  /**
   * Keywords and their trailing sequence to suppress completion.
   */
  public static final String FROM_KEYWORD = "FROM ";
  public static final String SELECT_KEYWORD = "SELECT ";
  public static final String UPDATE_KEYWORD = "UPDATE ";
  public static final String INTO_KEYWORD = "INTO ";
  public static final String TABLE_KEYWORD = "TABLE ";
  public static final String WHERE_KEYWORD = "WHERE ";
  public static final String AND_KEYWORD = "AND ";
  public static final String ON_KEYWORD = "ON ";
  public static final String JOIN_KEYWORD = "JOIN ";
  public static final String OR_KEYWORD = "OR ";
  public static final String SET_KEYWORD = "SET ";
  public static final String BY_KEYWORD = "BY ";

  public static final String COMMA_SPACE = ", ";
  public static final String COMMA = ",";
  public static final String OPEN_PAREN_SPACE = "( ";
  public static final String OPEN_PAREN = "(";
  public static final String EQUALS_SPACE = "= ";
  public static final String EQUALS = "=";

  @Override
  public TokenID[] getCommentTokens() {
    return DEFAULT_TOKENS;
  }

  public SqlAutoCompletion(BaseDocument doc) {
    super(doc);
  }

  /**
   * Check the insertion into the component.
   *
   * @param c
   *          text component to which the completion is being inserted.
   * @param completionItem
   *          text being typed or inserted; only its first character is checked.
   * @param insert
   *          whether the item is being inserted
   * @return the insertion flags for the given character
   */
  @Override
  public int checkCompletion(JTextComponent c, String completionItem, boolean insert) {
    // completionItem must hold at least one character; an empty string makes charAt(0) throw.
    if (insert) {
      switch (completionItem.charAt(0)) {
      case ' ':
        return 4;
      default:
        return 3;
      }
    } else { // non-insert check
      int offset = c.getCaret().getDot();
      switch (completionItem.charAt(0)) {
      case ')':
        return 4;
      case ';':
        return 4;
      case ',': // typing comma
        return 0;
      case '.':
        return 0;
      case ' ':
        // Suppress completion right after keywords, commas, open parens and equals signs
        BaseDocument doc = (BaseDocument) c.getDocument();
        if (offset >= 2) {
          // Eight characters cover the longest suffixes tested, "SELECT " and "UPDATE " at seven.
          // Example: a caret at 20 reads offsets 12 to 20, a caret at 5 reads 0 to 5.
          int rigthOffset = Math.max(offset - 8, 0); // look back at most 8 characters
          try {
            String rightText = doc.getText(rigthOffset, offset - rigthOffset);
            // The tests are case-sensitive and need no word boundary: "select " does not match,
            // while "COLOR " matches "OR ".
            if (rightText.endsWith(FROM_KEYWORD) || rightText.endsWith(SELECT_KEYWORD) || rightText.endsWith(UPDATE_KEYWORD)
                || rightText.endsWith(INTO_KEYWORD) || rightText.endsWith(WHERE_KEYWORD) || rightText.endsWith(ON_KEYWORD)
                || rightText.endsWith(JOIN_KEYWORD) || rightText.endsWith(OR_KEYWORD) || rightText.endsWith(SET_KEYWORD)
                || rightText.endsWith(BY_KEYWORD) || rightText.endsWith(COMMA_SPACE) || rightText.endsWith(OPEN_PAREN_SPACE)
                || rightText.endsWith(OPEN_PAREN) || rightText.endsWith(EQUALS_SPACE) || rightText.endsWith(EQUALS)) {

              return 0; // no completion after a keyword or separator
            }
          } catch (BadLocationException e) {

          }
        }
        // Fewer than two characters before the caret, no matching suffix, or a failed read all end
        // here with 1.
        return 1;
      }
      
    }
    return 1;
  }
}
