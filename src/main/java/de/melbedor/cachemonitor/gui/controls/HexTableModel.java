/*
 * Swing table model over a byte array: setText and setBytes replace the array and fire a data
 * change, and getValueAt derives each cell from its row and column on demand. The static format
 * methods turn numbers into bytes for display.
 */
package de.melbedor.cachemonitor.gui.controls;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import javax.swing.table.AbstractTableModel;

/**
 * Bytes as a hex dump: one row per 16 bytes, the offset first, the bytes (0-255) next and their
 * printable characters last.
 */
public class HexTableModel extends AbstractTableModel {

	private static final int WIDTH = 16;

	private byte[] bytes = new byte[0];

	public HexTableModel(String text) {
		// Uses the platform's default charset, unlike setText.
		this.bytes = text.getBytes();
	}

	/**
	 * Shows the text encoded with the given charset; null shows nothing.
	 */
	public void setText(String text, String charsetName)
			throws UnsupportedEncodingException {
		setBytes(text == null ? new byte[0] : text.getBytes(charsetName));
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
		fireTableDataChanged();
	}

	public void clear() {
		setBytes(new byte[0]);
	}

	public static byte[] format(Double value) {
		// ByteBuffer writes big-endian, so an Integer 1 gives the bytes 00 00 00 01.
		return ByteBuffer.allocate(8).putDouble(value).array();
	}

	public static byte[] format(Float value) {
		return ByteBuffer.allocate(4).putFloat(value).array();
	}

	public static byte[] format(Long value) {
		return ByteBuffer.allocate(8).putLong(value).array();
	}

	public static byte[] format(Integer value) {
		return ByteBuffer.allocate(4).putInt(value).array();
	}

	public static byte[] format(Short value) {
		return ByteBuffer.allocate(2).putShort(value).array();
	}

	public int getRowCount() {
		// Rounds up: 17 bytes make 2 rows, and 0 bytes make none.
		return (bytes.length + WIDTH - 1) / WIDTH;
	}

	public int getColumnCount() {
		return WIDTH + 2;
	}

	@Override
	public String getColumnName(int column) {
		if (column == 0) {
			return "Offset";
		}
		// Byte columns are headed 0 to F by their position in the row; column 17 is Text.
		return column > WIDTH ? "Text" : Integer.toHexString(column - 1).toUpperCase();
	}

	@Override
	public Class getColumnClass(int column) {
		// Byte cells report Number so the default renderer right-aligns them.
		return column == 0 || column > WIDTH ? String.class : Number.class;
	}

	/**
	 * Cells past the last byte are empty strings.
	 */
	public Object getValueAt(int row, int column) {
		int start = row * WIDTH;
		if (column == 0) {
			// Offset of the row's first byte as 8 hex digits; row 2 gives 00000020.
			return String.format("%08x", start);
		}
		if (column > WIDTH) {
			StringBuilder text = new StringBuilder();
			for (int i = start; i < Math.min(start + WIDTH, bytes.length); i++) {
				// Masking maps the byte to 0-255; only printable ASCII (32-126) shows as itself,
				// and every other byte becomes a dot.
				char c = (char) (bytes[i] & 0xFF);
				text.append(c >= 32 && c < 127 ? c : '.');
			}
			return text.toString();
		}
		int index = start + column - 1;
		// Row 1, column 3 reads byte 16 + 2 = 18; a cell past the last byte is empty.
		return index < bytes.length ? Integer.valueOf(bytes[index] & 0xFF) : "";
	}

	/**
	 * The dump as text, one line per row.
	 */
	@Override
	public String toString() {
		StringBuilder dump = new StringBuilder();
		for (int row = 0; row < getRowCount(); row++) {
			dump.append(getValueAt(row, 0));
			for (int column = 1; column <= WIDTH; column++) {
				Object value = getValueAt(row, column);
				// Empty cells become two spaces so the text column stays aligned on a short last
				// row.
				dump.append(' ').append(value instanceof Integer
						? String.format("%02X", value) : "  ");
			}
			dump.append("  ").append(getValueAt(row, WIDTH + 1)).append('\n');
		}
		return dump.toString();
	}
}
