package de.melbedor.cachemonitor.gui.qeditor;

import org.netbeans.editor.I;
import org.netbeans.editor.bc;
import org.netbeans.editor.ce;
import org.netbeans.editor.dO;

/** Token definitions for the SQL editor */
public final class CacheSqlTokens extends ce {
  /**
   * Ids are distinct integers starting at 1, and each token below is built with its id, so new ids
   * must not reuse one of these.
   */
  public static final int TEXT_ID = 1;
  public static final int EOL_ID = 2;
  public static final int COMMENT_ID = 3;
  public static final int BATCH_TERM_ID = 4;
  public static final int KEYWORD_ID = 5;
  public static final int KEYWORD_DATATYPE_ID = 6;
  public static final int QUOTED_TEXT_ID = 7;
  public static final int KEYWORD_MATHFX_ID = 8;

  public static final dO TEXT = new dO(
	    "text", TEXT_ID); // NOI18N
  
  /**
   * Unlike the other tokens, EOL carries the fixed text "\n".
   */
  public static final bc EOL = new bc(
  	"EOL", EOL_ID, "\n"); // NOI18N
  
  public static final dO COMMENT = new dO(
	    "comment", COMMENT_ID); // NOI18N
  
  public static final dO BATCH_TERM = new dO(
	    "batch_term", BATCH_TERM_ID); // NOI18N
  
  public static final dO KEYWORD = new dO(
	    "keyword", KEYWORD_ID); // NOI18N

  public static final dO KEYWORD_DATATYPE = new dO(
	    "keyword_datatype", KEYWORD_DATATYPE_ID); // NOI18N

  public static final dO QUOTED_TEXT = new dO(
	    "quoted_text", QUOTED_TEXT_ID); // NOI18N

  public static final dO KEYWORD_MATHFX = new dO(
	    "keyword_mathfx", KEYWORD_MATHFX_ID); // NOI18N

  /**
   * INSTANCE must stay above SETTINGS: static fields initialize in order, and SETTINGS is read
   * from INSTANCE.
   */
  public static final CacheSqlTokens INSTANCE = new CacheSqlTokens();
  public static final I SETTINGS
  = INSTANCE.f();

  private CacheSqlTokens() {
    super("cacheSQL--");
    // An exception from c() is swallowed so class loading still succeeds; its trace prints only
    // when the system property netbeans.debug.exceptions is "true".
    try {
      c();
    } 
    catch (Exception ex) {
      if (Boolean.getBoolean("netbeans.debug.exceptions")
      ) {
        ex.printStackTrace();
      }
    }
  }
}
