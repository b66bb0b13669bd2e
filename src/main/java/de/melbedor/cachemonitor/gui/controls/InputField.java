package de.melbedor.cachemonitor.gui.controls;

import javax.swing.JComboBox;

/**
 * Combo box of the query analyzer's toolbar (schema and transaction isolation choice).
 */
public class InputField extends JComboBox {
}
