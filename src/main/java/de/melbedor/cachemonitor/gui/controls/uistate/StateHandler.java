package de.melbedor.cachemonitor.gui.controls.uistate;

import java.awt.Component;
import java.util.prefs.Preferences;

/**
 * Used by the StateManager as callback to save and restore the state of
 * controls.
 *
 * @see de.melbedor.cachemonitor.gui.controls.uistate.UIStateManager
 */
public interface StateHandler {
  /**
   * restores the state of the control <code>cmp</code>.
   *
   * @param cmp Component to be restored
   * @param prefs Preferences to be used
   */
  void restore(Component cmp, Preferences prefs);

  /**
   * stores the state of the control <code>cmp</code>.
   *
   * @param cmp Component to restored
   * @param prefs Preferences to be used
   */
  void store(Component cmp, Preferences prefs);

  /**
   * called whether wurring storing or restoring the componentsstate. Modifies
   * <code>currentPrefix</code> and returns it as prefix for all preferences
   * keys.
   *
   * @param cmp Component to be prepared.
   * @param finished whether we are in storing or restoring mode.
   * @param currentPrefix current prefix is a concantenation of each parent
   * 			components prepared value with "." as seperator.
   * @return the new prefix for this component
   */
  String prepare(Component cmp, boolean finished, String currentPrefix);

  /**
   * @param cmp Component to test
   * @param finished whether we're in storing or restoring mode.
   * @return whether this handler is responsible for this control in this mode
   * 			or not.
   */
  boolean accepts(Component cmp, boolean finished);

  /**
   * @return the class of supported components.
   */
  Class getComponentClass();
}
