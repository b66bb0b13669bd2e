/*
 * Rewrites a CREATE statement into an ALTER or DROP statement by replacing the leading keyword.
 * Any other statement gives an empty string.
 */
package de.melbedor.cachemonitor.metaengine.scripting;

public class StatementConverter {

  /**
   * Trims the statement, then replaces the first six characters and the one after them. For
   * example "  create view v" becomes "alter view v". The keyword stays lower case only when the
   * input keyword was all lower case, so "Create" yields "ALTER".
   */
  public static String toAlter(String statement) {
    String result = "";
    String stmt = statement.trim();

    if (stmt.length() < 6) {
      return "";
    }

    String stmtStart = stmt.substring(0, 6);

    if (stmtStart.equalsIgnoreCase("CREATE")) {
      if (stmtStart.equals("create")) {
        result = "alter " + stmt.substring(7);
      } else {
        result = "ALTER " + stmt.substring(7);
      }
    }
    return result;
  }

  /**
   * Works like toAlter, but with DROP: "CREATE TABLE t" becomes "DROP TABLE t".
   */
  public static String toDrop(String statement) {
    String result = "";
    String stmt = statement.trim();

    if (stmt.length() < 6) {
      return "";
    }

    String prefix = stmt.substring(0, 6);

    if (prefix.equalsIgnoreCase("CREATE")) {
      if (prefix.equals("create")) {
        result = "drop " + stmt.substring(7);
      } else {
        result = "DROP " + stmt.substring(7);
      }
    }

    return result;
  }
}
