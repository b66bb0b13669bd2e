/*
 * Describes one index of a table and its ordered columns, and supplies text forms and a descending
 * ordering by index name that DatabaseSchema.getIndexes relies on when sorting. columns holds
 * IndexColumn objects, one per metadata row, appended by getIndexes.
 */
package de.melbedor.cachemonitor.metaengine.schema;

import java.util.ArrayList;
import java.util.List;

public final class IndexInfo extends NameBuilder implements Comparable {

  public String catalog;
  public String schema;
  public String tableName;
  public String indexName;

  public boolean indexed;
  public boolean nonUnique;
  public boolean flagR;
  /**
   * Holds IndexColumn objects in the order rows were read; columnList reads their name field.
   */
  public List columns = new ArrayList();
  public int position, sortOrder, cardinality, filterCount;
  public boolean flagT;

  public int type, pages, lengthW;
  public boolean flagO, flagX;

  public final static int KIND_0 = 0;
  public final static int KIND_1 = 1;
  public final static int KIND_2 = 2;
  public final static int KIND_3 = 3;
  public final static int KIND_4 = 4;
  public final static int KIND_5 = 5;
  public final static int KIND_6 = 6;

  public IndexInfo(String catalog, String schema, String tableName, String indexName,
                   boolean indexed, boolean nonUnique, boolean flagR) {
    this.catalog = catalog;
    this.schema = schema;
    this.tableName = tableName;
    this.indexName = indexName;
    this.indexed = indexed;
    this.nonUnique = nonUnique;
    this.flagR = flagR;
  }

  /**
   * Index name followed by the column list, for example "PK_EMP (ID,NAME)".
   */
  public String indexSignature() {
    StringBuffer buf = new StringBuffer();
    buf.append(indexName);
    buf.append(columnList());
    return buf.toString();
  }

  /**
   * Always starts with " (" and ends with ")"; with no columns the result is " ()".
   */
  public String columnList() {
    StringBuffer buf = new StringBuffer();
    buf.append(" (");
    for (int i = 0; i < columns.size(); i++) {
      IndexColumn c = (IndexColumn)columns.get(i);
      if (i > 0) {
        buf.append(",");
      }
      buf.append(c.name);
    }
    buf.append(")");
    return buf.toString();
  }

  public String qualifiedName(boolean b1, String b2, String b3) {
    // Unlike ColumnRef, b1 is passed through, so b1 true with b2 null gives schema.indexName.
    return qualify(b1, b2, b3, schema, indexName);
  }

  // Orders by index name, descending.
  public int compareTo(Object o3) {
    // The argument is compared against this, which reverses natural order; a non-IndexInfo
    // argument throws ClassCastException and a null indexName on either side throws
    // NullPointerException.
    return ((IndexInfo)o3).indexName.compareTo(indexName);
  }

  public String toString() {
    // columnList begins with a space, so the output holds two spaces, as in "PK_EMP  (ID)".
    return indexName + " " + columnList();
  }

}
