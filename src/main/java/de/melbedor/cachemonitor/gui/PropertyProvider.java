/*
 * Contract for a titled source that fills a property map for a target class.
 */
package de.melbedor.cachemonitor.gui;

import java.util.Map;

public interface PropertyProvider {

  public String getTitle();

  public void fillProperties(Class targetClass, Map properties);
}
