/*
 * Describes one key of a table and its columns, which are AliasedName entries. The type field
 * holds one of four codes, and TableInfo filters its key list by these codes. For an exported key,
 * TableInfo.loadKeys fills columns with the referencing columns and uniqueColumns with the
 * referenced column names, index by index. toJoinCondition pairs this key's columns by position
 * with the primary key columns of a given TableInfo to produce SQL equality text.
 */
package de.melbedor.cachemonitor.metaengine.schema;

import java.util.ArrayList;
import java.util.List;

public final class KeyInfo extends NameBuilder
{
  /**
   * TableInfo compares key.type against the literal values 0 to 3, so these codes must keep their
   * numbers.
   */
  public static final int TYPE_PRIMARY = 0;
  public static final int TYPE_EXPORTED = 1;
  public static final int TYPE_FOREIGN = 2;
  public static final int TYPE_INDEX = 3;
  public int type;
  public String name;
  public String comment = "";
  public List columns = new ArrayList();
  public String updateRule = null;
  public TableInfo owner = null;
  public String tableName;
  public List referencedKeys = null;
  /**
   * This stays null except for exported keys. There it runs parallel to columns: entry i is the
   * referenced column name for the referencing column columns.get(i).
   */
  public List uniqueColumns = null;

  public KeyInfo(String name, String tableName, int type)
  {
    this.tableName = tableName;
    this.name = name;
    this.type = type;
  }

  public void addColumn(AliasedName column) {
    this.columns.add(column);
  }

  /**
   * A null prefix returns the bare key name; otherwise the name goes through joinOrDefault with
   * prefix and sufffix.
   */
  public String getQualifiedName(boolean quoted, String prefix, String sufffix) {
    String result = "";
    if (prefix == null) {
      result = this.name;
    }
    else {
      result = joinOrDefault(prefix, sufffix, this.name);
    }
    return result;
  }

  /**
   * Compares AliasedName.name without regard to case and returns false for an empty key.
   * TableInfo.loadColumns uses this to flag primary key columns.
   */
  public boolean containsColumn(String columnName) {
    for (int i = 0; i < this.columns.size(); i++) {
      AliasedName dc = (AliasedName)this.columns.get(i);
      if (dc.name.equalsIgnoreCase(columnName))
        return true;
    }
    return false;
  }

  /**
   * Builds one equality per column of this key, joined by " AND ". For example, with skipTable
   * false, ti.tableName "Customer", a column with alias o and name cust_id, and a primary key
   * column with alias c and name id, the result is "Customer ON  o.cust_id = c.id". ti must have a
   * primary key with at least as many columns as this key, or the calls below fail with a
   * NullPointerException or an IndexOutOfBoundsException.
   */
  public String toJoinCondition(boolean skipTable, TableInfo ti)
  {
    StringBuilder sb = new StringBuilder();
    if (!skipTable) {
      sb.append(ti.tableName).append(" ON  ");
    }
    int ln = this.columns.size();
    List fk = ti.getPrimaryKey().columns;
    for (int i = 0; i < ln; i++) {
      if (i > 0) {
        sb.append(" AND ");
      }
      AliasedName cl = (AliasedName)this.columns.get(i);
      sb.append(cl.alias).append(".");
      sb.append(cl.name);
      sb.append(" = ");
      AliasedName pk = (AliasedName)fk.get(i);
      sb.append(pk.alias).append(".");
      // When uniqueColumns is set, the referenced name at the same index replaces the primary key
      // column name, but the primary key column still supplies the alias.
      sb.append(this.uniqueColumns == null ? pk.name : this.uniqueColumns.get(i));
    }
    return sb.toString();
  }
}
