/*
 * Reformats SQL in two passes: tokenize() cuts the text into tokens without white space, and
 * format() walks the tokens once, choosing for each one a new line, an indented condition line or
 * a single space before it. The walk carries the parenthesis depth, which sets the indent, a flag
 * for a pending BETWEEN, and the previous token.
 */
package de.melbedor.cachemonitor.core.sqlformat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * SQL pretty-printer: each clause starts on its own line, AND/OR conditions on an indented line,
 * and each level of parentheses indents further. The tokens and their case stay as they are; only
 * the white space between them changes. Comments and quoted text are copied unchanged.
 */
public final class SqlFormatter {

  private static final String INDENT = "  ";

  /** Words that start a clause on a new line. */
  private static final Set CLAUSES = new HashSet(Arrays.asList(new String[] { "SELECT", "FROM", "WHERE", "GROUP", "ORDER",
      "HAVING", "UNION", "EXCEPT", "INTERSECT", "VALUES", "SET", "UPDATE", "INSERT", "DELETE", "JOIN" }));

  /** Words that start a join clause when JOIN or OUTER follows them. */
  private static final Set JOIN_PREFIXES = new HashSet(Arrays.asList(new String[] { "INNER", "LEFT", "RIGHT", "FULL",
      "CROSS", "NATURAL", "OUTER" }));

  private final String statementDelimiter;

  /**
   * Checked in array order, so when two kinds have starts that share a prefix, the one listed
   * first wins.
   */
  private final CommentDelimiter[] commentDelimiters;

  public SqlFormatter(String statementDelimiter, CommentDelimiter[] commentDelimiters) {
    this.statementDelimiter = statementDelimiter;
    this.commentDelimiters = commentDelimiters;
  }

  /**
   * @throws IllegalStateException for an unclosed quote or comment, or unbalanced parentheses
   */
  public String format(String sql) {
    List tokens = tokenize(sql);
    StringBuilder out = new StringBuilder();
    int depth = 0;
    // Set by BETWEEN so that its own AND stays on the line: "x BETWEEN 1 AND 2 AND y = 3" breaks
    // only before the second AND.
    boolean inBetween = false;
    String previous = null;
    for (int i = 0; i < tokens.size(); i++) {
      String token = (String) tokens.get(i);
      String word = token.toUpperCase();
      String next = i + 1 < tokens.size() ? ((String) tokens.get(i + 1)).toUpperCase() : "";
      if (token.equals(")") && --depth < 0) {
        throw new IllegalStateException("unbalanced ')' in " + sql);
      }
      // For "LEFT OUTER JOIN" only LEFT breaks the line, because OUTER follows it, while OUTER and
      // JOIN each come after a prefix.
      boolean joinPrefix = JOIN_PREFIXES.contains(previous == null ? "" : previous.toUpperCase());
      if (CLAUSES.contains(word) && !(word.equals("JOIN") && joinPrefix)
          || JOIN_PREFIXES.contains(word) && !joinPrefix && (next.equals("JOIN") || next.equals("OUTER"))) {
        newLine(out, depth);
      } else if ((word.equals("AND") && !inBetween) || word.equals("OR")) {
        newLine(out, depth + 1);
      } else if (previous != null && !previous.endsWith("\n") && !previous.equals("(") && !previous.equals(".")
          && !token.equals(")") && !token.equals(",") && !token.equals(".") && !token.equals(statementDelimiter)) {
        out.append(' ');
      }
      if (word.equals("BETWEEN")) {
        inBetween = true;
      } else if (word.equals("AND")) {
        inBetween = false;
      }
      out.append(token);
      if (token.equals("(")) {
        depth++;
      } else if (token.equals(statementDelimiter)) {
        out.append("\n\n");
        depth = 0;
        // The delimiter then counts as a line break, so the next statement starts without a space.
        token = "\n";
      }
      previous = token;
    }
    if (depth != 0) {
      throw new IllegalStateException("unbalanced '(' in " + sql);
    }
    // Trimming removes the blank lines after a final delimiter; exactly one line break ends the
    // result.
    return out.toString().trim() + "\n";
  }

  private static void newLine(StringBuilder out, int depth) {
    // Trailing spaces are cut first so no line ends in blanks; no break is added at the very start
    // or right after an existing one, as after a line comment.
    while (out.length() > 0 && out.charAt(out.length() - 1) == ' ') {
      out.setLength(out.length() - 1);
    }
    if (out.length() > 0 && out.charAt(out.length() - 1) != '\n') {
      out.append('\n');
    }
    // Each depth level adds two spaces, so depth 2 indents by four.
    for (int i = 0; i < depth; i++) {
      out.append(INDENT);
    }
  }

  /**
   * Splits into words, numbers, quoted text, comments and single punctuation characters; white
   * space is dropped. A line comment keeps its closing line break.
   */
  private List tokenize(String sql) {
    List tokens = new ArrayList();
    int pos = 0;
    int length = sql.length();
    while (pos < length) {
      char c = sql.charAt(pos);
      int end = pos + 1;
      // Comments are checked first, so a comment start made of punctuation is not split into
      // single characters.
      CommentDelimiter comment = commentAt(sql, pos);
      if (comment != null) {
        end = sql.indexOf(comment.end, pos + comment.start.length());
        if (end < 0) {
          // Only a line comment may run to the end of the text without its closing break.
          if (!comment.end.equals("\n")) throw new IllegalStateException("unclosed comment in " + sql);
          end = length;
        } else {
          end += comment.end.length();
        }
      } else if (c == '\'' || c == '"') {
        // For 'it''s' the first search stops at the doubled quote; because the next character is
        // also a quote, the search resumes two places on and reaches the last quote.
        end = sql.indexOf(c, pos + 1);
        // a doubled quote stands for the quote itself
        while (end >= 0 && end + 1 < length && sql.charAt(end + 1) == c) {
          end = sql.indexOf(c, end + 2);
        }
        if (end < 0) throw new IllegalStateException("unclosed quote in " + sql);
        end++;
      } else if (Character.isWhitespace(c)) {
        pos++;
        continue;
      } else if (isWordChar(c)) {
        while (end < length && isWordChar(sql.charAt(end))) {
          end++;
        }
      } else if ("<>=!|".indexOf(c) >= 0) {
        while (end < length && "<>=!|".indexOf(sql.charAt(end)) >= 0) {
          end++;
        }
      } else if (sql.startsWith(statementDelimiter, pos)) {
        end = pos + statementDelimiter.length();
      }
      tokens.add(sql.substring(pos, end));
      pos = end;
    }
    return tokens;
  }

  private CommentDelimiter commentAt(String sql, int pos) {
    for (int i = 0; i < commentDelimiters.length; i++) {
      if (sql.startsWith(commentDelimiters[i].start, pos)) return commentDelimiters[i];
    }
    return null;
  }

  private static boolean isWordChar(char c) {
    // These extra characters keep "%x" or "a$b" as one token.
    return Character.isLetterOrDigit(c) || c == '_' || c == '%' || c == '$' || c == '#';
  }
}
