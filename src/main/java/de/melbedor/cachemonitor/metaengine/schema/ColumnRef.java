/*
 * Describes one column by catalog, schema and name, optionally with type and remarks, and renders
 * it as the bare column name through NameBuilder.qualify.
 */
package de.melbedor.cachemonitor.metaengine.schema;

public class ColumnRef extends NameBuilder {

  public String catalog;
  public String schema;
  public String name;
  public String type;
  public String remarks;

  /**
   * The first parameter is stored as catalog, the third as name; type and remarks stay null with
   * this constructor.
   */
  public ColumnRef(String name, String schema, String column) {
    this.catalog = name;
    this.schema = schema;
    this.name = column;
  }

  public ColumnRef(String catalog, String schema, String name,
                   String type, String remarks) {
    this.catalog = catalog;
    this.schema = schema;
    this.name = name;
    this.type = type;
    this.remarks = remarks;
  }

  public String qualifiedName(boolean b1, String b2, String b3) {
    // full is fixed to false, so b1 and schema have no effect and the result is the column name
    // alone, wrapped only when b2 is non-null.
    return qualify(false, b2, b3, schema, name);
  }
}
