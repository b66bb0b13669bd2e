package de.melbedor.cachemonitor.gui.controls.uistate;

import java.awt.Component;

/**
 * Stores a state handlers component class
 *
 */
public abstract class AbstractStateHandler implements StateHandler {
  /**
   * Class whose instances this handler serves, as reported by getComponentClass.
   */
  private Class componentClass;

  /**
   * create new abstract state handler.
   *
   * @param cmpClass the class handles by this class.
   */
  protected AbstractStateHandler(final Class cmpClass) {
    componentClass = cmpClass;
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#prepare(
   * 		java.awt.Component, boolean, java.lang.String)
   */
  public String prepare(final Component cmp, final boolean finished,
    final String prefix) {
    // By default a component adds nothing to the key prefix, so its keys share the parent's
    // prefix.
    return prefix;
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#accepts(
   * 		java.awt.Component, boolean)
   */
  public boolean accepts(final Component cmp, final boolean finished) {
    // Accepts every component in both modes. Subclasses narrow this by overriding.
    return true;
  }

  /* (non-Javadoc)
   * @see de.melbedor.cachemonitor.gui.controls.uistate.StateHandler#
   * 		getComponentClass()
   */
  public Class getComponentClass() {
    return componentClass;
  }
}
