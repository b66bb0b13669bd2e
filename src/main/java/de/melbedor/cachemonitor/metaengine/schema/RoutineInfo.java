/*
 * Collects one routine's parameters and sorts them into input and output lists by mode. addParam
 * sets summary flags as it goes, and it also builds a list of distinct parameter names.
 */
package de.melbedor.cachemonitor.metaengine.schema;

import java.util.ArrayList;

public class RoutineInfo {

  public String name;
  public String owner;
  public ArrayList references;
  public ArrayList inputs;
  public ArrayList outputs;
  public boolean hasOther = false;
  public boolean hasInParams = false;
  public boolean hasOutParams = false;
  public boolean cached = false;
  public boolean temporary = false;
  public boolean local = false;

  public RoutineInfo(String name, String owner, boolean cached, boolean temporary,
                     boolean local) {
    references = new ArrayList();
    inputs = new ArrayList();
    outputs = new ArrayList();
    this.cached = cached;
    this.temporary = temporary;
    this.local = local;
    this.owner = owner;
    // The name is trimmed, so a null name throws NullPointerException.
    this.name = name.trim();
  }

  /**
   * Mode 0 goes to inputs and sets hasInParams, and mode 1 goes to outputs and sets hasOutParams.
   * Any other mode is also added to inputs but sets hasOther instead. A parameter added twice is
   * listed twice in its list, but its name appears once in references.
   */
  public void addParam(Parameter p) {
    // Empty names are skipped, and a null name throws NullPointerException.
    if (p.name.length() > 0 && !references.contains(p.name)) {
      references.add(p.name);
    }
    if (p.mode == 0) {
      inputs.add(p);
      hasInParams = true;
    } else if (p.mode == 1) {
      outputs.add(p);
      hasOutParams = true;
    } else {
      inputs.add(p);
      hasOther = true;
    }
  }
}
