/*
 * Stores s1 and s2 joined by a dot; a null part appears as the text "null".
 */
package de.melbedor.cachemonitor.metaengine.schema;

public final class ProcedureName {

  public String qualifiedName;

  ProcedureName(String s1, String s2) {
    qualifiedName = s1 + "." + s2;
  }

}
