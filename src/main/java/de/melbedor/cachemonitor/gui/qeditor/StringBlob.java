/*
 * Implements java.sql.Blob over a StringBuffer of text. Bytes passed in are decoded with the
 * platform default charset, and bytes read out are encoded the same way. Offsets are zero-based
 * character positions in that buffer, and failures in most methods are rethrown as SQLException
 * carrying only the original message. setBinaryStream returns a stream that collects writes and
 * merges them into the buffer on flush or close.
 */
package de.melbedor.cachemonitor.gui.qeditor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

public class StringBlob implements Blob {

	protected StringBuffer content = null;

	/**
	 * @see java.sql.Blob#free()
	 */
	public void free() throws SQLException {

	}

	/**
	 * @see java.sql.Blob#getBinaryStream(long, long)
	 */
	public InputStream getBinaryStream(long arg0, long arg1) throws SQLException {
		return null;
	}

	public StringBlob() {
		this("".getBytes());
	}

	public StringBlob(byte[] data) {
		super();
		// A null array gives an empty blob, as the no-argument constructor does.
		if (data == null) {
			content = new StringBuffer("");
		} else {
			content = new StringBuffer(new String(data));
		}
	}

	/**
	 * @see java.sql.Blob#length()
	 */
	public long length() {
		// Counts characters, which can differ from the encoded byte count for non-ASCII text.
		return content.length();
	}

	/**
	 * @see java.sql.Blob#getBytes(long, int)
	 */
	public byte[] getBytes(long arg0, int arg1) throws SQLException {
		try {
			// E.g. on "abcdef", getBytes(1, 3) returns the bytes of "bcd"; a range past the end
			// becomes a SQLException.
			return content.substring((int) arg0, (int) (arg0 + arg1)).getBytes();
		} catch (Throwable e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * @see java.sql.Blob#getBinaryStream()
	 */
	public InputStream getBinaryStream() throws SQLException {
		try {
			return new ByteArrayInputStream(content.toString().getBytes());
		} catch (Throwable e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * @see java.sql.Blob#position(byte[], long)
	 */
	public long position(byte[] arg0, long arg1) throws SQLException {
		try {
			String needle = new String(arg0);
			// Returns the zero-based index of the first match in the whole content, or -1 when
			// there is none.
			return content.toString().indexOf(needle);
		} catch (Throwable e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * @see java.sql.Blob#position(Blob, long)
	 */
	public long position(Blob arg0, long arg1) throws SQLException {
		// Reads the other blob from offset 0 over its full length.
		return position(arg0.getBytes(0, (int) arg0.length()), arg1);
	}

	/**
	 * @see java.sql.Blob#truncate(long)
	 */
	public void truncate(long arg0) throws SQLException {
		try {
			// A larger length pads with null characters; a negative one fails as a SQLException.
			content.setLength((int) arg0);
		} catch (Throwable e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * @see java.sql.Blob#setBinaryStream(long)
	 */
	public OutputStream setBinaryStream(final long pos) throws SQLException {
		try {
			OutputStream o = new OutputStream() {
				private StringBuffer buffer = new StringBuffer("");

				// -1 means append at the end; setPosition uses it for any start beyond the current
				// length.
				private long position = -1;

				{
					setPosition(pos);
				}

				public void setPosition(long position) {
					this.position = position;
					if (this.position > content.length()) {
						this.position = -1;
					}
				}

				@Override
				public synchronized void write(int b) {
					// A single byte maps straight to a char from 0 to 255, while the array writes
					// decode with the default charset.
					buffer.append(String.valueOf((char) (b & 0xFF)));
				}

				@Override
				public synchronized void write(byte[] data, int offset, int length) {
					buffer.append(new String(data, offset, length));
				}

				@Override
				public synchronized void write(byte[] data) {
					buffer.append(new String(data));
				}

				@Override
				public synchronized void flush() {
					synchronized (buffer) {
						if (buffer.length() > 0) {
							// E.g. with content "abcdef", the stream at 2 and "XY" written, flush
							// gives "abXYef" and moves position to 4.
							if (position >= content.length() || position < 0) {
								content.append(buffer.toString());
								position = content.length();
							} else {
								try {
									setBytes(position, buffer.toString().getBytes());
								} catch (Throwable e) {
								}
								position += buffer.length();
							}
						}
						// The pending text is cleared after every flush, so a second flush writes
						// nothing.
						buffer.setLength(0);
					}
				}

				@Override
				public void close() {
					flush();
					buffer.setLength(0);
				}
			};
			return o;
		} catch (Throwable e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * @see java.sql.Blob#setBytes(long, byte[], int, int)
	 */
	public int setBytes(long pos, byte[] data, int offset, int length) throws SQLException {
		try {
			String s = new String(data, offset, length);
			// Overwrites as many chars as s has from pos and grows content if the range passes the
			// end, e.g. "abcdef" with "XY" at 2 gives "abXYef".
			content.replace((int) pos, (int) (pos + s.length()), s);
			// Returns the decoded character count, not the input byte length.
			return s.length();
		} catch (Throwable e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * @see java.sql.Blob#setBytes(long, byte[])
	 */
	public int setBytes(long pos, byte[] data) throws SQLException {
		// A null array throws NullPointerException here, outside the try.
		return setBytes(pos, data, 0, data.length);
	}

}
