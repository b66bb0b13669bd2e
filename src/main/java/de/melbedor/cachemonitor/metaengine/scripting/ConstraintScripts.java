/*
 * Builds SQL text that adds or drops a key constraint on a table. A KeyInfo's type picks among
 * primary key, unique and foreign key forms, and its name and column lists come from the schema
 * objects. The table, key and column names are formatted with the given catalog and schema. The
 * delimiter is placed between the clauses of each statement.
 */
package de.melbedor.cachemonitor.metaengine.scripting;

import de.melbedor.cachemonitor.metaengine.schema.AliasedName;
import de.melbedor.cachemonitor.metaengine.schema.KeyInfo;
import de.melbedor.cachemonitor.metaengine.schema.NameBuilder;
import de.melbedor.cachemonitor.metaengine.schema.TableInfo;

public class ConstraintScripts {

  /**
   * Builds "ALTER TABLE t<delim>ADD CONSTRAINT k<delim>" followed by the key clause, chosen by
   * keyInfo.type: 0 is a primary key, 2 is unique, and 1 is a foreign key. Any other type appends
   * nothing, so the result is "". The explicit flag is only passed on for table names; key and
   * column names are always formatted with false.
   */
  public static String createConstraint(KeyInfo keyInfo, TableInfo table,
      String delimiter, String catalog, String schema, boolean explicit) {

    StringBuffer sbStatement = new StringBuffer();

    // primary key
    if (keyInfo.type == 0) {
      sbStatement.append("ALTER TABLE ");
      sbStatement.append(table.formatName(explicit, catalog, schema));
      sbStatement.append(delimiter);

      sbStatement.append("ADD CONSTRAINT ");
      sbStatement.append(keyInfo.getQualifiedName(false, catalog, schema));
      sbStatement.append(delimiter);

      sbStatement.append("PRIMARY KEY (");

      // Puts ", " before every column except the first, so columns a and b give "PRIMARY KEY (a,
      // b)". An empty column list gives "()".
      for (int i = 0; i < keyInfo.columns.size(); i++) {
        AliasedName cname = (AliasedName) keyInfo.columns.get(i);
        if (i > 0) {
          sbStatement.append(", ");
        }
        sbStatement.append(cname.qualifiedName(false, catalog, schema));
      }
      sbStatement.append(")");

      return sbStatement.toString();
    } else if (keyInfo.type == 2) {
      // unique constraint
      sbStatement.append("ALTER TABLE ");
      sbStatement.append(table.formatName(explicit, catalog, schema));
      sbStatement.append(delimiter);

      sbStatement.append("ADD CONSTRAINT ");
      sbStatement.append(keyInfo.getQualifiedName(false, catalog, schema));
      sbStatement.append(delimiter);

      sbStatement.append("UNIQUE (");

      // This branch falls through to the shared return at the end instead of returning early,
      // which gives the same result.
      for (int i = 0; i < keyInfo.columns.size(); ++i) {
        AliasedName cname = (AliasedName) keyInfo.columns.get(i);

        if (i > 0) {
          sbStatement.append(", ");
        }

        sbStatement.append(cname.qualifiedName(false, catalog, schema));
      }
      sbStatement.append(")");
    } else if (keyInfo.type == 1) {
      // foreign key
      if (keyInfo.owner == null) {
        return "";
      }

      sbStatement.append("ALTER TABLE ");
      sbStatement.append(table.formatName(explicit, catalog, schema));
      sbStatement.append(delimiter);

      sbStatement.append("ADD CONSTRAINT ");
      sbStatement.append(keyInfo.getQualifiedName(false, catalog, schema));
      sbStatement.append(delimiter);

      sbStatement.append("FOREIGN KEY(");
      // Foreign key columns are held as plain strings, not AliasedName objects, so their names are
      // built with NameBuilder.joinOrDefault.
      for (int i = 0; i < keyInfo.referencedKeys.size(); i++) {
        String columnName = (String) keyInfo.referencedKeys.get(i);
        if (i > 0) {
          sbStatement.append(", ");
        }

        sbStatement.append(NameBuilder.joinOrDefault(catalog, schema,
            columnName));
      }
      sbStatement.append(")");

      sbStatement.append(delimiter);
      sbStatement.append("REFERENCES "
          + keyInfo.owner.formatName(explicit, catalog, schema) + "(");
      for (int i = 0; i < keyInfo.uniqueColumns.size(); i++) {
        String columnName = (String) keyInfo.uniqueColumns.get(i);

        if (i > 0) {
          sbStatement.append(", ");
        }

        sbStatement.append(NameBuilder.joinOrDefault(catalog, schema,
            columnName));
      }
      sbStatement.append(")");
    }

    return sbStatement.toString();
  }

  /**
   * Returns only the fixed "ADD CONSTRAINT " text; none of the arguments change the result.
   */
  public static String constraintPrefix(KeyInfo keyInfo, String delimiter,
      String catalog, String schema, boolean explicit) {
    StringBuffer sbStatement = new StringBuffer();

    sbStatement.append("ADD CONSTRAINT ");

    return sbStatement.toString();
  }

  /**
   * Produces "ALTER TABLE t<delim>DROP CONSTRAINT k", naming the key the same way createConstraint
   * does.
   */
  public static String dropConstraint(KeyInfo keyInfo, TableInfo table,
      String delimiter, String catalog, String schema, boolean explicit) {
    StringBuffer sbStatement = new StringBuffer();
    sbStatement.append("ALTER TABLE ");
    sbStatement.append(table.formatName(explicit, catalog, schema));
    sbStatement.append(delimiter);

    sbStatement.append("DROP CONSTRAINT ");
    sbStatement.append(keyInfo.getQualifiedName(false, catalog, schema));
    return sbStatement.toString();
  }
}
