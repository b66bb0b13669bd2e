/*
 * Carries a qualifier, an alias and a name, and renders only the name, optionally wrapped in a
 * prefix and suffix through NameBuilder.joinOrDefault.
 */
package de.melbedor.cachemonitor.metaengine.schema;

public final class AliasedName extends NameBuilder {

  public final String alias;
  public final String qualifier;
  public final String name;

  public AliasedName(String qualifier, String alias, String name) {
    this.qualifier = qualifier;
    this.alias = alias;
    this.name = name;
  }

  public String qualifiedName(boolean b1, String b2, String b3) {
    // b1, qualifier and alias play no part here; with b2 "[" and b3 "]" a name of EMP gives
    // "[EMP]".
    return b2 == null ? name : joinOrDefault(b2, b3, name);
  }

}
