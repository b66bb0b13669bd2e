/*
 * Passes all eight column attributes unchanged to the Procedure constructor and adds no state or
 * behavior of its own.
 */
package de.melbedor.cachemonitor.metaengine.schema;

public class ColumnSpec extends Procedure
{
  public ColumnSpec(String columnName, String dataTypeName, String precision, String scale, String radix, String nullability, String remarks, String colDef)
  {
    super(columnName, dataTypeName, precision, scale, radix, nullability, remarks, colDef);
  }
}
