/*
 * Declares the token kinds used by the SQL editor. Each kind has a numeric ID constant and a
 * matching BaseTokenID named for its category; EOL is an image token fixed to the newline
 * character. The single INSTANCE registers them with a NetBeans TokenContext under the prefix
 * "cacheSQL--", and SETTINGS exposes its context path for editor settings.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import org.netbeans.editor.TokenContextPath;
import org.netbeans.editor.BaseImageTokenID;
import org.netbeans.editor.TokenContext;
import org.netbeans.editor.BaseTokenID;

/** Token definitions for the SQL editor */
public final class CacheSqlTokens extends TokenContext {
  /**
   * The IDs run from 1 to 8 and must stay distinct, since each is paired with the token object
   * built from it below.
   */
  public static final int TEXT_ID = 1;
  public static final int EOL_ID = 2;
  public static final int COMMENT_ID = 3;
  public static final int BATCH_TERM_ID = 4;
  public static final int KEYWORD_ID = 5;
  public static final int KEYWORD_DATATYPE_ID = 6;
  public static final int QUOTED_TEXT_ID = 7;
  public static final int KEYWORD_MATHFX_ID = 8;

  public static final BaseTokenID TEXT = new BaseTokenID(
	    "text", TEXT_ID); // NOI18N
  
  public static final BaseImageTokenID EOL = new BaseImageTokenID(
  	"EOL", EOL_ID, "\n"); // NOI18N
  
  public static final BaseTokenID COMMENT = new BaseTokenID(
	    "comment", COMMENT_ID); // NOI18N
  
  public static final BaseTokenID BATCH_TERM = new BaseTokenID(
	    "batch_term", BATCH_TERM_ID); // NOI18N
  
  public static final BaseTokenID KEYWORD = new BaseTokenID(
	    "keyword", KEYWORD_ID); // NOI18N

  public static final BaseTokenID KEYWORD_DATATYPE = new BaseTokenID(
	    "keyword_datatype", KEYWORD_DATATYPE_ID); // NOI18N

  public static final BaseTokenID QUOTED_TEXT = new BaseTokenID(
	    "quoted_text", QUOTED_TEXT_ID); // NOI18N

  public static final BaseTokenID KEYWORD_MATHFX = new BaseTokenID(
	    "keyword_mathfx", KEYWORD_MATHFX_ID); // NOI18N

  /**
   * INSTANCE must stay below the token fields: static initializers run in textual order, and
   * addDeclaredTokenIDs in the constructor reads those fields, which would still be null if
   * INSTANCE came first.
   */
  public static final CacheSqlTokens INSTANCE = new CacheSqlTokens();
  public static final TokenContextPath SETTINGS
  = INSTANCE.getContextPath();

  private CacheSqlTokens() {
    super("cacheSQL--");
    try {
      addDeclaredTokenIDs();
    } 
    catch (Exception ex) {
      // Boolean.getBoolean reads a system property, so registration errors are dropped unless
      // netbeans.debug.exceptions is set to true.
      if (Boolean.getBoolean("netbeans.debug.exceptions")
      ) {
        ex.printStackTrace();
      }
    }
  }
}
