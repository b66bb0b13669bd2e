/*
 * Carries one stored routine's catalog, schema, name, type and remarks as public fields, and its
 * header, body and source text as private fields that only the constructor sets and the getters
 * read. Its qualified name is built by the inherited qualify helper from schema and name alone, so
 * catalog, type and remarks never enter it.
 */
package de.melbedor.cachemonitor.metaengine.schema;

/**
 * A stored procedure or function as the scripting classes use it: its name within a schema, and
 * its header, body and full source text.
 */
public class Procedure extends NameBuilder {

  public String catalog;
  public String schema;
  public String name;
  public String type;
  public String remarks;
  private String header;
  private String body;
  private String source;

  public Procedure(String catalog, String schema, String name, String type, String remarks, String header, String body, String source) {
    this.catalog = catalog;
    this.schema = schema;
    this.name = name;
    this.type = type;
    this.remarks = remarks;
    this.header = header;
    this.body = body;
    this.source = source;
  }

  public String getHeader() {
    return header;
  }

  public String getBody() {
    return body;
  }

  public String getSource() {
    return source;
  }

  /**
   * Like the other schema objects: prefix and suffix wrap each part, and qualify adds the schema.
   */
  public String qualifiedName(boolean qualify, String prefix, String suffix) {
    return qualify(qualify, prefix, suffix, schema, name);
  }
}
