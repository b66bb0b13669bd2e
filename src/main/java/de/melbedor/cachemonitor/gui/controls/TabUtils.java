/*
 * Finds the index of the tab under a point in a JTabbedPane, or -1 when no tab's bounds contain
 * it.
 */
package de.melbedor.cachemonitor.gui.controls;

import java.awt.Rectangle;

import javax.swing.JTabbedPane;

public class TabUtils {

	private TabUtils() {
	}

	/**
	 * Negative coordinates are mirrored, e.g. x = -5 becomes 5; the rectangle is changed in place.
	 */
	public static void normalize(Rectangle r) {
		if (r.y < 0) {
			r.y = -r.y;
		}
		if (r.x < 0) {
			r.x = -r.x;
		}
	}

	public static int tabAt(JTabbedPane tabs, int x, int y) {
		for (int i = 0; i < tabs.getTabCount(); i++) {
			Rectangle r = tabs.getBoundsAt(i);
			if (r != null) {
				Rectangle r2 = new Rectangle(r);
				normalize(r2);
				if (r2.contains(x, y)) {
					return i;
				}
			}
		}
		return -1;
	}

}
