/*
 * Mutable holder with public fields. StatementList.statementAt treats offsets from startOffset
 * through startOffset plus the length of text as inside the statement.
 */
package de.melbedor.cachemonitor.metaengine;

/**
 * One statement of a script as StatementList splits it: the raw text as it stands in the editor
 * from startOffset on, the SQL to execute (comments removed, trimmed), and the script it came from.
 */
public final class ParsedStatement {
    public String text;
    public String sql;
    public String source;
    public int startOffset;

    public ParsedStatement(String text, String sql, String source, int startOffset) {
        this.text = text;
        this.sql = sql;
        this.source = source;
        this.startOffset = startOffset;
    }
}
