package de.melbedor.cachemonitor.gui.qeditor;

import javax.swing.table.TableCellEditor;

/**
 * The cell editor a result column may carry.
 */
public interface QueryEditor extends TableCellEditor {
}
