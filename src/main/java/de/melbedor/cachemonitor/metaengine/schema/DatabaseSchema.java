/*
 * Loads table and view names for one catalog and schema from JDBC metadata, keeps them sorted by
 * name, and derives two things from that set: a fixed-width text listing and a cached, sorted
 * array of indexes. load builds the instance and fills the table map, and getIndexes then queries
 * index metadata for each table already in the map, so load (or addTable calls) must come first.
 * Column widths grow as tables are added and drive formatTable's padding. JDBC errors are reported
 * through ErrorHandler or printed rather than thrown.
 */
package de.melbedor.cachemonitor.metaengine.schema;

import de.melbedor.cachemonitor.gui.ErrorHandler;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class DatabaseSchema {

  public String catalog, schema;
  /**
   * Both widths start at 10, the length of the header labels, and only ever grow to the longest
   * table or schema name added.
   */
  private int nameWidth = 10, schemaWidth = 10;
  /**
   * Cache filled by getIndexes; stays null until a call gets through every table without an
   * SQLException.
   */
  private IndexInfo[] indexes;
  /**
   * Keyed by table name, so iteration in formatTable and getIndexes follows String natural order.
   */
  private TreeMap tables = new TreeMap();

  /**
   * Package-private; callers outside the package obtain instances through load.
   */
  DatabaseSchema(String catalog, String schema) {
    this.catalog = catalog;
    this.schema = schema;
  }

  public void addTable(TableInfo table) {
    if (table.tableName.length() > nameWidth) {
      nameWidth = table.tableName.length();
    }
    if (table.schema.length() > schemaWidth) {
      schemaWidth = table.schema.length();
    }
    // A repeated table name replaces the earlier entry, while the widths it may have raised are
    // kept.
    tables.put(table.tableName, table);
  }

  public TableInfo getTable(String tableName) {
    return (TableInfo)tables.get(tableName);
  }

  public Collection getTables() {
    return tables.values();
  }

  /**
   * Builds a header line, a dash rule and one line per table, each prefixed by a space and with
   * two spaces between columns; with default widths a table EMP owned by HR yields " EMP
   * HR        ".
   */
  public String formatTable() {
    String nmHeader = pad("TABLE_NAME", " ", nameWidth);
    String schHeader = pad("OWNER_NAME", " ", schemaWidth);
    String str = " " + nmHeader + "  " + schHeader + "\n";
    // Padding a single dash with dashes yields exactly width dashes, for example 10 at the default
    // width.
    String l1 = " " + pad("-", "-", nameWidth) + "  "
        + pad("-", "-", schemaWidth) + "\n";
    str += l1;
    for (Iterator it = tables.values().iterator(); it.hasNext(); ) {
      TableInfo t = (TableInfo)it.next();
      String nm = pad(t.tableName, " ", nameWidth);
      String sch = pad(t.schema, " ", schemaWidth);
      str += " " + nm + "  " + sch + "\n";
    }
    return str;
  }

  // Right-pads s with padStr up to len characters.
  private static final String pad(String s, String padStr, int len) {
    // A null value is listed as "(null)"; strings longer than len are returned whole, since the
    // loop then runs zero times.
    if (s == null) {
      s = "(null)";
    }
    String tmp = s;
    int l = len - s.length();
    for (int i = 0; i < l; i++) {
      tmp += padStr;
    }
    return tmp;
  }

  /**
   * Returns the cached array on later calls without touching conn. Otherwise each index metadata
   * row becomes one IndexColumn, and rows that share a table and index name are merged into a
   * single IndexInfo.
   */
  public IndexInfo[] getIndexes(Connection conn) {
    if (indexes != null) {
      return indexes;
    }
    try {
      Map index = new HashMap();
      DatabaseMetaData metaData = conn.getMetaData();
      for (Iterator it = tables.keySet().iterator(); it.hasNext(); ) {
        String tablename = (String)it.next();
        // unique=false asks for all indexes, not only unique ones; approximate=true lets the
        // driver return approximate statistics.
        ResultSet rs = metaData.getIndexInfo(catalog, schema,
                                             tablename, false, true);
        while (rs.next()) {
          String indexTable = rs.getString("TABLE_NAME");
          String indexName = rs.getString("INDEX_NAME");
          String asc = rs.getString("ASC_OR_DESC");
          short t = rs.getShort("TYPE");
          short pos = rs.getShort("ORDINAL_POSITION");
          int pages = rs.getInt("PAGES");
          String column = rs.getString("COLUMN_NAME");
          boolean noUnique = rs.getBoolean("NON_UNIQUE");

          // Combining table and index name keeps equally named indexes on different tables apart.
          String key = indexTable + ":" + indexName;
          IndexInfo ix = (IndexInfo)index.get(key);
          if (null == ix) {
            // Created on the first row for a key, so nonUnique comes from that row.
            ix = new IndexInfo(catalog, schema, indexTable, indexName, true,
                               noUnique, false);
            index.put(key, ix);
          }
          // "A" maps to 0; "D", null or anything else maps to 1.
          int asc_or_desc = ("A".equals(asc) ? 0 : 1);
          // Columns are appended in result-set order; ORDINAL_POSITION is stored but not used for
          // ordering.
          ix.columns.add(new IndexColumn(column, asc_or_desc, pos,
                                         pages));
        }
        rs.close();
      }
      indexes = (IndexInfo[])index.values().toArray(new IndexInfo[index.size()]);
      // Sorting uses IndexInfo.compareTo, which orders by index name descending.
      Arrays.sort(indexes);
    } catch (SQLException sqle1) {
      // After an error the previous value of indexes, possibly null, is returned, so a later call
      // queries again.
      ErrorHandler.showException(sqle1);
    }
    return indexes;
  }

  /**
   * Lists every object of type TABLE or VIEW whose name matches "%". Returns null if getMetaData
   * throws and a partly filled schema if reading the tables fails.
   */
  public static DatabaseSchema load(Connection conn, String catalog, String schema) {
    DatabaseSchema metaInfo = null;
    try {
      DatabaseMetaData d = conn.getMetaData();
      metaInfo = new DatabaseSchema(catalog, schema);
      ResultSet rs = d.getTables(catalog, schema, "%",
                                 new String[] {"TABLE", "VIEW"});
      while (rs.next()) {
        String tableName = rs.getString("TABLE_NAME");
        String tableType = rs.getString("TABLE_TYPE");
        // Only a TABLE_TYPE of exactly "VIEW" selects the view constructor; a null type is treated
        // as a table.
        if (tableType != null && tableType.equals("VIEW")) {
          metaInfo.addTable(new TableInfo(catalog, schema, tableName, true));
        } else {
          metaInfo.addTable(new TableInfo(catalog, schema, tableName));
        }
      }
      rs.close();
    } catch (SQLException sqle1) {
      ErrorHandler.showException(sqle1);
    }
    return metaInfo;
  }

  /**
   * The catalog and schema parameters shadow the fields, so the instance's own values are not used
   * here. Errors print a stack trace and yield an empty array.
   */
  public ProcedureName[] getProcedures(Connection c, String catalog, String schema) {
    try {
      List l = new ArrayList();
      DatabaseMetaData metaData = c.getMetaData();
      ResultSet rs = metaData.getProcedures(catalog, schema, "%");
      while (rs.next()) {
        l.add(new ProcedureName(schema, rs.getString("PROCEDURE_NAME")));
      }
      return (ProcedureName[])l.toArray(new ProcedureName[l.size()]);
    } catch (SQLException e) {
      e.printStackTrace();
      return new ProcedureName[0];
    }
  }
}
