/*
 * A general record for named schema objects, filled by several constructors that each set a
 * different subset of public fields. Parameter names often differ from the fields they land in, so
 * a maintainer must read each constructor to know which field carries a value. Fields a
 * constructor does not set keep their defaults: null, false or 0. qualifiedName renders the
 * catalog and schema pair, not the object's name.
 */
package de.melbedor.cachemonitor.metaengine.schema;

public class TableRef extends NameBuilder {

  public String catalog;
  public String schema;
  public String name;
  public String table;
  public String column;
  public boolean nullable;
  public String defaultValue;
  public boolean required;
  public String updateRule;
  public String refTable;
  public String refColumn;
  public boolean flagT;
  public String owner, kind, remarks;
  public int position;
  public String source;
  public String target;
  public boolean enabled;
  public boolean unique;
  public String format, extra;
  public int ordinal;
  public String comment, tag;
  public String label;
  public String note;
  public int length;
  public String alias;

  public final static int KIND_0 = 0;
  public final static int KIND_1 = 1;
  public final static int KIND_2 = 2;

  /**
   * from is stored in table and fromColumn in column.
   */
  public TableRef(String name, String catalog, String schema,
                  String owner, String from, String fromColumn) {
    this.name = name;
    this.catalog = catalog;
    this.schema = schema;
    this.owner = owner;
    this.table = from;
    this.column = fromColumn;
  }

  /**
   * column is stored in refColumn, source in updateRule and whencount in position; refTable and
   * kind keep their own names.
   */
  public TableRef(String name, String catalog, String schema,
                  String remarks, String owner, String kind, String table,
                  String refTable, String column, String source, int whencount
                 ) {
    this.name = name;
    this.catalog = catalog;
    this.schema = schema;
    this.remarks = remarks;
    this.owner = owner;
    this.table = table;
    this.kind = kind;
    this.refTable = refTable;
    this.refColumn = column;
    this.updateRule = source;
    this.position = whencount;
  }

  /**
   * The only constructor that sets alias, nullable, defaultValue and required.
   */
  public TableRef(String name, String catalog, String schema,
                  String remarks, String owner, String alias, String table,
                  String column, boolean nullable,
                  String defaultValue, boolean required) {
    this.name = name;
    this.catalog = catalog;
    this.schema = schema;
    this.remarks = remarks;
    this.owner = owner;
    this.alias = alias;
    this.table = table;
    this.column = column;
    this.nullable = nullable;
    this.defaultValue = defaultValue;
    this.required = required;
  }

  /**
   * flagT, comment and extra are set here; unique stays false.
   */
  public TableRef(String name, String catalog, String schema,
                  String owner, String table, String column, boolean flagT,
                  String comment, String extra) {
    this.name = name;
    this.catalog = catalog;
    this.schema = schema;
    this.owner = owner;
    this.table = table;
    this.column = column;
    this.flagT = flagT;
    this.comment = comment;
    this.extra = extra;
  }

  /**
   * one goes to flagT and two to unique.
   */
  public TableRef(String name, String catalog, String schema,
                  String owner, String table, String column,
                  boolean one, boolean two) {
    this.name = name;
    this.catalog = catalog;
    this.schema = schema;
    this.owner = owner;
    this.table = table;
    this.column = column;
    this.flagT = one;
    this.unique = two;
  }

  /**
   * signame is stored in table, signature in column and flagO in flagT.
   */
  public TableRef(String name, String catalog, String schema,
                  String owner, String signame, String signature, boolean flagO
                 ) {
    this.name = name;
    this.catalog = catalog;
    this.schema = schema;
    this.owner = owner;
    this.table = signame;
    this.column = signature;
    this.flagT = flagO;
  }

  /**
   * Owner and table are not set here. signame goes to source, signature to target and position to
   * ordinal. type goes to length, format to comment, procedure to format, arguments to label,
   * remarks to tag and extra to note.
   */
  public TableRef(String name, String catalog, String schema,
                  String signame, String signature, int position,
                  int type, String format, String procedure,
                  String arguments, boolean enabled, String remarks,
                  String extra) {
    this.name = name;
    this.catalog = catalog;
    this.schema = schema;
    this.source = signame;
    this.target = signature;
    this.ordinal = position;
    this.length = type;
    this.comment = format;
    this.format = procedure;
    this.label = arguments;
    this.enabled = enabled;
    this.tag = remarks;
    this.note = extra;
  }

  public String qualifiedName(boolean b1, String b2, String b3) {
    // catalog fills qualify's table slot and schema its column slot. Without b1 the result is just
    // the schema, and with b1 and b2 null it is catalog.schema; name is not used.
    return qualify(b1, b2, b3, catalog, schema);
  }

}
