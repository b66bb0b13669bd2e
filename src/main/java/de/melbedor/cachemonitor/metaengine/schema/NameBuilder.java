/*
 * Static helpers that subclasses use to render names, optionally wrapped in a prefix and suffix
 * and optionally prefixed by a parent name and a dot.
 */
package de.melbedor.cachemonitor.metaengine.schema;

public class NameBuilder {

  /**
   * With s1 null, s3 is returned unchanged; otherwise s1 goes before s3 and s2 after, so ("[",
   * "]", "EMP") gives "[EMP]".
   */
  public static String joinOrDefault(String s1, String s2, String s3) {
    String str = "";
    if (s1 == null) {
      str = s3;
    } else {
      String pref = s1;
      String suff = s2;
      str = pref + s3 + suff;
    }
    return str;
  }

  /**
   * Without full only column is returned; with full, table and column are joined by a dot and each
   * is wrapped on its own, so (true, "[", "]", "HR", "EMP") gives "[HR].[EMP]".
   */
  public static String qualify(boolean full, String s1, String s2, String table, String column) {
    String tmp = "";
    if (!full) {
      if (s1 == null) {
        tmp = column;
      } else {
        tmp = joinOrDefault(s1, s2, column);
      }
    } else if (s1 == null) {
      tmp = table + "." + column;
    } else {
      tmp = joinOrDefault(s1, s2, table) + "."
          + joinOrDefault(s1, s2, column);

    }
    return tmp;
  }
}
