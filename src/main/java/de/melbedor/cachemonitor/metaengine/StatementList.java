/*
 * A single character loop copies statement text into a buffer, stripping comments. At each
 * separator, addStatement turns the buffer into a ParsedStatement holding the raw slice and its
 * offset. parse replaces the list, while add appends to it, logs only the new entries and records
 * the script in history. Offsets are relative to the script passed to that call.
 */
package de.melbedor.cachemonitor.metaengine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits a script into statements at ';' and at a "GO" that starts a line, leaving quoted text and
 * comments (line and block) alone. With logging on, add() queues statements for QueryRunner and
 * keeps a log record [index, sql, kind] for each one, kind being "DML" or "DDL".
 */
public final class StatementList {
    private final boolean logging;
    private final List statements = new ArrayList();
    private final List log = new ArrayList();
    private final List history = new ArrayList();

    public StatementList(boolean logging) {
        this.logging = logging;
    }

    public void parse(String script) {
        statements.clear();
        split(script);
    }

    public void add(String script) {
        history.add(script);
        int first = statements.size();
        split(script);
        // Starts at the first new index, so earlier statements are not logged again. Any first
        // word outside the five DML verbs, CALL for example, counts as DDL.
        for (int i = first; logging && i < statements.size(); i++) {
            String sql = ((ParsedStatement) statements.get(i)).sql;
            String verb = sql.split("\\s+", 2)[0].toUpperCase();
            boolean dml = Arrays.asList("SELECT", "INSERT", "UPDATE", "DELETE", "WITH").contains(verb);
            log.add(Arrays.asList(new Object[] {Integer.valueOf(i), sql, dml ? "DML" : "DDL"}));
        }
    }

    public List getStatements() {
        return statements;
    }

    public List entries() {
        return statements;
    }

    public List getLog() {
        return log;
    }

    public List getHistory() {
        return history;
    }

    /**
     * Returns the statement whose text holds the offset, or an empty statement at the offset.
     */
    public ParsedStatement statementAt(int offset) {
        for (int i = 0; i < statements.size(); i++) {
            ParsedStatement ps = (ParsedStatement) statements.get(i);
            // The end is inclusive, so a caret just after the statement text, at its separator,
            // still selects it.
            if (offset >= ps.startOffset && offset <= ps.startOffset + ps.text.length()) return ps;
        }
        return new ParsedStatement("", "", "", offset);
    }

    private void split(String script) {
        if (script == null) return;
        StringBuilder sql = new StringBuilder();
        int start = 0;
        int n = script.length();
        for (int i = 0; i < n; i++) {
            char c = script.charAt(i);
            if (c == '\'' || c == '"') {
                int end = script.indexOf(c, i + 1);
                // An unclosed quote runs to the end of the script, so no separator after it is
                // seen.
                end = (end < 0 ? n - 1 : end);
                sql.append(script, i, end + 1);
                i = end;
            } else if (script.startsWith("--", i) || script.startsWith("/*", i)) {
                int end = (c == '-' ? script.indexOf('\n', i) : script.indexOf("*/", i + 2));
                end = (end < 0 ? n : (c == '-' ? end : end + 2));
                sql.append(' ');
                i = end - 1;
            } else if (c == ';' || isGo(script, i)) {
                addStatement(script, start, i, sql);
                // For GO this also skips the O, so the next statement starts after GO; neither
                // separator is copied into the SQL.
                i += (c == ';' ? 0 : 1);
                start = i + 1;
            } else {
                sql.append(c);
            }
        }
        addStatement(script, start, n, sql);
    }

    private static boolean isGo(String script, int i) {
        // Matches GO in any case when whitespace or the end follows it and only spaces or tabs
        // precede it on its line, so "GOTO" and "ALGO" do not match.
        if (!script.regionMatches(true, i, "GO", 0, 2)) return false;
        if (i + 2 < script.length() && !Character.isWhitespace(script.charAt(i + 2))) return false;
        int j = i - 1;
        while (j >= 0 && (script.charAt(j) == ' ' || script.charAt(j) == '\t')) j--;
        return j < 0 || script.charAt(j) == '\n' || script.charAt(j) == '\r';
    }

    private void addStatement(String script, int start, int end, StringBuilder sql) {
        String s = sql.toString().trim();
        sql.setLength(0);
        // Statements that are empty after trimming, such as between ";;" or holding only a
        // comment, are dropped, yet the buffer is always reset. source receives the same raw slice
        // as text.
        if (s.length() > 0) {
            String text = script.substring(start, end);
            statements.add(new ParsedStatement(text, s, text, start));
        }
    }
}
