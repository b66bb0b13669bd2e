/*
 * Holds one trigger's definition, with defaults of SQL language, BEFORE timing, all three events
 * and the row aliases newRow and oldRow. Callers fill the fields through setters and then render
 * them. toSql emits a full CREATE TRIGGER statement, and toHeaderSql emits only its opening. The
 * formatting methods build trigger and table names through joinOrDefault.
 */
package de.melbedor.cachemonitor.metaengine.schema;

public final class Trigger extends NameBuilder
{
  /**
   * toSql compares language against the literal "LANGUAGE SQL". Every other value, including
   * LANGUAGE_COS and null, renders as OBJECTSCRIPT with a brace-delimited body.
   */
  public static final String LANGUAGE_SQL = "LANGUAGE SQL";
  public static final String LANGUAGE_COS = "LANGUAGE COS";
  public static final String BEFORE = "BEFORE";
  public static final String AFTER = "AFTER";
  public static final String INSERT = "INSERT";
  public static final String DELETE = "DELETE";
  public static final String UPDATE = "UPDATE";
  private static final String NEW_ROW_AS = "NEW ROW AS";
  private static final String OLD_ROW_AS = "OLD ROW AS";
  private String triggerSchema;
  private String triggerName;
  private String tableCatalog;
  private String tableName;
  /**
   * Both aliases default to non-null values, so the REFERENCING clause appears unless both are set
   * to null.
   */
  private String newRowAlias = "newRow";
  private String oldRowAlias = "oldRow";
  private String language = "LANGUAGE SQL";
  private String timing = "BEFORE";
  private String body;
  /**
   * This string is emitted verbatim after the timing.
   */
  private String events = "INSERT UPDATE DELETE";
  private boolean rowLevel;
  private String code;
  private int order;
  public String remarks;
  public String definition;
  public String procedureName;

  public String getRemarks()
  {
    return this.remarks;
  }

  /**
   * With triggerSchema "S", triggerName "T", an empty tableCatalog, tableName "Tab" and the
   * defaults, the output starts "CREATE TRIGGER S.T BEFORE INSERT UPDATE DELETE ORDER 0 ON Tab",
   * followed by the REFERENCING line. Then come "LANGUAGE SQL", BEGIN, the body and END. A null
   * body is appended as the text "null".
   */
  public String toSql()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("CREATE TRIGGER ");

    sb.append(getQualifiedTriggerName()).append(" ");

    sb.append(getTiming()).append(" ").append(getEvents()).append(" ");

    sb.append("ORDER ").append(getOrder());

    sb.append(" ON ");

    sb.append(getQualifiedTableName());

    if ((this.oldRowAlias != null) || (this.newRowAlias != null)) {
      sb.append("\n").append("REFERENCING ");
      // isAlias adds the separating space only when both aliases are present.
      boolean isAlias = false;
      if (this.newRowAlias != null) {
        sb.append("NEW ROW AS").append(" ").append(this.newRowAlias);
        isAlias = true;
      }
      if (this.oldRowAlias != null) {
        if (isAlias) {
          sb.append(" ");
        }
        sb.append("OLD ROW AS").append(" ").append(this.oldRowAlias);
      }
    }
    if ("LANGUAGE SQL".equals(getLanguage())) {
      sb.append("\nLANGUAGE SQL");

      sb.append("\nBEGIN\n");
    } else {
      sb.append("\nLANGUAGE OBJECTSCRIPT");

      sb.append("\n{\n");
    }

    sb.append(getBody());

    if ("LANGUAGE SQL".equals(getLanguage()))
      sb.append("\nEND");
    else {
      sb.append("\n}");
    }

    String sql = sb.toString();

    return sql;
  }

  /**
   * Uses the unqualified trigger name and the timing only; events, order and table are left out.
   */
  public String toHeaderSql() {
    StringBuilder sb = new StringBuilder();
    sb.append("CREATE TRIGGER ");

    sb.append(getTriggerName()).append(" ");

    sb.append(getTiming());

    String sql = sb.toString();
    return sql;
  }

  /**
   * There are four cases. Without withSchema and with a null catalog, the result is
   * "table.trigger" or just "trigger". A non-null catalog passes each part through joinOrDefault
   * with catalog and schema. withSchema adds tableCatalog in front when isTable is set, or
   * triggerSchema when it is not.
   */
  public String formatTriggerName(boolean withSchema, String catalog, String schema, boolean isTable)
  {
    String result = "";
    if (!withSchema) {
      if (catalog == null) {
        if (isTable)
          result = getTableName() + "." + getTriggerName();
        else
          result = getTriggerName();
      }
      else if (isTable)
        result = joinOrDefault(catalog, schema, getTableName()) + "." + joinOrDefault(catalog, schema, getTriggerName());

      else {
        result = joinOrDefault(catalog, schema, getTriggerName());
      }
    }
    else if (catalog == null) {
      if (isTable)
        result = getTableCatalog() + "." + getTableName() + "." + getTriggerName();
      else
        result = getTriggerSchema() + "." + getTriggerName();
    }
    else if (isTable)
      result = joinOrDefault(catalog, schema, getTableCatalog()) + "." + joinOrDefault(catalog, schema, getTableName()) + "." + joinOrDefault(catalog, schema, getTriggerName());
    else {
      result = joinOrDefault(catalog, schema, getTriggerSchema()) + "." + joinOrDefault(catalog, schema, getTriggerName());
    }
    return result;
  }

  /**
   * Follows the same four-way scheme as formatTriggerName, with tableCatalog as the optional
   * leading part.
   */
  public String formatTableName(boolean withSchema, String catalog, String schema) {
    String result = "";
    if (!withSchema) {
      if (catalog == null)
        result = getTableName();
      else
        result = joinOrDefault(catalog, schema, getTableName());
    }
    else if (catalog == null)
      result = getTableCatalog() + "." + getTableName();
    else {
      result = joinOrDefault(catalog, schema, getTableCatalog()) + "." + joinOrDefault(catalog, schema, getTableName());
    }
    return result;
  }

  public String getTriggerSchema() {
    return this.triggerSchema;
  }

  public void setTriggerSchema(String triggerSchema) {
    this.triggerSchema = triggerSchema;
  }

  public String getTriggerName() {
    return this.triggerName;
  }

  public void setTriggerName(String triggerName) {
    this.triggerName = triggerName;
  }

  public String getTableCatalog() {
    return this.tableCatalog;
  }

  public void setTableCatalog(String tableCatalog) {
    this.tableCatalog = tableCatalog;
  }

  public String getTableName() {
    return this.tableName;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getNewRowAlias() {
    return this.newRowAlias;
  }

  public void setNewRowAlias(String newRowAlias) {
    this.newRowAlias = newRowAlias;
  }

  public String getOldRowAlias() {
    return this.oldRowAlias;
  }

  public void setOldRowAlias(String oldRowAlias) {
    this.oldRowAlias = oldRowAlias;
  }

  public String getLanguage() {
    return this.language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getTiming() {
    return this.timing;
  }

  public void setTiming(String timing) {
    this.timing = timing;
  }

  public String getEvents() {
    return this.events;
  }

  public void setEvents(String events) {
    this.events = events;
  }

  public boolean isRowLevel() {
    return this.rowLevel;
  }

  public void setRowLevel(boolean rowLevel) {
    this.rowLevel = rowLevel;
  }

  public String getCode() {
    return this.code;
  }

  /**
   * This resets language to "LANGUAGE SQL", so any other language must be set after setCode.
   */
  public void setCode(String code) {
    this.code = code;
    setLanguage("LANGUAGE SQL");
  }

  public int getOrder() {
    return this.order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public String getBody() {
    return this.body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  /**
   * A null or empty schema yields the bare trigger name; otherwise the result is "schema.name".
   */
  public String getQualifiedTriggerName() {
    if ((this.triggerSchema == null) || (this.triggerSchema.length() < 1)) {
      return this.triggerName;
    }
    return this.triggerSchema + '.' + this.triggerName;
  }

  /**
   * A null or empty catalog yields the bare table name; otherwise the result is catalog and name
   * joined by a dot, such as "C.Tab".
   */
  public String getQualifiedTableName() {
    if ((this.tableCatalog == null) || (this.tableCatalog.length() < 1)) {
      return this.tableName;
    }
    return this.tableCatalog + '.' + this.tableName;
  }
}
