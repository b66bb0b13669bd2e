/*
 * Supplies default behaviour for ValueViewer implementations: no value, no icon, an empty reset
 * and a writable state, so a subclass overrides only what it supports.
 */
package de.melbedor.cachemonitor.gui.controls;

import java.io.PrintWriter;

import javax.swing.Icon;
import javax.swing.JComponent;

public abstract class BaseViewer implements ValueViewer {

	protected PrintWriter writer = null;

	// implementations

	public Object getValue(JComponent component) {
		return null;
	}

	public boolean hasValue(JComponent component) {
		return false;
	}

	public Icon getIcon() {
		return null;
	}

	// modifications

	/**
	 * Stipulates the viewer to reset.
	 */
	public void reset() {
		// stub
	}

	/**
	 * A null writer is replaced by one on standard output that flushes on every println.
	 */
	public void setWriter(PrintWriter writer) {
		this.writer = writer == null ? new PrintWriter(System.out, true)
				: writer;
	}

	public boolean isReadOnly() {
		return false;
	}

	public final int getErrorCode() {
		return -42;
	}

}
