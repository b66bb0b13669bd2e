/*
 * Splits SQL editor text into tokens with a character-driven state machine. Each call to
 * parseToken reads the inherited buffer from offset towards stopOffset, returns one TokenID, and
 * leaves the inherited state field set so the next call resumes where this one stopped. Words are
 * typed by looking their trimmed, upper-cased text up in the static keywordTokens map, which the
 * static initializer fills once through initKeywords with keyword, function and datatype tokens.
 * Separators, line ends, comments and quoted strings get their own token types. sortedKeywords
 * holds the map's keys in sorted order.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.netbeans.editor.Syntax;
import org.netbeans.editor.TokenID;

/**
 ********************************************************************************************************************************
 * Lexical analyzer for SQL.
 *********************************************************************************************************************************
 */
public class SqlLexer extends Syntax {

  /**
   * Cache reserved words, highlighted as keywords.
   */
  private static final String reservedWords = "%AFTERHAVING" + "," + "%ALPHAUP" + "," + "%ALTER" + "," + "%ALTER_USER" + ",%BEGTRANS" + ","
      + "%CHECKPRIV" + "," + "%CREATE_ROLE" + "," + "%CREATE_USER" + "," + "%DBUGFULL" + "," + "%DELDATA" + "," + "%DESCRIPTION" + ","
      + "%DROP_ANY_ROLE" + "," + "%DROP_USER" + "," + "%EXACT" + "," + "%EXTERNAL" + "," + "%FILE" + "," + "%FOREACH" + "," + "%FULL" + ","
      + "%GRANT_ANY_PRIVILEGE" + "," + "%GRANT_ANY_ROLE" + "," + "%INORDER" + "," + "%INTERNAL" + "," + "%INTEXT" + "," + "%INTRANS" + ","
      + "%INTRANSACTION" + "," + "%MCODE" + "," + "%NOCHECK" + "," + "%NODELDATA" + "," + "%NOINDEX" + "," + "%NOLOCK" + "," + "%NOTRIGGER"
      + "," + "%NUMROWS" + "," + "%ODBCOUT" + ",%ROUTINE" + "," + "%ROWCOUNT" + "," + "%STARTSWITH" + "," + "%STRING" + ","
      + "%THRESHOLD" + "," + "%UPPER" + "," + "AVG" + "," + "BETWEEN" + ","

      + "COALESCE" + "," + "COBOL" + "," + "CONVERT" + "," + "COUNT" + "," + "ENDEXEC" + "," + "EXISTS" + "," + "EXTRACT" + "," + "FILE"
      + "," + "FORTRAN" + "," + "INSENSITIVE" + "," + "LOWER" + "," + "MAX" + "," + "MIN" + "," + "NULLIF" + "," + "OVERLAPS" + ","
      + "PASCAL" + "," + "PLI" + "," + "POSITION" + "," + "SQLCODE" + "," + "SQLERROR" + "," + "SUBSTRING" + "," + "SUM" + "," + "TRANSLATE" + ","
      + "TRIM" + "," + "UPPER";

  /**
   * Each list is split on commas without trimming, so entries must be written without spaces.
   * Every entry of these lists is first mapped to KEYWORD_MATHFX, but later puts in initKeywords
   * replace some of them: FLOOR and EXP become KEYWORD, and CHAR becomes KEYWORD_DATATYPE.
   */
  private static final String mathFunctions = "ABS,ACOS,ASIN,ATAN,CEILING,COS,COT,EXP,FLOOR,LOG,LOG10,MOD,PI,POWER,ROUND,SIGN,SIN,SQRT,TAN,TRUNCATE";
  private static final String stringFunctions = "ASCII,CHAR,CONCAT,LCASE,LEFT,LENGTH,LTRIM,REPEAT,RIGHT,RTRIM,SPACE,SUBSTRING,UCASE";
  private static final String dateFunctions = "CURDATE,CURTIME,DAYNAME,DAYOFMONTH,DAYOFWEEK,DAYOFYEAR,HOUR,MINUTE,MONTH,MONTHNAME,NOW,QUARTER,SECOND,TIMESTAMPADD,TIMESTAMPDIFF,WEEK,YEAR";
  /**
   * A single name, so splitting it on commas yields a one-element array; a later put maps IFNULL
   * to KEYWORD instead.
   */
  private static final String ifNullFunction = "IFNULL";
  static {
    // Runs once when the class is initialized, before any lexer exists. Static initializers run in
    // textual order, and the two collection fields declared below have no initializers, so the
    // values set here stay. Giving those fields an initializer would replace the filled map after
    // this block has run.
    initKeywords();
  }

  /**
   * All the keywords in alphabetical order.
   */
  static List sortedKeywords;

  /**
   * All the keywords with its tokens.
   */
  static Map keywordTokens;

  /**
   * Points the inherited tokenContextPath at CacheSqlTokens.SETTINGS; the lexer keeps no instance
   * state of its own beyond what Syntax holds.
   */
  public SqlLexer() {
    tokenContextPath = CacheSqlTokens.SETTINGS;
  }

  /** Main lexical analyze method */
  @Override
  protected final TokenID parseToken() {
    // Each returned token spans buffer[start, offset). The state field is not reset here, so a
    // call can resume a string or comment left open by the previous call.
    int start = offset;

    // Each pass either returns a finished token or falls through to the shared increment at the
    // bottom, so every case that breaks has consumed its character.
    while (offset < stopOffset) { // all the way while loop
      char ch = buffer[offset];
      switch (state) {
      // Between tokens: one-character separators come back at once as TEXT and a line feed as EOL,
      // while anything else picks a state that collects the rest of the token.
      case -1:
        switch (ch) {
        case '(':
        case ')':
        case ',':
        case ';':
        case ' ':
        case '\t':
        case '=':
        case '.':
        case ':':
          // The separator becomes its own one-character TEXT token, and that includes a semicolon.
          ++offset;
          return CacheSqlTokens.TEXT;
        case '\n':
          ++offset;
          return CacheSqlTokens.EOL;
        // A quote, slash or dash only selects a state here; the characters that follow decide
        // whether it opens a literal or a comment.
        case '\'':
          state = 6;
          break;
        case '/':
          state = 11;
          break;
        case '-':
          state = 12;
          break;
        // Any other character begins a word, including letters, digits, '$', '%', '&' and a
        // carriage return.
        default:
          state = 0;
        }
        break;

      // Inside a word. The word ends at a separator, line feed, carriage return or space, a quote,
      // slash or dash switches state, and every other character extends it.
      case 0:
        switch (ch) {
        case '(':
        case ')':
        case ',':
        case ';':
        case '\t':
        case '=':
        case '.':
        case ':':
          state = -1;
          ++offset;
          // The character just consumed is the separator, so offset - start - 1 leaves it out of
          // the looked-up text: for FROM followed by a comma, start 0 and the comma at 4 give
          // offset 5 and the four characters FROM.
          String text = new String(buffer, start, offset - start - 1).trim();
          Object token = keywordTokens.get(text.toUpperCase());
          // A keyword gives the separator back by stepping offset down, so the next call returns
          // the separator alone; a plain word keeps it, so abc followed by a comma is one TEXT
          // token of four characters.
          if (token != null) {
            // leave the separator for the next token
            --offset;
            return (TokenID) token;
          } else {
            return CacheSqlTokens.TEXT;
          }

        // The line feed stays inside the word's token whether or not the word is a keyword, so a
        // line ending right after a word yields no separate EOL token.
        case '\n':
          state = -1;
          ++offset;
          text = new String(buffer, start, offset - start - 1).trim();
          token = keywordTokens.get(text.toUpperCase());
          if (token != null) {
            return (TokenID) token;
          } else {
            return CacheSqlTokens.TEXT;
          }

        // Spaces and carriage returns are swallowed into the word's token as well; the lookup
        // trims them, so SELECT followed by a space still maps to KEYWORD.
        case '\r':
        case ' ':
          state = -1;
          ++offset;
          text = new String(buffer, start, offset - start - 1).trim();
          token = keywordTokens.get(text.toUpperCase());
          if (token != null) {
            return (TokenID) token;
          } else {
            return CacheSqlTokens.TEXT;
          }

        // The token start is kept, so a literal or comment state entered from here still includes
        // the word characters that came before it.
        case '\'':
          state = 6;
          break;
        case '/':
          state = 11;
          break;
        case '-':
          state = 12;
        }
        break;

      // Line comment: everything up to and including the next line feed becomes one COMMENT token.
      case 4:
        switch (ch) {
        case '\n':
          state = -1;
          ++offset;
          return CacheSqlTokens.COMMENT;
        }
        break;

      case 5:
        switch (ch) {
        case '*': // possible end of the block comment
          state = 7;
          break;
        }
        break;

      // String literal, ended by the next quote, which is kept in the QUOTED_TEXT token; a doubled
      // quote therefore ends the literal at the first quote, and the second opens a new literal.
      case 6:
        switch (ch) {
        case '\'': // closing quote ends the string literal
          state = -1;
          ++offset;
          return CacheSqlTokens.QUOTED_TEXT;
        }
        break;

      // Only '/' leaves this state, so once a '*' has been seen, the comment ends at the next '/'
      // even when other characters come between them.
      case 7:
        switch (ch) {
        case '/':
          state = -1;
          ++offset;
          return CacheSqlTokens.COMMENT;
        }
        break;

      // A slash has been consumed. When the slash began the token, offset - start is 1 at the next
      // character, so a second slash or a star starts a comment.
      case 11:
        switch (ch) {
        case '/':
          // With a longer word before the slashes, offset steps back to the first slash and the
          // word alone is looked up: for ab//, start 0 and the second slash at 3 give offset 2 and
          // the text ab. For a//, the difference is 2, which is not more than 2, so the letter
          // becomes part of the comment token.
          if (offset - start > 2) {
            state = -1;
            --offset;
            String text2 = new String(buffer, start, offset - start).trim();
            Object token2 = keywordTokens.get(text2.toUpperCase());
            if (token2 != null) {
              return (TokenID) token2;
            } else {
              return CacheSqlTokens.TEXT;
            }
          } else {
            // State 4 then reads to the line feed; the shared increment below consumes this second
            // slash.
            state = 4;
          }
          break;

        // Same length test for a star, which leads into the block-comment states 5 and 7.
        case '*':
          if (offset - start > 2) {
            state = -1;
            --offset;
            String text2 = new String(buffer, start, offset - start).trim();
            Object token2 = keywordTokens.get(text2.toUpperCase());
            if (token2 != null) {
              return (TokenID) token2;
            } else {
              return CacheSqlTokens.TEXT;
            }
          } else {
            state = 5;
          }
          break;
        // Any other character after a slash ends the token and is included in it: a/b is one TEXT
        // token of three characters, and a slash followed by a space is looked up as the trimmed
        // slash.
        default:
          ++offset;
          state = -1;
          String text2 = new String(buffer, start, offset - start).trim();
          Object token2 = keywordTokens.get(text2.toUpperCase());
          if (token2 != null) {
            return (TokenID) token2;
          } else {
            return CacheSqlTokens.TEXT;
          }

        }
        break;

      // Dash handling mirrors the slash: a leading -- starts a line comment through state 4, and a
      // dash after a longer word returns that word first.
      case 12:
        switch (ch) {
        case '-': // possibility of the -- comment
          if (offset - start > 2) {
            state = -1;
            --offset;
            String text2 = new String(buffer, start, offset - start).trim();
            Object token2 = keywordTokens.get(text2.toUpperCase());
            if (token2 != null) {
              return (TokenID) token2;
            } else {
              return CacheSqlTokens.TEXT;
            }
          } else {
            state = 4;
          }
          break;
        // Any other character closes the token with that character included, so a-1 is one TEXT
        // token of three characters.
        default:
          ++offset;
          state = -1;
          String text2 = new String(buffer, start, offset - start).trim();
          Object token2 = keywordTokens.get(text2.toUpperCase());
          if (token2 != null) {
            return (TokenID) token2;
          } else {
            return CacheSqlTokens.TEXT;
          }
        }
        break;
      }

      // Shared advance for every case that broke out of its switch without returning.
      ++offset;

    } // end all the way through while loop

    // Reached only when the loop hits stopOffset without finishing a token. State is left as it
    // is, so an open comment or literal carries into the next call.
    if (lastBuffer) { // last token
      switch (state) {
      case 11:
      case 0:
        String text;
        text = new String(buffer, start, offset - start).trim();
        Object token = keywordTokens.get(text.toUpperCase());
        if (token != null) {
          return (TokenID) token;
        } else {
          return CacheSqlTokens.TEXT;
        }
      // On the final buffer, a line comment with no closing line feed ends at the end of the text.
      case 4:
        return CacheSqlTokens.COMMENT;
      }
    }

    switch (state) {
    case 0:
      String text;
      text = new String(buffer, start, offset - start).trim();
      Object token = keywordTokens.get(text.toUpperCase());
      if (token != null) {
        return (TokenID) token;
      } else {
        return CacheSqlTokens.TEXT;
      }
    // An unclosed block comment is typed COMMENT whether or not this is the last buffer.
    case 5:
      return CacheSqlTokens.COMMENT;
    // Every other state goes through the keyword lookup, an unclosed literal included; no key
    // starts with a quote, so an open literal comes back as TEXT.
    default:
      String text2;
      text2 = new String(buffer, start, offset - start).trim();
      Object token2 = keywordTokens.get(text2.toUpperCase());
      if (token2 != null) {
        return (TokenID) token2;
      } else {
        return CacheSqlTokens.TEXT;
      }
    }
  }

  /**
   * Initialization of the keywords that will be recognized by the lexer and their tokens. Supports also single character lookups
   * such as ";".
   */
  protected static void initKeywords() {
    // Builds a fresh map on each call. Lookups use the trimmed, upper-cased token text, so only
    // uppercase keys without surrounding spaces can match; when a name is put twice, the later put
    // decides its token type.
    keywordTokens = new HashMap();

    // Batch terminators
    keywordTokens.put(";", CacheSqlTokens.BATCH_TERM);
    // GO matches as a whole word in any letter case, because the lookup upper-cases the token text
    // first.
    keywordTokens.put("GO", CacheSqlTokens.BATCH_TERM);

    // Cache reserved words
    String[] reservedWordArray = reservedWords.split(",");
    // Every reserved word starts as KEYWORD; several are remapped further down, such as %INTERNAL,
    // %EXTERNAL, %EXACT, %ODBCOUT and SQLCODE, which become KEYWORD_MATHFX.
    for (int x = 0; x < reservedWordArray.length; x++) {
      keywordTokens.put(reservedWordArray[x], CacheSqlTokens.KEYWORD);
    }

    // Math functions (SQL math functions)
    String[] mathFunctionArray = mathFunctions.split(",");
    // Math, string and date function names all receive KEYWORD_MATHFX; SUBSTRING, already a
    // reserved word, is moved to KEYWORD_MATHFX by the string loop.
    for (int x = 0; x < mathFunctionArray.length; x++) {
      keywordTokens.put(mathFunctionArray[x], CacheSqlTokens.KEYWORD_MATHFX);
    }

    String[] stringFunctionArray = stringFunctions.split(",");
    for (int x = 0; x < stringFunctionArray.length; x++) {
      keywordTokens.put(stringFunctionArray[x], CacheSqlTokens.KEYWORD_MATHFX);
    }

    String[] dateFunctionArray = dateFunctions.split(",");
    for (int x = 0; x < dateFunctionArray.length; x++) {
      keywordTokens.put(dateFunctionArray[x], CacheSqlTokens.KEYWORD_MATHFX);
    }
    
    String[] ifNullFunctionArray = ifNullFunction.split(",");
    for (int x = 0; x < ifNullFunctionArray.length; x++) {
      keywordTokens.put(ifNullFunctionArray[x], CacheSqlTokens.KEYWORD_MATHFX);
    }

    // Common SQL/Cache external functions
    keywordTokens.put("$EXTRACT", CacheSqlTokens.KEYWORD_MATHFX);
    // Names starting with '$', '%' or '&' reach the lookup through the word state, because none of
    // those characters is a separator.
    keywordTokens.put("%EXTRACT", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("%SQLUPPER", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("%SQLSTRING", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$FIND", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("&SQL", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("&LB", CacheSqlTokens.KEYWORD_MATHFX);
    
    // Common ObjectScript Keywords
     keywordTokens.put("IF", CacheSqlTokens.KEYWORD);
     keywordTokens.put("QUIT", CacheSqlTokens.KEYWORD);
     keywordTokens.put("NEW", CacheSqlTokens.KEYWORD);

    // Normal Keywords (Pre-Configured)
    keywordTokens.put("ALL", CacheSqlTokens.KEYWORD);
    keywordTokens.put("DECLARE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("CURSOR", CacheSqlTokens.KEYWORD);
    keywordTokens.put("FOR", CacheSqlTokens.KEYWORD);
    keywordTokens.put("OPEN", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ADD", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ANY", CacheSqlTokens.KEYWORD);
    // Overwrites an earlier entry: ASCII, and REPEAT and NOW below, change from KEYWORD_MATHFX to
    // KEYWORD.
    keywordTokens.put("ASCII", CacheSqlTokens.KEYWORD);
    keywordTokens.put("CALL ", CacheSqlTokens.KEYWORD);

    keywordTokens.put("ELSE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ELSEIF", CacheSqlTokens.KEYWORD);
    keywordTokens.put("USER", CacheSqlTokens.KEYWORD);
    keywordTokens.put("SOME", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ROLLBACK", CacheSqlTokens.KEYWORD);
    keywordTokens.put("REPEAT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("NVL", CacheSqlTokens.KEYWORD);
    keywordTokens.put("NOW", CacheSqlTokens.KEYWORD);
    keywordTokens.put("TOP", CacheSqlTokens.KEYWORD);
    keywordTokens.put("CALL", CacheSqlTokens.KEYWORD);

    keywordTokens.put("INOUT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("OUT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("RESULTS", CacheSqlTokens.KEYWORD);
    keywordTokens.put("EXECUTE", CacheSqlTokens.KEYWORD);

    keywordTokens.put("$PIECE", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("%ODBCOUT", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("%ODBCIN", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$LISTLENGTH", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$LISTGET", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$LISTFIND", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$LISTDATA", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$LIST", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("CURRENT_DATE", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("CURRENT_TIMESTAMP", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("CURRENT_TIME", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("CURRENT_USER", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("CURDATE", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("CURTIME", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("LIST", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$LENGTH", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("LENGTH", CacheSqlTokens.KEYWORD_MATHFX);
    // These two replace the KEYWORD entries made from the reserved-word list.
    keywordTokens.put("%INTERNAL", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("%EXTERNAL", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("CHAR_LENGTH", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("BIT_LENGTH", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("CHARACTER_LENGTH", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("CHAR_LENGTH", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("OCTET_LENGTH", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$GET", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$G", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$J", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$JUSTIFY", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$ZUTIL", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$JOB", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$ZCONVERT", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$ZCVT", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("STATIC", CacheSqlTokens.KEYWORD);
    keywordTokens.put("RETURNS", CacheSqlTokens.KEYWORD);
    keywordTokens.put("READ", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ONLY", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ISNULL", CacheSqlTokens.KEYWORD_MATHFX);
    // Replaces the KEYWORD_MATHFX entry from the math list, as FLOOR two lines down does.
    keywordTokens.put("EXP", CacheSqlTokens.KEYWORD);
    keywordTokens.put("%EXACT", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("FLOOR", CacheSqlTokens.KEYWORD);
    keywordTokens.put("QUERY", CacheSqlTokens.KEYWORD);
    keywordTokens.put("$QUERY", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("$Q", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("METHOD", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ROLE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("DECODE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("DATABASE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("CREATE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ALTER", CacheSqlTokens.KEYWORD);
    keywordTokens.put("DROP", CacheSqlTokens.KEYWORD);
    keywordTokens.put("SELECT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("INSERT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("UPDATE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("DELETE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("VALUES", CacheSqlTokens.KEYWORD);
    keywordTokens.put("INTO", CacheSqlTokens.KEYWORD);
    keywordTokens.put("FROM", CacheSqlTokens.KEYWORD);
    keywordTokens.put("DISTINCT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("OUTER", CacheSqlTokens.KEYWORD);
    keywordTokens.put("INNER", CacheSqlTokens.KEYWORD);
    // LEFT and RIGHT become KEYWORD here, replacing their string-function entries.
    keywordTokens.put("LEFT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("RIGHT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ORDER", CacheSqlTokens.KEYWORD);
    keywordTokens.put("BY", CacheSqlTokens.KEYWORD);
    keywordTokens.put("WHERE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ASC", CacheSqlTokens.KEYWORD);
    keywordTokens.put("DESC", CacheSqlTokens.KEYWORD);
    keywordTokens.put("JOIN", CacheSqlTokens.KEYWORD);
    keywordTokens.put("UNION", CacheSqlTokens.KEYWORD);
    keywordTokens.put("BETWEEN", CacheSqlTokens.KEYWORD);
    keywordTokens.put("GROUP", CacheSqlTokens.KEYWORD);
    keywordTokens.put("IN", CacheSqlTokens.KEYWORD);
    keywordTokens.put("LIKE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("EXISTS", CacheSqlTokens.KEYWORD);
    keywordTokens.put("AS", CacheSqlTokens.KEYWORD);
    keywordTokens.put("IS", CacheSqlTokens.KEYWORD);
    keywordTokens.put("HAVING", CacheSqlTokens.KEYWORD);
    keywordTokens.put("TABLE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("VIEW", CacheSqlTokens.KEYWORD);
    keywordTokens.put("INDEX", CacheSqlTokens.KEYWORD);
    keywordTokens.put("CONSTRAINT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("TRIGGER", CacheSqlTokens.KEYWORD);
    keywordTokens.put("PROCEDURE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("FUNCTION", CacheSqlTokens.KEYWORD);
    keywordTokens.put("NAMESPACE", CacheSqlTokens.KEYWORD);

    keywordTokens.put("TYPE", CacheSqlTokens.KEYWORD);

    keywordTokens.put("SCHEMA", CacheSqlTokens.KEYWORD);

    keywordTokens.put("PRIMARY", CacheSqlTokens.KEYWORD);
    keywordTokens.put("FOREIGN", CacheSqlTokens.KEYWORD);
    keywordTokens.put("KEY", CacheSqlTokens.KEYWORD);
    keywordTokens.put("RULE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("AND", CacheSqlTokens.KEYWORD);
    keywordTokens.put("OR", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ON", CacheSqlTokens.KEYWORD);
    keywordTokens.put("NOT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("SET", CacheSqlTokens.KEYWORD);
    keywordTokens.put("GRANT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("REVOKE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("USER", CacheSqlTokens.KEYWORD);
    keywordTokens.put("COMMIT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ROLLBACK", CacheSqlTokens.KEYWORD);
    keywordTokens.put("TRANSACTION", CacheSqlTokens.KEYWORD);
    keywordTokens.put("LOCK", CacheSqlTokens.KEYWORD);
    keywordTokens.put("BEGIN", CacheSqlTokens.KEYWORD);
    keywordTokens.put("END", CacheSqlTokens.KEYWORD);
    keywordTokens.put("CASE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("BREAK", CacheSqlTokens.KEYWORD);
    
    keywordTokens.put("NULL", CacheSqlTokens.KEYWORD);
    keywordTokens.put("DEFAULT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("CONSTRAINTS", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ACTION", CacheSqlTokens.KEYWORD);
    keywordTokens.put("DAY", CacheSqlTokens.KEYWORD);
    // HOUR, and MINUTE, MONTH and YEAR further down, replace their date-function entries with
    // KEYWORD.
    keywordTokens.put("HOUR", CacheSqlTokens.KEYWORD);

    // Conversion Keywords
    keywordTokens.put("CASE", CacheSqlTokens.KEYWORD);
    // DEC, INT and REAL are put again as KEYWORD_DATATYPE in the datatype block, and that later
    // type wins.
    keywordTokens.put("DEC", CacheSqlTokens.KEYWORD);
    keywordTokens.put("CAST", CacheSqlTokens.KEYWORD);
    keywordTokens.put("INNER", CacheSqlTokens.KEYWORD);
    keywordTokens.put("INT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("COALESCE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("JOIN", CacheSqlTokens.KEYWORD);
    keywordTokens.put("COLUMN", CacheSqlTokens.KEYWORD);
    keywordTokens.put("LANGUAGE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("FETCH", CacheSqlTokens.KEYWORD);
    keywordTokens.put("LEFT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("REAL", CacheSqlTokens.KEYWORD);
    keywordTokens.put("MINUTE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("RIGHT", CacheSqlTokens.KEYWORD);
    keywordTokens.put("TRANSLATE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("MONTH", CacheSqlTokens.KEYWORD);
    keywordTokens.put("TRUE", CacheSqlTokens.KEYWORD);
    // IFNULL ends as KEYWORD, overriding the put from the single-name list.
    keywordTokens.put("IFNULL", CacheSqlTokens.KEYWORD);
    keywordTokens.put("VALUE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("OUTER", CacheSqlTokens.KEYWORD);
    keywordTokens.put("YEAR", CacheSqlTokens.KEYWORD);
    keywordTokens.put("POSITION", CacheSqlTokens.KEYWORD);
    keywordTokens.put("WHEN", CacheSqlTokens.KEYWORD);
    keywordTokens.put("THEN", CacheSqlTokens.KEYWORD);
    keywordTokens.put("SQLERROR", CacheSqlTokens.KEYWORD);
    // SQLCODE ends as KEYWORD_MATHFX, replacing its reserved-word entry, while SQLERROR stays
    // KEYWORD.
    keywordTokens.put("SQLCODE", CacheSqlTokens.KEYWORD_MATHFX);
    keywordTokens.put("SQLSTATE", CacheSqlTokens.KEYWORD);

    // Cache dependent reserved words
    keywordTokens.put(":%QPAR", CacheSqlTokens.KEYWORD);
    keywordTokens.put("BITMAP", CacheSqlTokens.KEYWORD);
    keywordTokens.put("CLOSE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("WHILE", CacheSqlTokens.KEYWORD);
    keywordTokens.put("IF", CacheSqlTokens.KEYWORD);
    keywordTokens.put("SET", CacheSqlTokens.KEYWORD);

    // Trigger Keywords
    keywordTokens.put("AFTER", CacheSqlTokens.KEYWORD);
    keywordTokens.put("REFERENCING", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ROW", CacheSqlTokens.KEYWORD);
    keywordTokens.put("OLD", CacheSqlTokens.KEYWORD);
    keywordTokens.put("BEFORE", CacheSqlTokens.KEYWORD);

    // Transaction Keywords
    keywordTokens.put("GLOBAL", CacheSqlTokens.KEYWORD);
    keywordTokens.put("TEMPORARY", CacheSqlTokens.KEYWORD);
    keywordTokens.put("COMMITTED", CacheSqlTokens.KEYWORD);
    keywordTokens.put("UNCOMMITTED", CacheSqlTokens.KEYWORD);
    keywordTokens.put("ISOLATION", CacheSqlTokens.KEYWORD);
    keywordTokens.put("LEVEL", CacheSqlTokens.KEYWORD);

    // DATATYPES
    keywordTokens.put("BIGINT", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("VARYING", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("BINARY", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("BIT", CacheSqlTokens.KEYWORD_DATATYPE);
    // CHAR ends as KEYWORD_DATATYPE, replacing its string-function entry.
    keywordTokens.put("CHAR", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("CHARACTER", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("DATE ", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("DATETIME", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("DEC", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("DECIMAL", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("DOUBLE", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("PRECISION", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("FLOAT", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("IMAGE", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("INT", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("INTEGER", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("LONG", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("RAW", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("VARCHAR", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("LONGVARBINARY", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("LONGVARCHAR", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("MONEY", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("NATIONAL", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("NCHAR", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("NTEXT", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("NUMBER", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("NUMERIC", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("NVARCHAR", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("REAL", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("SMALLINT", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("SMALLMONEY", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("TEXT", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("TIME", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("TIMESTAMP", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("TINYINT", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("VARBINARY", CacheSqlTokens.KEYWORD_DATATYPE);
    keywordTokens.put("VARCHAR2", CacheSqlTokens.KEYWORD_DATATYPE);

    // sorted list of all keywords
    Iterator keywords = keywordTokens.keySet().iterator();
    // Copied only after the map is complete, so a name put more than once appears in the list only
    // once.
    sortedKeywords = new ArrayList(keywordTokens.size());

    while (keywords.hasNext()) {
      sortedKeywords.add(keywords.next());
    }
    // Natural String order compares UTF-16 code units, so names starting with '$', '%', '&', ':'
    // or ';' sort ahead of those starting with a letter.
    Collections.sort(sortedKeywords);
  }

}
