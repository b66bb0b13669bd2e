/*
 * Contract for one kind of value display: getComponent supplies the component, and the loading,
 * reading and saving methods receive it as an argument, so a caller must pass back the component
 * made by this same viewer.
 */
package de.melbedor.cachemonitor.gui.controls;

import java.io.InputStream;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A view of one value (text, binary, image) shown by ValuePanel. The component is made by the
 * viewer and handed back to its other methods.
 */
public interface ValueViewer {

	public String getNameKey();

	public String getDescriptionKey();

	public Icon getIcon();

	public JComponent getComponent();

	/**
	 * A task that loads the value into the component; it runs off the event thread.
	 */
	public Runnable loadValue(Object value, JComponent component)
			throws IllegalArgumentException;

	public Object getValue(JComponent component);

	public boolean hasValue(JComponent component);

	/**
	 * The component's content as bytes, for saving.
	 */
	public InputStream openStream(JComponent component);

	public boolean isReadOnly();
}
