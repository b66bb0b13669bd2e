/*
 * Single-pass scanner over regex tokens. scanTables resets its state, then tracks expectTable
 * after a table-introducing keyword or a FROM-list comma, inFrom while a FROM list is open, and
 * lastTable for a name that an alias may follow. getTableNames, aliasFor and resolveAlias read
 * only the last scan's results. The static split helpers work on plain strings.
 */
package de.melbedor.cachemonitor.metaengine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scans one statement for the tables it names (after FROM, JOIN, UPDATE and INTO, and the
 * comma-separated FROM list) and their aliases, and for the clause the caret stands in:
 * statementType is 1 in a SELECT list, 2 in a table list, 3 in VALUES, 4 in WHERE, ON, SET,
 * HAVING or BY, and 0 before any of these.
 */
public final class StatementExecutor {
    /**
     * Tokens are quoted strings and comments (possibly unterminated), double-quoted names, words
     * that may contain dots and quotes such as SQLUser.Dept, and single punctuation. Characters
     * such as * or < match nothing and are skipped.
     */
    private static final Pattern TOKEN = Pattern.compile(
        "'[^']*'?|--[^\\n]*|/\\*.*?(\\*/|$)|\"[^\"]*\"?|[\\w%$#.\"]+|[(),;=]", Pattern.DOTALL);
    private static final Set KEYWORDS = new HashSet(Arrays.asList(new String[] {"WHERE", "ON", "JOIN",
        "INNER", "LEFT", "RIGHT", "OUTER", "FULL", "CROSS", "GROUP", "ORDER", "HAVING", "SET", "VALUES",
        "SELECT", "UNION", "AS", "WITH", "FROM", "BY", "INTO", "UPDATE", "USING", "NATURAL", "LIMIT"}));
    private static final Map CLAUSES = new HashMap();
    static {
        String[][] c = {{"SELECT", "1"}, {"FROM", "2"}, {"JOIN", "2"}, {"UPDATE", "2"}, {"INTO", "2"},
            {"VALUES", "3"}, {"WHERE", "4"}, {"ON", "4"}, {"SET", "4"}, {"HAVING", "4"}, {"BY", "4"}};
        for (int i = 0; i < c.length; i++) CLAUSES.put(c[i][0], Integer.valueOf(c[i][1]));
    }

    public int statementType = 0;
    /** the table names as written, schema-qualified where the statement qualifies them */
    public List qualifiedNames = new ArrayList();
    private final Map aliases = new HashMap();

    public void scanTables(String sql, int caret) {
        statementType = 0;
        qualifiedNames.clear();
        aliases.clear();
        boolean expectTable = false;
        boolean inFrom = false;
        String lastTable = null;
        Matcher m = TOKEN.matcher(sql == null ? "" : sql);
        while (m.find()) {
            String t = m.group();
            // Literals and comments are skipped before the clause check, so a FROM inside them
            // neither sets statementType nor starts a table list. Double-quoted names stay words.
            if (t.startsWith("'") || t.startsWith("--") || t.startsWith("/*")) continue;
            String u = t.toUpperCase();
            // Only keywords starting before the caret count, so the last such keyword decides the
            // clause.
            if (m.start() < caret && CLAUSES.containsKey(u)) statementType = ((Integer) CLAUSES.get(u)).intValue();
            boolean word = Character.isLetterOrDigit(t.charAt(0)) || "%_\"$#".indexOf(t.charAt(0)) >= 0;
            if (u.equals("FROM") || u.equals("JOIN") || u.equals("UPDATE") || u.equals("INTO")) {
                expectTable = true;
                // JOIN keeps the FROM-list state only inside a FROM list. UPDATE and INTO close
                // that state, so a later comma does not expect a table.
                inFrom = u.equals("FROM") || (inFrom && u.equals("JOIN"));
                lastTable = null;
            } else if (expectTable && word && !KEYWORDS.contains(u)) {
                qualifiedNames.add(t);
                lastTable = t;
                expectTable = false;
            } else if (lastTable != null && u.equals("AS")) {
                continue;
            } else if (lastTable != null && word && !KEYWORDS.contains(u)) {
                aliases.put(t, lastTable);
                lastTable = null;
            } else {
                // Example: SELECT e.name FROM ED_EMP e, SQLUser.Dept AS d WHERE e.id = d.id. The
                // comma reopens expectTable, AS is passed over and WHERE ends the FROM list. The
                // scan yields tables ED_EMP and SQLUser.Dept, aliases e and d, and statementType
                // 4.
                lastTable = null;
                expectTable = inFrom && t.equals(",");
                if (KEYWORDS.contains(u) && !u.equals("AS")) inFrom = inFrom && !u.equals("WHERE") && !u.equals("GROUP") && !u.equals("ORDER") && !u.equals("UNION");
            }
        }
    }

    public void execute(String sql, int type) {
        // Scans with the caret at the end, so statementType reflects the last clause keyword of
        // the whole statement.
        scanTables(sql, sql == null ? 0 : sql.length());
    }

    /** the scanned table names without schema and quotes */
    public List getTableNames() {
        List names = new ArrayList();
        for (int i = 0; i < qualifiedNames.size(); i++) {
            names.add(unqualified((String) qualifiedNames.get(i)));
        }
        return names;
    }

    /** the alias the statement gives the table, or the name itself */
    public String aliasFor(String table) {
        // Returns the first alias whose table matches, qualified or not and ignoring case; when
        // one table has two aliases, HashMap iteration order picks which.
        for (java.util.Iterator it = aliases.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            String t = (String) e.getValue();
            if (t.equalsIgnoreCase(table) || unqualified(t).equalsIgnoreCase(table)) {
                return (String) e.getKey();
            }
        }
        return table;
    }

    /** the table an alias stands for, or the name itself */
    public String resolveAlias(String alias) {
        for (java.util.Iterator it = aliases.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            if (key.equalsIgnoreCase(alias)) return (String) aliases.get(key);
        }
        return alias;
    }

    /**
     * Example: "SQLUser"."Dept" loses everything up to the last dot and then its quotes, giving
     * Dept.
     */
    private static String unqualified(String name) {
        return name.substring(name.lastIndexOf('.') + 1).replace("\"", "");
    }

    /**
     * Splits "column", "qualifier.column" or "schema.qualifier.column": the column prefix goes to
     * prefix, the table or alias to qualifier, the schema to schema.
     */
    public static void splitColumnName(String word, StringBuilder prefix, StringBuilder qualifier, StringBuilder schema) {
        // The -1 limit keeps a trailing empty part, so "e." gives an empty prefix and qualifier e.
        // Only the last three parts are used. Values are appended, so callers pass empty builders.
        String[] parts = word.split("\\.", -1);
        prefix.append(parts[parts.length - 1]);
        if (parts.length > 1) qualifier.append(parts[parts.length - 2]);
        if (parts.length > 2) schema.append(parts[parts.length - 3]);
    }

    /**
     * Splits off a leading schema name that the map (upper-cased name to name) knows; the rest goes
     * to rest. A name without a known schema goes to rest whole.
     */
    public static void splitQualifiedName(Map upperSchemaToName, String name, StringBuilder schema, StringBuilder rest) {
        int dot = name.indexOf('.');
        // dot > 0 rejects a leading dot, and the lookup uses the upper-cased first segment.
        // Example: with SQLUSER mapped to SQLUser, "sqluser.Dept" gives schema SQLUser and rest
        // Dept.
        Object known = (dot > 0 && upperSchemaToName != null ? upperSchemaToName.get(name.substring(0, dot).toUpperCase()) : null);
        if (known != null) {
            schema.append(known);
            rest.append(name.substring(dot + 1));
        } else {
            rest.append(name);
        }
    }
}
