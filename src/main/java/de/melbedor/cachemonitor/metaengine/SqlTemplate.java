/*
 * Immutable value whose four fields are stored as given; nothing here checks that caretOffset lies
 * within text, so the caller must supply a valid position.
 */
package de.melbedor.cachemonitor.metaengine;

/**
 * A statement skeleton of SqlTemplates: its type, its text, the keyword after which the object name
 * goes, and the caret position inside the text where typing continues.
 */
public final class SqlTemplate {

  public final String type;

  public final String text;

  public final String keyword;

  public final int caretOffset;

  public SqlTemplate(String type, String text, String keyword, int caretOffset) {
    this.type = type;
    this.text = text;
    this.keyword = keyword;
    this.caretOffset = caretOffset;
  }
}
