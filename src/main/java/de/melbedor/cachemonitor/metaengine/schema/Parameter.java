/*
 * Holds one parameter's mode and its describing strings. The constructor trims each non-null
 * string except the comment, so stored values carry no surrounding whitespace.
 */
package de.melbedor.cachemonitor.metaengine.schema;

public class Parameter
{
  /**
   * Codes for the mode field, which the constructor stores without checking its range.
   */
  public static final int INPUT = 0;
  public static final int OUTPUT = 1;
  public static final int INPUT_OUTPUT = 2;
  public int mode;
  public String name = null;

  public String typeName = null;
  public String schemaName = null;
  public String tableName = null;
  public String columnName = null;

  public String extra = null;
  public String comment = null;

  public Parameter(int mode, String name, String typeName, String schemaName, String tableName, String columnName, String extra, String comment)
  {
    this.mode = mode;
    // A null name becomes an empty string, so name is never null after construction. The other
    // strings stay null when null is passed.
    if (name != null)
      this.name = name.trim();
    else {
      this.name = "";
    }
    if (typeName != null) {
      this.typeName = typeName.trim();
    }
    if (schemaName != null) {
      this.schemaName = schemaName.trim();
    }
    if (tableName != null) {
      this.tableName = tableName.trim();
    }
    if (columnName != null) {
      this.columnName = columnName.trim();
    }
    if (extra != null) {
      this.extra = extra.trim();
    }
    // The comment is stored as given, without trimming and with null allowed.
    this.comment = comment;
  }
}
