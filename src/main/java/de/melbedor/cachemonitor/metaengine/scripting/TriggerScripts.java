/*
 * Gives the SQL pieces for a trigger: its body, its header, its remarks, and a DROP TRIGGER
 * statement. Each piece is taken from the trigger's own methods.
 */
package de.melbedor.cachemonitor.metaengine.scripting;

import de.melbedor.cachemonitor.metaengine.schema.Trigger;

public class TriggerScripts {

  /**
   * Returns the trigger's full SQL exactly as toSql produces it.
   */
  public static String triggerBody(Trigger trigger, String delimiter,
      String catalog, String schema, boolean explicit) {
    StringBuffer sbStatement = new StringBuffer();

    sbStatement.append(trigger.toSql());
    return sbStatement.toString();
  }

  /**
   * Returns the header SQL from toHeaderSql, not a separately built timing clause.
   */
  public static String triggerTiming(Trigger trigger, String delimiter,
      String catalog, String schema, boolean explicit) {
    StringBuffer sbStatement = new StringBuffer();

    sbStatement.append(trigger.toHeaderSql());

    return sbStatement.toString();
  }

  /**
   * Returns the trigger's remarks text as the event part.
   */
  public static String triggerEvent(Trigger trigger, String delimiter,
      String catalog, String schema, boolean explicit) {
    StringBuffer sbStatement = new StringBuffer();

    sbStatement.append(trigger.getRemarks());

    return sbStatement.toString();
  }

  /**
   * Builds "DROP TRIGGER " followed by the trigger's formatted name, passing false as the last
   * formatting flag.
   */
  public static String dropTrigger(Trigger trigger, String delimiter,
      String catalog, String schema, boolean explicit) {
    StringBuffer sbStatement = new StringBuffer();

    sbStatement.append("DROP TRIGGER ");
    sbStatement.append(trigger.formatTriggerName(explicit, catalog, schema,
        false));

    return sbStatement.toString();
  }

}
