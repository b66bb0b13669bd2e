/*
 * In-memory java.sql.Clob over a growable StringBuffer; every read and write converts the 1-based
 * JDBC position into a 0-based buffer index, and the two stream writers commit their text only
 * when closed.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

/**
 * Clob held in a StringBuffer, the character sibling of StringBlob. Positions are 1-based, as in
 * java.sql.Clob.
 */
public class CharacterValue implements Clob {

	protected StringBuffer content;

	public CharacterValue(String text) throws IOException {
		content = new StringBuffer(text == null ? "" : text);
	}

	public CharacterValue(char[] text) throws IOException {
		this(text == null ? null : new String(text));
	}

	public long length() {
		return content.length();
	}

	public String getSubString(long pos, int length) throws SQLException {
		try {
			int start = (int) pos - 1;
			// On "abcdef", getSubString(2, 3) reads indexes 1 to 3, giving "bcd"; a length that
			// runs past the end is clipped.
			return content.substring(start, Math.min(content.length(), start + length));
		} catch (RuntimeException e) {
			// A position out of range surfaces as an SQLException.
			throw new SQLException(e.getMessage());
		}
	}

	public Reader getCharacterStream() {
		return new StringReader(content.toString());
	}

	public Reader getCharacterStream(long pos, long length) throws SQLException {
		return new StringReader(getSubString(pos, (int) length));
	}

	public InputStream getAsciiStream() {
		return new ByteArrayInputStream(content.toString().getBytes());
	}

	public long position(String searchstr, long start) {
		int i = content.indexOf(searchstr, (int) start - 1);
		// The index is converted back to 1-based: in "abcabc", searching "c" from 4 finds index 5
		// and returns 6; an absent string gives -1.
		return i < 0 ? -1 : i + 1;
	}

	public long position(Clob searchstr, long start) throws SQLException {
		return position(searchstr.getSubString(1, (int) searchstr.length()), start);
	}

	public int setString(long pos, String str) {
		return setString(pos, str, 0, str.length());
	}

	public int setString(long pos, String str, int offset, int len) {
		int start = (int) pos - 1;
		if (content.length() < start) content.setLength(start);
		// Overwrites len characters in place rather than inserting, and grows the content only
		// where the new text runs past its end.
		content.replace(start, Math.min(content.length(), start + len), str.substring(offset, offset + len));
		return len;
	}

	public OutputStream setAsciiStream(final long pos) {
		return new java.io.ByteArrayOutputStream() {
			@Override
			public void close() {
				// Nothing reaches the content until close(); the written bytes are decoded with
				// the default charset.
				setString(pos, toString());
			}
		};
	}

	public Writer setCharacterStream(final long pos) {
		return new StringWriter() {
			@Override
			public void close() {
				setString(pos, toString());
			}
		};
	}

	public void truncate(long len) {
		content.setLength((int) len);
	}

	public void free() {
	}

	@Override
	public String toString() {
		return content.toString();
	}
}
