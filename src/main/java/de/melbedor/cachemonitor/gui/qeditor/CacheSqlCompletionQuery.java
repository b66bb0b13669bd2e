/*
 * Builds the auto-completion list for the SQL editor from the text before the caret. query splits
 * that text into the word being typed and what precedes it, and picks a context from the keyword
 * ending the preceding text. It scans the surrounding statement for table names when tables or
 * join hints need them. One add method then fills the list with tables, columns, indexes or
 * procedures, and matching keywords and schema names are appended. Schema and table metadata is
 * cached in the document's properties, so later queries on the same document reuse loaded objects.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.metaengine.ParsedStatement;
import de.melbedor.cachemonitor.metaengine.StatementExecutor;
import de.melbedor.cachemonitor.metaengine.StatementList;
import de.melbedor.cachemonitor.metaengine.schema.ColumnDef;
import de.melbedor.cachemonitor.metaengine.schema.DatabaseSchema;
import de.melbedor.cachemonitor.metaengine.schema.IndexInfo;
import de.melbedor.cachemonitor.metaengine.schema.KeyInfo;
import de.melbedor.cachemonitor.metaengine.schema.ProcedureName;
import de.melbedor.cachemonitor.metaengine.schema.TableInfo;

import java.awt.Color;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.SyntaxSupport;
import org.netbeans.editor.ext.CompletionQuery;

public final class CacheSqlCompletionQuery implements CompletionQuery {

  /**
   * Context codes chosen in query. UNKNOWN_CONTEXT is always turned into column or table context
   * before items are built.
   */
  private static final int TABLE_CONTEXT = 1;

  private static final int COLUMN_CONTEXT = 2;

  private static final int UNKNOWN_CONTEXT = 3;

  private static final int INDEX_CONTEXT = 30;

  private static final int PROCEDURE_CONTEXT = 40;

  /**
   * Document property keys. The autocomplete flag and the schema map are dereferenced directly, so
   * they must be set. The maps under SCHEMA_CACHE_KEY and TABLECACHE are created here on first
   * use.
   */
  public final static String SCHEMA_CACHE_KEY = "SCHEMACACHE";

  public final static String TABLE_CACHE_KEY = "TABLECACHE";

  public final static String INDEX_CACHE_KEY = "INDEXCACHE";

  public final static String CURRENT_NAMESPACE_KEY = "CURRENTNAMESPACE";

  public final static String CURRENT_SCHEMA_KEY = "CURRENTSCHEMA";

  public final static String CONNECTION_KEY = "CONNECTION";

  public final static String AUTOCOMPLETE_KEY = "AUTOCOMPLETE";

  public final static String SQL_MAIN_PANEL_KEY = "SQLMAINPANEL";

  public final static String SQL_MAIN_CTRL_KEY = "SQLMAINCTRL";

  public final static String ALL_SCHEMAS_KEY = "ALLSCHEMAS";

  /**
   * Shared by all instances; built once by loadKeywords and returned as is afterwards.
   */
  private static List keywordItems = null;

  /**
   * Reads text at the caret, but places the replacement range relative to offset, so both should
   * point at the same position. Returns null when there is nothing to offer.
   */
  public CompletionQuery.Result query(final JTextComponent component, final int offset, final SyntaxSupport querycontext) {
    final BaseDocument document = (BaseDocument) component.getDocument();
    // no completion for an empty document, when switched off or without matching syntax support
    if (document.getLength() == 0 || !((Boolean) document.getProperty(AUTOCOMPLETE_KEY)).booleanValue() || querycontext.get(SqlAutoCompletion.class) == null) return null;

    final List items = new ArrayList();
    int context = UNKNOWN_CONTEXT;
    StringBuilder sb1, sb2;
    int startOffset;
    // At most 28 characters before the caret are read, fewer near the start: with the caret at 10,
    // characters 0 to 9 are read.
    int maxStringLen = 28;
    int maxREStringLen = 20;
    boolean startsWithCurrentWord = true;

    startOffset = component.getCaretPosition();

    if (startOffset < maxStringLen) {
      maxStringLen = startOffset;
    }
    String word = null;
    try {
      word = document.getText(startOffset - maxStringLen, maxStringLen).toUpperCase();
    } catch (final BadLocationException ex) {
      ErrorHandler.showException(ex);
    }

    // determine the word/cursor position
    sb1 = new StringBuilder(word.length());
    sb2 = new StringBuilder(word.length());
    // Walking back from the caret, characters go into sb2 until the first space, comma, opening
    // parenthesis or equals sign. That separator and everything before it go into sb1. For "SELECT
    // A, CU" the word is CU and the preceding text is "SELECT A,", which gives column context.
    for (int i = word.length() - 1; i >= 0; i--) {
      final char curchar = word.charAt(i);
      switch (curchar) {
      case ' ':
      case ',':
      case '(':
      case '=':
        startsWithCurrentWord = false;
        break;
      }
      if (startsWithCurrentWord) {
        sb2.insert(0, curchar);
      } else {
        sb1.insert(0, curchar);
      }
    }

    String beforeWord = sb1.toString().trim();
    word = sb2.toString().toUpperCase();

    final int wordLength = word.length();
    // The replacement range is the typed word, ending at offset.
    final int wordStart = offset - wordLength;

    // determine context, is column or table!
    int joinHint = 0;
    // A plain suffix test on the trimmed text, checked in the order shown; the first match wins
    // and no match keeps UNKNOWN_CONTEXT. joinHint records ON as 1 and JOIN as 2.
    if (beforeWord.endsWith("FROM")) {
      context = TABLE_CONTEXT;
    } else if (beforeWord.endsWith("SELECT")) {
      context = COLUMN_CONTEXT;
    } else if (beforeWord.endsWith("UPDATE")) {
      context = COLUMN_CONTEXT;
    } else if (beforeWord.endsWith("INTO")) {
      context = COLUMN_CONTEXT;
    } else if (beforeWord.endsWith("WHERE")) {
      context = COLUMN_CONTEXT;
    } else if (beforeWord.endsWith("AND")) {
      context = COLUMN_CONTEXT;
    } else if (beforeWord.endsWith("ON")) {
      context = COLUMN_CONTEXT;
      joinHint = 1;
    } else if (beforeWord.endsWith("JOIN")) {
      context = TABLE_CONTEXT;
      joinHint = 2;
    } else if (beforeWord.endsWith("OR")) {
      context = COLUMN_CONTEXT;
    } else if (beforeWord.endsWith("SET")) {
      context = COLUMN_CONTEXT;
    } else if (beforeWord.endsWith("BY")) {
      context = COLUMN_CONTEXT;
    } else if (beforeWord.endsWith(",")) {
      context = COLUMN_CONTEXT;
    } else if (beforeWord.endsWith("(")) {
      context = UNKNOWN_CONTEXT;
    } else if (beforeWord.endsWith("=")) {
      context = COLUMN_CONTEXT;
    } else if (beforeWord.endsWith("DROP INDEX")) {
      context = INDEX_CONTEXT;
    } else if (beforeWord.endsWith("CALL")) {
      context = PROCEDURE_CONTEXT;
    }

    // The statement containing the caret is picked from the parsed editor text. scanTables takes
    // the caret relative to that statement: caret 130 in a statement starting at 100 gives 30.
    final StatementList stmntList = new StatementList(false);
    final StatementExecutor executor = new StatementExecutor();
    boolean scanCompleted = false;
    ParsedStatement stmnt = null;
    String sqlString = null;
    stmntList.parse(component.getText());
    stmnt = stmntList.statementAt(startOffset);

    sqlString = stmnt.text;
    // Unknown context needs the scan to choose between columns and tables, and after JOIN the
    // scanned names feed the join hints. scanCompleted prevents a second scan.
    if (context == UNKNOWN_CONTEXT || joinHint == 2) {
      scanCompleted = true;
      executor.scanTables(sqlString, startOffset - stmnt.startOffset);
    }
    switch (context) {
    case UNKNOWN_CONTEXT: {
      // the statement type found by the scan decides between columns and tables
      switch (executor.statementType) {
      // Statement types 1 and 4 give columns; any other value falls back to tables.
      case 1:
      case 4:
        context = COLUMN_CONTEXT;
        break;
      default:
        context = TABLE_CONTEXT;
        break;
      }
    }
      break;
    }

    // Table context still needs the scanned table names, which addTables hands to addJoinHints.
    if (!scanCompleted && context == TABLE_CONTEXT) {
      scanCompleted = true;
      executor.scanTables(sqlString, startOffset - stmnt.startOffset);
    }

    final String currentSchema = (String) document.getProperty(CURRENT_SCHEMA_KEY);
    String remainingWord = "";
    String tableNamePart = "";
    final StringBuilder schemaName = new StringBuilder();
    final StringBuilder wordPrefix = new StringBuilder();
    // Splits the typed word into a schema part and the rest, using the map of known schemas.
    StatementExecutor.splitQualifiedName((Map) document.getProperty(ALL_SCHEMAS_KEY), word, schemaName, wordPrefix);
    String schemaToUse = currentSchema;

    // für ein anderes Schema als das aktuelle als Vorbelegung splitten
    if (schemaName.length() > 0 && !currentSchema.equalsIgnoreCase(schemaName.toString())) {
      // A typed schema replaces the current one only if it differs ignoring case. This needs the
      // current-schema property to be set.
      schemaToUse = schemaName.toString();
    }

    // muss neuer Table-Prefix gesetzt werden
    if (schemaName.length() > 0 && (wordPrefix != null) && wordPrefix.length() > 0) {
      tableNamePart = wordPrefix.toString();
    } else {
      if (wordPrefix.length() > 0) {
        tableNamePart = wordPrefix.toString();
      } else {
        tableNamePart = word;
      }
    }

    // Only a schema name and a dot leaves no table text, so the filter is cleared and every table
    // is offered.
    if (tableNamePart.equalsIgnoreCase(schemaToUse + ".")) {
      tableNamePart = "";
    }

    // A remaining trailing dot is dropped so it does not take part in the prefix match.
    if (tableNamePart.endsWith(".")) {
      tableNamePart = tableNamePart.substring(0, tableNamePart.length() - 1);
    }

    // Must run before the next line reads the cache map, because getSchemaInfo creates that map
    // when the document has none.
    final DatabaseSchema schemaInfo = getSchemaInfo(document, schemaToUse);
    final Map schemaCache = (Map) document.getProperty(SCHEMA_CACHE_KEY);

    String description = "";
    switch (context) {
    case COLUMN_CONTEXT:
      description = addColumnSuggestions(joinHint, document, scanCompleted, executor, sqlString, startOffset, stmnt, word, items, tableNamePart, schemaToUse);
      break;
    case TABLE_CONTEXT:
      description = addTables(joinHint, document, executor, schemaCache, description, tableNamePart, word, items, schemaToUse);
      break;
    case INDEX_CONTEXT:
      description = addIndexes(document, schemaInfo, word, items);
      break;
    case PROCEDURE_CONTEXT:
      description = addProcedures(document, schemaInfo, word, items);
      break;
    default: {
      System.out.println("CacheSQLCompletionQuery.query query konnte nicht ermittelt werden!");
    }
    }

    // add keywords from highlighting
    Connection con = (Connection) document.getProperty(CONNECTION_KEY);

    // add the Limited keyword List in case we have any word
    if ((word != null) && (word.length() > 0)) {
      // word is upper case here, to match the upper-cased item text in filterByPrefix.
      items.addAll(filterByPrefix(con, word));
    } else {
      // otherwise add all keywords
      items.addAll(loadKeywords(con));
    }

    // add schemas
    final Map schemasMap = (Map) document.getProperty(ALL_SCHEMAS_KEY);
    // Schema names come after all other items; with an empty word every schema matches.
    final Set schemaSet = schemasMap.keySet();
    for (String schemaN : (Set<String>) schemaSet) {
      if (schemaN.toUpperCase().startsWith(word)) {
        items.add(new CompletionCellItem(schemaN));
      }
    }
    // Returns null when there are no suggestions of any kind, the same as the early exit.
    if (items.size() < 1) { return null; }
    final String finalDescription = description;

    // The instance initializer copies the component and the replacement range from the enclosing
    // method's final locals.
    return new CompletionQuery.AbstractResult(items, finalDescription) {
      private JTextComponent textComponent;

      private int replaceStart;

      private int replaceLength;
      {
        textComponent = component;
        replaceStart = wordStart;
        replaceLength = wordLength;
      }
      // Counts the matching leading characters, checking no more than len or str's length. For
      // SELECT with len 6 against SET the result is 2.
      private int commonPrefixLength(final char[] prefix, final int len, final String str) {
        final char[] charArray = str.toCharArray();
        int count = 0;
        final int toCheck = len > charArray.length ? charArray.length : len;

        while (count < toCheck && prefix[count] == charArray[count]) {
          count++;
        }
        return count;
      }

      // Shrinks the first item's full length to the prefix that all item texts share, then lets
      // the item at idx substitute that many characters. With CUSTOMER and CUSTNO the result is 4.
      // An empty list returns false without touching the text.
      public boolean substituteCommonText(final int idx) {
        final List list = getData();
        String string = null;
        if (list.size() == 0) return false;
        Iterator iterator = list.iterator();
        string = ((CompletionItem) iterator.next()).getText();
        char[] chars = string.toCharArray();
        // TODO Verbesserungen möglich, ist nicht case-insensitive
        int prefix = chars.length;

        while (iterator.hasNext()) {
          string = ((CompletionItem) iterator.next()).getText();
          prefix = commonPrefixLength(chars, prefix, string);
        }
        final CompletionItem item = (CompletionItem) list.get(idx);

        return item.substitute(textComponent, replaceStart, replaceLength, prefix);
      }

      // Substitutes the whole item; enter is passed on to it.
      public boolean substituteText(final int idx, final boolean enter) {
        final List list = getData();
        return ((CompletionItem) list.get(idx)).substitute(textComponent, replaceStart, replaceLength, enter);
      }

    };
  }

  /**
   * filter must be upper case, since only the item text is upper-cased before the test.
   */
  private List filterByPrefix(final Connection con, final String filter) {
    final List keyWordsList = loadKeywords(con);
    final List filteredList = new ArrayList();
    for (int i = 0; i < keyWordsList.size(); i++) {
      final CompletionItem item = (CompletionItem) keyWordsList.get(i);
      if (item.getText().toUpperCase().startsWith(filter)) {
        filteredList.add(item);
      }
    }
    return filteredList;
  }

  /**
   * Keeps only lexer keywords mapped to the KEYWORD token, in SqlLexer.sortedKeywords order. The
   * cached list itself is returned, so callers copy from it and must not change it.
   */
  private List loadKeywords(final Connection con) {
    if (null == keywordItems) {
      keywordItems = new ArrayList(SqlLexer.sortedKeywords.size());
      String currentKeyword = null;
      for (int i = 0; i < SqlLexer.sortedKeywords.size(); i++) {
        currentKeyword = (String) SqlLexer.sortedKeywords.get(i);
        if (SqlLexer.keywordTokens.get(currentKeyword).equals(CacheSqlTokens.KEYWORD)) {
          keywordItems.add(new StringCellRenderer(currentKeyword));
        }
      }
    }

    return keywordItems;
  }

  /**
   * Matches the qualified name against word exactly as stored. Each match is also written into the
   * lexer's keyword table as KEYWORD_MATHFX, so the lexer gives that token type to offered names
   * from then on.
   */
  private String addProcedures(final BaseDocument document, final DatabaseSchema schemaToSearch, String word, final List items) {
    final ProcedureName[] procedures = schemaToSearch.getProcedures((Connection) document.getProperty(CONNECTION_KEY), (String) document.getProperty(CURRENT_NAMESPACE_KEY),
        schemaToSearch.schema);
    for (int i = 0; i < procedures.length; i++) {
      final ProcedureName curName = procedures[i];
      if (curName.qualifiedName.startsWith(word)) {
        items.add(new SchemaItemRenderer(curName, Color.DARK_GRAY));
        SqlLexer.keywordTokens.put(curName.qualifiedName, CacheSqlTokens.KEYWORD_MATHFX);
      }
    }
    return "Stored Procedures";
  }

  private String addIndexes(final BaseDocument document, final DatabaseSchema schemaToSearch, String word, final List items) {
    final IndexInfo[] indexes = schemaToSearch.getIndexes((Connection) document.getProperty(CONNECTION_KEY));
    for (int i = 0; i < indexes.length; i++) {
      final IndexInfo curIndex = indexes[i];
      if (curIndex.indexName.toUpperCase().startsWith(word)) {
        items.add(new ColorizedItemRenderer(curIndex, Color.DARK_GRAY));
      }
    }
    return "Indexes";
  }

  /**
   * If the schema cannot be loaded, returns the incoming description unchanged; otherwise the
   * title becomes the schema name. An empty filter adds every table.
   */
  private String addTables(final int joinHint, final BaseDocument document, final StatementExecutor executor, final Map schemaCache, String description, String tableNamePart, String word,
      final List items, final String schemaToUse) {
    final DatabaseSchema schemaInfo = getSchemaInfo(document, schemaToUse);
    if (schemaInfo == null) return description;
    schemaCache.put(schemaToUse, schemaInfo);
    Collection tables = schemaInfo.getTables();
    Iterator iter = tables.iterator();
    description = schemaToUse;
    tableNamePart = tableNamePart.toUpperCase();
    while (iter.hasNext()) {
      final TableInfo table = (TableInfo) iter.next();
      boolean bSysTab = table.isSystemTable();
      if (tableNamePart.length() > 0) {
        if (table.tableName.toUpperCase().startsWith(tableNamePart)) {
          items.add(new TableCompletionItem(table, bSysTab, Color.DARK_GRAY));
        }
      } else {
        items.add(new TableCompletionItem(table, bSysTab, Color.DARK_GRAY));
      }
    }
    /*
     * only the schema name was typed: offer all of its tables
     */
    if (items.size() == 0 && schemaToUse.equalsIgnoreCase(tableNamePart)) {
      // At this point items holds only table entries, since keywords and schemas are added later
      // in query, so an empty list means no table matched.
      iter = tables.iterator();
      while (iter.hasNext()) {
        final TableInfo table = (TableInfo) iter.next();
        boolean bSysTab = table.isSystemTable();
        items.add(new TableCompletionItem(table, bSysTab, Color.DARK_GRAY));
        continue;
      }
    }

    // after JOIN also offer join conditions
    if (joinHint == COLUMN_CONTEXT) {
      final Connection con = (Connection) document.getProperty(CONNECTION_KEY);
      final String ns = (String) document.getProperty(CURRENT_NAMESPACE_KEY);
      final Map tidCache = getTableCache(document);
      if (addJoinHints(false, executor.getTableNames(), tidCache, schemaInfo, con, ns, word, items)) {
        description = "Columns and JOIN hints";
      }
    }
    return description;

  }

  /**
   * Entries are keyed "schema.table" by the callers.
   */
  private Map getTableCache(final BaseDocument document) {
    Map tableCache = (Map) document.getProperty("TABLECACHE");
    if (tableCache == null) {
      tableCache = new HashMap();
      document.putProperty("TABLECACHE", tableCache);
    }
    return tableCache;
  }

  /**
   * Scans the statement if query has not already done so. An empty columnName part lists columns
   * of every scanned table, filtered by the tableName part. Otherwise the columnName part is
   * resolved as an alias and only that table is used. The schema's tables are appended in both
   * cases.
   */
  private String addColumnSuggestions(final int joinHint, final BaseDocument document, final boolean scanCompleted, final StatementExecutor executor, final String sqlString,
      final int startOffset, final ParsedStatement stmnt, final String word, final List items, final String tableNamePart0, final String currentSchema) {
    final List columns = new ArrayList();
    String description = "??";
    TableInfo table = null;
    final Connection con = (Connection) document.getProperty(CONNECTION_KEY);
    final String ns = (String) document.getProperty(CURRENT_NAMESPACE_KEY);
    final DatabaseSchema schemaInfo = getSchemaInfo(document, currentSchema);

    if (!scanCompleted) {
      executor.scanTables(sqlString, startOffset - stmnt.startOffset);
    }

    final Map tidCache = getTableCache(document);
    final StringBuilder tableName = new StringBuilder();
    final StringBuilder columnName = new StringBuilder();
    final StringBuilder schemaName = new StringBuilder();
    StatementExecutor.splitColumnName(word, tableName, columnName, schemaName);
    String tableNamePart = tableName.toString();

    if (schemaName.length() == 0) {
      schemaName.append(schemaInfo.schema);
    }

    if (columnName.length() < 1) {
      String tabName = null;
      StringBuilder sb = null;
      StringBuilder sb2 = null;
      String tmpName = "";

      // Each scanned name loses its schema part and is looked up under the current schema. A table
      // missing from the cache is loaded and cached; one that cannot be loaded is skipped.
      for (int i = 0; i < executor.qualifiedNames.size(); i++) {
        tmpName = (String) executor.qualifiedNames.get(i);
        sb = new StringBuilder();
        sb2 = new StringBuilder();
        StatementExecutor.splitQualifiedName((Map) document.getProperty(ALL_SCHEMAS_KEY), tmpName, sb, sb2);
        tmpName = sb2.toString();
        tabName = tmpName;
        if (sb2.length() > 0) {
          tabName = sb2.toString();
        }
        table = (TableInfo) tidCache.get(schemaInfo.schema + "." + tmpName);

        if (table == null) {

          table = TableInfo.loadTable(con, ns, schemaInfo.schema, tmpName, true);
          if (null != table) {
            tidCache.put(schemaInfo.schema + "." + tmpName, table);
          }
        }
        if (table != null) {
          List cols = null;
          // A failed load is reported and leaves cols null, which the loop guard treats as no
          // columns.
          try {
            cols = table.getColumns(con);
          } catch (SQLException ex) {
            ErrorHandler.showException(ex);
          }
          description = "Columns ";
          for (int col = 0; cols != null && col < cols.size(); col++) {
            ColumnDef cd = (ColumnDef) cols.get(col);
            if (tableNamePart.length() > 0) {
              if (cd.name.toUpperCase().startsWith(tableNamePart.toUpperCase())) {
                // The item carries the alias the statement uses for this table.
                items.add(new CompletionListRenderer(false, cd, executor.aliasFor(tmpName), Color.DARK_GRAY));
              }
            } else {
              items.add(new CompletionListRenderer(false, cd, executor.aliasFor(tmpName), Color.DARK_GRAY));
            }
          }
        }
      }

      // After ON, join conditions written with aliases are added, and the title changes if any
      // matched.
      if (joinHint == 1 && addJoinHints(true, executor.getTableNames(), tidCache, schemaInfo, con, ns, word, items)) description = "Columns and Joins";
      if (columns.size() > 0) items.addAll(columns);
    } else {
      // handle inside a single table
      String tmpName = executor.resolveAlias(columnName.toString());
      StringBuilder sb = new StringBuilder();
      StringBuilder sb2 = new StringBuilder();
      StatementExecutor.splitQualifiedName((Map) document.getProperty(ALL_SCHEMAS_KEY), tmpName, sb, sb2);
      String tabName = sb.toString();
      if (sb2.length() > 0) {
        tabName = sb2.toString();
      }
      table = (TableInfo) tidCache.get(schemaInfo.schema + "." + tabName);
      if (table == null) {
        table = TableInfo.loadTable(con, ns, schemaInfo.schema, tabName, true);
        if (table != null) {
          tidCache.put(schemaInfo.schema + "." + tabName, table);
        }

      }
      if (table != null) {
        // A one-character table name yields no columns.
        if (tabName.length() > 1) {
          List cols = null;
          try {
            cols = table.getColumns(con);
          } catch (SQLException ex) {
            ErrorHandler.showException(ex);
          }
          description = tabName;
          for (int i = 0; cols != null && i < cols.size(); i++) {
            ColumnDef cd = (ColumnDef) cols.get(i);
            if (tableNamePart.length() > 0) {
              if (cd.name.toUpperCase().startsWith(tableNamePart.toUpperCase())) {
                items.add(new CompletionListRenderer(false, cd, tabName, Color.DARK_GRAY));
              }
            } else {
              items.add(new CompletionListRenderer(false, cd, tabName, Color.DARK_GRAY));
            }
          }
        }
      }

    }
    // add Tables to the List
    Iterator iter = schemaInfo.getTables().iterator();
    // Filtering is switched on by the filter passed from query, but the prefix compared is the
    // tableName part split here.
    while (iter.hasNext()) {
      table = (TableInfo) iter.next();
      boolean bSysTab = table.isSystemTable();
      if (tableNamePart0.length() > 0) {
        if (table.tableName.toUpperCase().startsWith(tableNamePart)) {
          items.add(new TableCompletionItem(table, bSysTab, Color.DARK_GRAY));
        }
      } else {
        items.add(new TableCompletionItem(table, bSysTab, Color.DARK_GRAY));
      }
    }
    return description;
  }

  /**
   * Tries every ordered pair of distinct table names, ignoring case, so both directions are
   * covered. Keys of the first table that refer to the second become condition text. Each
   * condition starting with word is inserted at index 0, ahead of the column items, so the last
   * one found comes first. Unloadable tables are skipped. Returns whether any condition was added.
   */
  private boolean addJoinHints(boolean useAlias, final List tnames, final Map tidCache, final DatabaseSchema schemaInfo, final Connection con, final String ns, String word,
      final List items) {
    List jHints = new ArrayList();
    boolean bAdded = false;
    for (int i = 0; i < tnames.size(); i++) {
      String tabNameI = (String) tnames.get(i);

      TableInfo kTab = (TableInfo) tidCache.get(schemaInfo.schema + "." + tabNameI);
      if (kTab == null) {
        kTab = TableInfo.loadTable(con, ns, schemaInfo.schema, tabNameI, true);
        if (null != kTab) {
          tidCache.put(schemaInfo.schema + "." + tabNameI, kTab);
        }
      }
      if (kTab == null) continue;
      if (!kTab.isLoaded()) {
        TableInfo.loadKeys(con, kTab);
      }

      for (int j = 0; j < tnames.size(); j++) {
        String tabNameJ = (String) tnames.get(j);
        if (tabNameI.equalsIgnoreCase(tabNameJ)) continue;

        List keyList = kTab.getKeysForTable(tabNameJ);
        for (int k = 0; k < keyList.size(); k++) {
          KeyInfo key = (KeyInfo) keyList.get(k);
          String cond = key.toJoinCondition(useAlias, kTab);
          if (cond.startsWith(word)) {
            items.add(0, new TextCompletionItem(false, cond, Color.DARK_GRAY));
            bAdded = true;
          }
        }
      }
    }
    return bAdded;
  }

  /**
   * Creates the per-document cache if it is absent and loads the schema on a miss. A failed load
   * stores null, so the next call tries the load again.
   */
  private DatabaseSchema getSchemaInfo(final BaseDocument document, final String schema) {
    final Connection con = (Connection) document.getProperty(CacheSqlCompletionQuery.CONNECTION_KEY);

    Map schemaCache = (Map) document.getProperty(SCHEMA_CACHE_KEY);
    final String ns = (String) document.getProperty(CURRENT_NAMESPACE_KEY);
    DatabaseSchema result = null;
    if (schemaCache == null) {
      schemaCache = new HashMap();
      document.putProperty(SCHEMA_CACHE_KEY, schemaCache);
    }
    result = (DatabaseSchema) schemaCache.get(schema);
    if (result == null) {
      result = DatabaseSchema.load(con, ns, schema);
      schemaCache.put(schema, result);
    }
    return result;
  }
}
