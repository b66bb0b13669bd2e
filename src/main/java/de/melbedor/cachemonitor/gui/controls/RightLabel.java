/*
 * Table cell renderer based on ColorCellRenderer that aligns its text to the right.
 */
package de.melbedor.cachemonitor.gui.controls;

import javax.swing.SwingConstants;

public class RightLabel extends ColorCellRenderer {

	public RightLabel() {
		this.setHorizontalAlignment(SwingConstants.RIGHT);
	}

}
