/*
 * Holds one mutable boolean, false until set, so callers sharing the instance see each other's
 * changes.
 */
package de.melbedor.cachemonitor.metaengine;

public class FlagHolder
{
  private boolean flag = false;
  
  public void setFlag(boolean flag)
  {
    this.flag = flag;
  }
  
  public boolean getFlag()
  {
    return this.flag;
  }
}
