/*
 * Describes one table from JDBC DatabaseMetaData: its primary and exported keys, its columns and
 * its indexes. It renders these as comma-separated lists and as a fixed-width text table.
 * loadTable is the main entry. It loads keys before columns because loadColumns reads the primary
 * key to flag identity columns, and it loads indexes last. getColumns loads keys and columns on
 * first use. The other column methods read the columns field directly, so they need the columns
 * loaded first. The width fields are shared state that addColumn and toTableString widen as they
 * see longer values.
 */
package de.melbedor.cachemonitor.metaengine.schema;

import de.melbedor.cachemonitor.gui.ErrorHandler;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TableInfo extends NameBuilder {
  /**
   * These are starting widths for the text table columns, each at least the length of its header
   * label. "DATA_PRECISION" is 14 characters, for example, so precisionWidth starts at 14. The
   * widths only grow.
   */
  private int nameWidth = 12;
  private int typeWidth = 9;
  private int lengthWidth = 11;
  private int precisionWidth = 14;
  private int scaleWidth = 10;
  private int nullableWidth = 8;
  private int defaultWidth = 12;
  private int commentWidth = 10;
  private int identityWidth = 8;
  /**
   * loadKeys sets this in its finally block, so it is true even after a failed key load.
   */
  private boolean loaded;
  /**
   * This stays null until loadColumns runs, and getColumns uses null to mean that nothing has been
   * loaded.
   */
  private List columns;
  public String catalog;
  public String schema;
  public String tableName;
  public String qualifiedName;
  /**
   * Holds KeyInfo objects of every type; the getters below filter it by the type code.
   */
  public List keys = new ArrayList();

  public List indexes = new ArrayList();
  public boolean systemTable;

  public boolean isLoaded() {
    return this.loaded;
  }

  public TableInfo(String catalog, String schema, String tableName, boolean systemTable) {
    this(catalog, schema, tableName);
    this.systemTable = systemTable;
  }

  public TableInfo(String catalog, String schema, String tableName) {
    this.catalog = catalog;
    this.schema = schema;
    this.tableName = tableName;

    // A name containing a space is bracketed, so "Order Items" becomes "[Order Items]". tableName
    // must not be null.
    if (this.tableName.indexOf(' ') != -1)
      this.qualifiedName = '[' + this.tableName + ']';
    else
      this.qualifiedName = this.tableName;
  }

  public boolean isSystemTable() {
    return this.systemTable;
  }

  /**
   * Widens only nameWidth, to the longest of name, typeName, nullable and remarks. The length call
   * on the raw field after each test runs only for non-null values, because the "(null)"
   * placeholder is 6 characters and nameWidth starts at 12.
   */
  private void addColumn(ColumnDef info) {
    if (nullSafe(info.name).length() > this.nameWidth) {
      this.nameWidth = info.name.length();
    }
    if (nullSafe(info.typeName).length() > this.nameWidth) {
      this.nameWidth = info.typeName.length();
    }
    if (nullSafe(info.nullable).length() > this.nameWidth) {
      this.nameWidth = info.nullable.length();
    }
    if (nullSafe(info.remarks).length() > this.nameWidth) {
      this.nameWidth = info.remarks.length();
    }

    this.columns.add(info);
  }

  private void addIndex(IndexInfo indexInfo) {
    this.indexes.add(indexInfo);
  }

  /**
   * Keys are loaded before columns so that loadColumns can find the primary key. loadColumns
   * assigns the list before reading any rows, so a failure midway leaves a partial list that later
   * calls return without reloading.
   */
  public List getColumns(Connection connection) throws SQLException {
    if (this.columns == null) {
      loadKeys(connection, this);
      loadColumns(connection.getMetaData());
    }
    return this.columns;
  }

  public List getIndexes() {
    return this.indexes;
  }

  /**
   * Scans the indexes in a linear, case-sensitive search. info is reset to null after each miss,
   * so the method returns the first match or null.
   */
  public IndexInfo findIndex(String indexName) {
    IndexInfo info = null;
    for (int i = 0; i < this.indexes.size(); i++) {
      info = (IndexInfo)this.indexes.get(i);
      if (info.indexName.equals(indexName))
        break;
      info = null;
    }

    return info;
  }

  /**
   * Returns the first key of type 0 (TYPE_PRIMARY), or null when no primary key has been loaded.
   */
  public KeyInfo getPrimaryKey() {
    for (int i = 0; i < this.keys.size(); i++) {
      KeyInfo key = (KeyInfo)this.keys.get(i);
      if (key.type == 0) {
        return key;
      }
    }
    return null;
  }

  /**
   * Builds a new list on each call. loadKeys creates only keys of types 0 and 1, so after loadKeys
   * this list and getIndexKeys are empty unless other entries were added to keys.
   */
  public List getForeignKeys() {
    List vector = new ArrayList();
    for (int i = 0; i < this.keys.size(); i++) {
      KeyInfo key = (KeyInfo)this.keys.get(i);
      if (key.type == 2) {
        vector.add(key);
      }
    }
    return vector;
  }

  public List getExportedKeys() {
    List vector = new ArrayList();
    for (int i = 0; i < this.keys.size(); i++) {
      KeyInfo key = (KeyInfo)this.keys.get(i);
      if (key.type == 1) {
        vector.add(key);
      }
    }
    return vector;
  }

  public List getIndexKeys() {
    List vector = new ArrayList();
    for (int i = 0; i < this.keys.size(); i++) {
      KeyInfo key = (KeyInfo)this.keys.get(i);
      if (key.type == 3) {
        vector.add(key);
      }
    }
    return vector;
  }

  /**
   * Returns the primary key's own column list rather than a copy, so changes to it alter the key.
   * Returns null without a primary key.
   */
  public List getPrimaryKeyColumns() {
    for (int i = 0; i < this.keys.size(); i++) {
      KeyInfo key = (KeyInfo)this.keys.get(i);
      if (key.type == 0) {
        return key.columns;
      }
    }
    return null;
  }

  /**
   * Each entry is the column name passed through joinOrDefault. With withTableName set, the entry
   * is preceded by the table name treated the same way and a dot. An empty result marks the first
   * entry, which takes no leading ", ".
   */
  public String getQualifiedColumnList(boolean withTableName, String prefix, String suffix)
  {
    String result = "";
    for (int i = 0; i < this.columns.size(); i++) {
      ColumnDef info = (ColumnDef)this.columns.get(i);
      if (withTableName) {
        if (result.length() < 1) {
          result = joinOrDefault(prefix, suffix, this.tableName) + "." + joinOrDefault(prefix, suffix, info.name);
        } else {
          result = result + ", " + joinOrDefault(prefix, suffix, this.tableName) + "." + joinOrDefault(prefix, suffix, info.name);
        }
      }
      else if (result.length() < 1)
        result = joinOrDefault(prefix, suffix, info.name);
      else {
        result = result + ", " + joinOrDefault(prefix, suffix, info.name);
      }

    }

    return result;
  }

  /**
   * Produces one name=literal pair per column, with the literal taken from
   * ColumnDef.getDefaultLiteral for the column's type name.
   */
  public String getColumnAssignments(boolean withTableName, String prefix, String suffix) {
    String result = "";
    for (int i = 0; i < this.columns.size(); i++) {
      ColumnDef info = (ColumnDef)this.columns.get(i);
      if (result.length() < 1) {
        result = joinOrDefault(prefix, suffix, info.name) + "=" + ColumnDef.getDefaultLiteral(info.typeName);
      }
      else {
        result = result + ", " + joinOrDefault(prefix, suffix, info.name) + "=" + ColumnDef.getDefaultLiteral(info.typeName);
      }
    }
    return result;
  }

  /**
   * A null argument falls back to this table's name. No prefix or suffix is applied, so columns a
   * and b of table T give "T.a, T.b".
   */
  public String getQualifiedNames(String tableName) {
    String result = "";
    if (tableName == null) {
      tableName = this.tableName;
    }
    for (int i = 0; i < this.columns.size(); i++) {
      ColumnDef info = (ColumnDef)this.columns.get(i);
      if (result.length() < 1)
        result = tableName + '.' + info.name;
      else {
        result = result + ", " + tableName + '.' + info.name;
      }
    }

    return result;
  }

  public String getColumnNames() {
    String result = "";
    for (int i = 0; i < this.columns.size(); i++) {
      ColumnDef info = (ColumnDef)this.columns.get(i);
      if (result.length() < 1)
        result = info.name;
      else
        result = result + ", " + info.name;
    }
    return result;
  }

  /**
   * Lists the default literal of each column's type, in column order.
   */
  public String getColumnTypeNames() {
    String result = "";
    for (int i = 0; i < this.columns.size(); i++) {
      ColumnDef info = (ColumnDef)this.columns.get(i);
      if (result.length() < 1)
        result = ColumnDef.getDefaultLiteral(info.typeName);
      else {
        result = result + ", " + ColumnDef.getDefaultLiteral(info.typeName);
      }
    }
    return result;
  }

  /**
   * Matches getColumnAssignments, but uses the bare column names without joinOrDefault.
   */
  public String describeColumns() {
    String result = "";
    for (int i = 0; i < this.columns.size(); i++) {
      ColumnDef info = (ColumnDef)this.columns.get(i);
      if (result.length() < 1)
        result = info.name + '=' + ColumnDef.getDefaultLiteral(info.typeName);
      else {
        result = result + ", " + info.name + '=' + ColumnDef.getDefaultLiteral(info.typeName);
      }

    }

    return result;
  }

  /**
   * The first pass widens the width fields so that every value fits. The widths stay widened for
   * later calls. The pass calls length on typeName, nullable and identitySpec without a null
   * check, so these must be non-null. After the pass come the title, a header row, a dash row of
   * matching widths and one row per column. The remarks text fills the DATA_DEFAULT column.
   */
  public String toTableString()
  {
    String result = "";
    for (int i = 0; i < this.columns.size(); i++) {
      ColumnDef info = (ColumnDef)this.columns.get(i);
      if (info.name.length() > this.nameWidth) {
        this.nameWidth = info.name.length();
      }
      if (info.typeName.length() > this.typeWidth) {
        this.typeWidth = info.typeName.length();
      }
      if (info.nullable.length() > this.nullableWidth) {
        this.nullableWidth = info.nullable.length();
      }
      if (nullSafe(info.remarks).length() > this.defaultWidth) {
        this.defaultWidth = info.remarks.length();
      }
      if (info.identitySpec().length() > this.identityWidth) {
        this.identityWidth = info.identitySpec().length();
      }
    }
    result = " TABLE NAME: " + this.schema + "." + this.tableName + "\n\n";
    result = result + ' ' + padRight("COLUMN_NAME", " ", this.nameWidth);
    result = result + "  " + padRight("DATA_TYPE", " ", this.typeWidth);
    result = result + "  " + padRight("DATA_LENGTH", " ", this.lengthWidth);
    result = result + "  " + padRight("DATA_PRECISION", " ", this.precisionWidth);
    result = result + "  " + padRight("DATA_SCALE", " ", this.scaleWidth);
    result = result + "  " + padRight("NULLABLE", " ", this.nullableWidth);
    result = result + "  " + padRight("DATA_DEFAULT", " ", this.defaultWidth);
    result = result + "  " + padRight("IDENTITY", " ", this.identityWidth);
    result = result + '\n';
    // padRight("-", "-", w) yields exactly w dashes for any w of 1 or more.
    result = result + ' ' + padRight("-", "-", this.nameWidth);
    result = result + "  " + padRight("-", "-", this.typeWidth);
    result = result + "  " + padRight("-", "-", this.lengthWidth);
    result = result + "  " + padRight("-", "-", this.precisionWidth);
    result = result + "  " + padRight("-", "-", this.scaleWidth);
    result = result + "  " + padRight("-", "-", this.nullableWidth);
    result = result + "  " + padRight("-", "-", this.defaultWidth);
    result = result + "  " + padRight("-", "-", this.identityWidth);
    result = result + '\n';
    for (int i = 0; i < this.columns.size(); i++) {
      ColumnDef info = (ColumnDef)this.columns.get(i);
      result = result + ' ' + padRight(info.name, " ", this.nameWidth);
      result = result + "  " + padRight(info.typeName, " ", this.typeWidth);
      // Appending to a StringBuilder turns the numeric value into text, so a length of 255 becomes
      // "255".
      result = result + "  " + padRight(new StringBuilder().append(info.length).append("").toString(), " ", this.lengthWidth);
      result = result + "  " + padRight(new StringBuilder().append(info.precision).append("").toString(), " ", this.precisionWidth);
      result = result + "  " + padRight(new StringBuilder().append(info.scale).append("").toString(), " ", this.scaleWidth);
      result = result + "  " + padRight(info.nullable, " ", this.nullableWidth);
      result = result + "  " + padRight(info.remarks, " ", this.defaultWidth);
      // The IDENTITY cell is padded to a fixed 15 rather than identityWidth; padding is only
      // trailing, so the line still ends here.
      result = result + "  " + padRight(info.identitySpec(), " ", 15);
      result = result + '\n';
    }
    result = result + '\n';
    return result;
  }

  public String formatName(boolean quoted, String catalogChar, String schemaChar) {
    return qualify(quoted, catalogChar, schemaChar, this.schema, this.tableName);
  }

  /**
   * Supplies a placeholder for width measurement only; the stored fields are not changed.
   */
  private final static String nullSafe(String s) {
    if (s == null) {
      return "(null)";
    }
    return s;
  }

  /**
   * Appends tchar once per missing character and never truncates. padRight("ID", " ", 5) gives "ID
   * ", and a string already longer than toLength is returned unchanged.
   */
  private final static String padRight(String str, String tchar, int toLength)
  {
    if (str == null) {
      str = "(null)";
    }
    String result = str;
    int ln = toLength - str.length();
    for (int i = 0; i < ln; i++) {
      result = result + tchar;
    }
    return result;
  }

  /**
   * A null schema, or "<Default>" in any letter case, becomes "SQLUser". With fullyQualify false
   * nothing is loaded and columns stay null. A SQLException is shown through ErrorHandler and the
   * result is returned anyway. That result is partly loaded if the error came after construction,
   * or null if getMetaData failed.
   */
  public static TableInfo loadTable(Connection connection, String catalog, String schema, String tableName, boolean fullyQualify)
  {
    if ((schema == null) || (schema.equalsIgnoreCase("<Default>")))
    {
      schema = "SQLUser";
    }
    TableInfo result = null;
    try {
      DatabaseMetaData metaData = connection.getMetaData();
      result = new TableInfo(catalog, schema, tableName);
      if (fullyQualify) {
        loadKeys(connection, result);
        result.loadColumns(metaData);
        result.loadIndexes(metaData);
      }
    } catch (SQLException ex) {
      ErrorHandler.showException(ex);
    }
    return result;
  }

  private void loadIndexes(DatabaseMetaData metaData) throws SQLException
  {
    // The catalog passed here is null rather than this.catalog. With unique false every index is
    // listed. Rows are grouped by INDEX_NAME through findIndex, and each row adds one IndexColumn
    // to its index.
    ResultSet indexSet = metaData.getIndexInfo(null, this.schema, this.tableName, false, true);
    while (indexSet.next()) {
      String indexName = indexSet.getString("INDEX_NAME");
      String columnName = indexSet.getString("COLUMN_NAME");
      int position = indexSet.getInt("ORDINAL_POSITION");
      // ASC_OR_DESC is "A" or "D", as in DatabaseSchema.getIndexes
      int ascDesc = "A".equals(indexSet.getString("ASC_OR_DESC")) ? IndexColumn.ASC : IndexColumn.DESC;
      int pages = indexSet.getInt("PAGES");

      IndexInfo info = findIndex(indexName);
      if (null == info) {
        // The NON_UNIQUE flag is read only from the first row seen for each index.
        info = new IndexInfo(this.catalog, this.schema, this.tableName, indexName, true, indexSet.getBoolean("NON_UNIQUE"), false);

        addIndex(info);
      }
      IndexColumn indexColumn = new IndexColumn(columnName, ascDesc, position, pages);
      info.columns.add(indexColumn);
    }
    indexSet.close();
  }

  private void loadColumns(DatabaseMetaData metaData)
    throws SQLException
  {
    // A fresh list replaces any earlier columns, so repeated loads do not duplicate entries.
    this.columns = new ArrayList();
    ResultSet columnSet = metaData.getColumns(null, this.schema, this.tableName, null);
    KeyInfo keyInfo = getPrimaryKey();
    while (columnSet.next()) {
      ColumnType ct = ColumnDef.typeForSqlType(columnSet.getString("TYPE_NAME"), null);
      ColumnDef info = new ColumnDef(ct, columnSet.getString("COLUMN_NAME"), columnSet.getString("TYPE_NAME"), columnSet.getInt("COLUMN_SIZE"), columnSet.getInt("COLUMN_SIZE"), columnSet.getInt("DECIMAL_DIGITS"), columnSet.getInt("NULLABLE"), columnSet.getString("COLUMN_DEF"), columnSet.getString("REMARKS"));

      addColumn(info);
      // Every column of the primary key is flagged as identity. This needs loadKeys to have run,
      // or keyInfo is null and no column is flagged.
      if ((keyInfo != null) && (keyInfo.containsColumn(info.name))) {
        info.identity = true;
      }
    }
    columnSet.close();
  }

  public static void loadKeys(Connection connection, TableInfo info)
  {
    // Rows from both result sets are grouped by key name in one map. A primary key and an exported
    // key with the same name would merge into one KeyInfo. The order of keys follows HashMap
    // iteration, not the order of the metadata rows.
    Map keyMap = new HashMap();
    ResultSet keySet = null;
    try {
      String catalog = info.catalog;
      String schema = info.schema;
      DatabaseMetaData metaData = connection.getMetaData();
      // Each row contributes one column to a key of type 0, and the key's tableName is this
      // table's TABLE_NAME.
      keySet = metaData.getPrimaryKeys(catalog, schema, info.tableName);
      while (keySet.next()) {
        String keyName = keySet.getString("PK_NAME");
        String fkSchema = keySet.getString("TABLE_SCHEM");
        String fkTable = keySet.getString("TABLE_NAME");
        String fkColumn = keySet.getString("COLUMN_NAME");
        KeyInfo keyInfo = (KeyInfo)keyMap.get(keyName);
        if (keyInfo == null) {
          keyInfo = new KeyInfo(keyName, fkTable, 0);
          keyMap.put(keyName, keyInfo);
        }
        keyInfo.columns.add(new AliasedName(fkSchema, fkTable, fkColumn));
      }
      // Exported keys are foreign keys in other tables that reference this one. The key's
      // tableName and columns describe the referencing side, and uniqueColumns collects the
      // referenced PKCOLUMN_NAME values in the same order, which KeyInfo.toJoinCondition relies
      // on.
      keySet = metaData.getExportedKeys(catalog, schema, info.tableName);
      while (keySet.next()) {
        String keyName = keySet.getString("FK_NAME");
        String pkSchema = keySet.getString("FKTABLE_SCHEM");
        String pkTable = keySet.getString("FKTABLE_NAME");
        String pkColumn = keySet.getString("FKCOLUMN_NAME");
        KeyInfo keyInfo = (KeyInfo)keyMap.get(keyName);
        if (keyInfo == null) {
          keyInfo = new KeyInfo(keyName, pkTable, 1);
          keyInfo.uniqueColumns = new ArrayList();
          keyMap.put(keyName, keyInfo);
        }
        keyInfo.columns.add(new AliasedName(pkSchema, pkTable, pkColumn));
        keyInfo.uniqueColumns.add(keySet.getString("PKCOLUMN_NAME"));
      }
      Iterator elements = keyMap.values().iterator();
      // Replaces the keys of an earlier call, so loading twice does not list each key twice.
      info.keys.clear();
      while (elements.hasNext()) {
        KeyInfo key = (KeyInfo)elements.next();
        info.keys.add(key);
      }
    }
    catch (SQLException ex) {
      ErrorHandler.showException(ex);
    }
    finally {
      // Errors from close are ignored, so cleanup never replaces an exception already shown.
      info.loaded = true;
      try {
        if (keySet != null)
          keySet.close();
      }
      catch (SQLException sqle) {
      }
    }
  }

  /**
   * Matches KeyInfo.tableName without regard to case. For an exported key this is the referencing
   * table. On a Customer table, for example, getKeysForTable("orders") returns the keys exported
   * to Orders.
   */
  public List getKeysForTable(String tableName)
  {
    List result = new ArrayList();
    for (int i = 0; i < this.keys.size(); i++) {
      KeyInfo key = (KeyInfo)this.keys.get(i);
      if (key.tableName.equalsIgnoreCase(tableName))
        result.add(key);
    }
    return result;
  }
}
