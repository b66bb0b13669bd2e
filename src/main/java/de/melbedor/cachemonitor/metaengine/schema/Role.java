/*
 * Holds one role name and renders it through the inherited joinOrDefault helper with only prefix,
 * suffix and name, so the qualify flag has no effect.
 */
package de.melbedor.cachemonitor.metaengine.schema;

/**
 * A database role. Roles belong to no schema, so the name is never qualified; prefix and suffix
 * only wrap it.
 */
public class Role extends NameBuilder {

  public String name;

  public Role(String name) {
    this.name = name;
  }

  public String qualifiedName(boolean qualify, String prefix, String suffix) {
    return joinOrDefault(prefix, suffix, name);
  }
}
