/*
 * Immutable pair of markers; SqlFormatter's tokenizer takes everything from start through end as
 * one token and searches for end only after the start marker.
 */
package de.melbedor.cachemonitor.core.sqlformat;

/**
 * Start and end of a comment kind for SqlFormatter, e.g. "/*" to "*&#47;", or "--" to the end of
 * the line ("\n"). Comments are copied unchanged.
 */
public final class CommentDelimiter {

  final String start;

  final String end;

  public CommentDelimiter(String start, String end) {
    this.start = start;
    this.end = end;
  }
}
