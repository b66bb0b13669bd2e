/*
 * Table cell renderer based on ColorCellRenderer that aligns its text to the left.
 */
package de.melbedor.cachemonitor.gui.controls;

import javax.swing.SwingConstants;

public class LeftLabel extends ColorCellRenderer {

	public LeftLabel() {
		this.setHorizontalAlignment(SwingConstants.LEFT);
	}

}
