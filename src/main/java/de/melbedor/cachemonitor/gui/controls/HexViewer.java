/*
 * Shows a value as a hex table with a selectable text encoding. loadValue and loadResult each
 * build a Runnable that, when run, fills the HexTableModel of the shared EncodingPanel. loadValue
 * turns a plain object into text or bytes according to its type, while loadResult copies the
 * current row's column of a ResultSet as raw bytes. Each task also stores the panel's content
 * string, which the encoding combo box decodes again when another charset is picked. openStream
 * hands out the model's text as bytes.
 */
package de.melbedor.cachemonitor.gui.controls;

import com.selberix.jdbc.CacheInputStream;

import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.qeditor.StreamUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.XMLEncoder;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.jdesktop.swingx.JXTable;

public class HexViewer extends BaseViewer {

	/**
	 * The one panel returned by getComponent; the tasks cast their component argument to this
	 * panel type and write into its model.
	 */
	private EncodingPanel panel = new EncodingPanel();

	// implementations

	public Runnable loadValue(final Object object, final JComponent component)
			throws IllegalArgumentException {
		// Only null is refused; any other type reaches a branch of writeValue, the last one
		// serialising it as XML.
		if (object == null) {
			throw new IllegalArgumentException();
		}
		// The component is cast in the initializer, so passing anything other than the
		// EncodingPanel from getComponent fails with ClassCastException inside loadValue itself,
		// before a task is returned.
		return new Runnable() {

			private EncodingPanel panel = null;

			private HexTableModel model = null;

			private Object value = null;

			{
				this.model = ((EncodingPanel) component).model;
				this.panel = (EncodingPanel) component;
				this.value = object;
			}

			// This task never sets these, so run takes the value branch.
			private ResultSet resultSet;
			private int columnIndex;

			public void run() {
				if (this.model == null) {
					return;
				}
				// A null value was refused in loadValue, so this is the branch taken.
				if (this.value != null) {
					this.writeValue();
				} else if (this.resultSet != null) {
					this.readStream();
				}
			}

			// Reads the column as text line by line and joins the lines without separators, so
			// "a\nb" arrives as "ab"; the reader decodes with the platform default charset.
			private void readStream() {
				try {
					// The driver must return its CacheInputStream here; another stream type throws
					// ClassCastException, which the catch below reports.
					CacheInputStream inp = (CacheInputStream) resultSet
							.getObject(columnIndex);
					if (null == inp) {
						// blob contains no data
						this.model.clear();
						return;
					}
					BufferedReader reader = null;
					reader = new BufferedReader(new InputStreamReader(inp));
					String line = reader.readLine();
					StringBuilder builder = new StringBuilder();
					while (null != line) {
						builder.append(line);
						line = reader.readLine();
					}
					this.model.setText(builder.toString(), "UTF8");
				} catch (Throwable th) {
					ErrorHandler.showProblem(th);
				}
			}

			// Chooses a conversion by the value's type: String and Clob go to the model as UTF8
			// text, Blob bytes are copied as they are, numbers and dates become bytes through
			// HexTableModel.format, and anything else is written with XMLEncoder. Each branch sets
			// panel.content so the encoding box can decode it again.
			private void writeValue() {
				try {
					if (this.value instanceof String) {
						this.panel.content = (String) this.value;
						this.model.setText(this.panel.content, "UTF8");
					} else if (this.value instanceof Clob) {
						Clob clob = (Clob) this.value;
						long length = clob.length();
						// JDBC positions start at 1, and a Clob longer than an int can index is
						// cut to its first Integer.MAX_VALUE - 1 characters.
						if (length > Integer.MAX_VALUE) {
							this.panel.content = ((Clob) this.value)
									.getSubString(1, Integer.MAX_VALUE - 1);
						} else if (length < 0) {
							// A negative length is treated as unknown: the ASCII stream is copied
							// until it ends into a buffer that grows from one byte, then decoded
							// with the platform default charset.
							ByteArrayOutputStream baos = new ByteArrayOutputStream(
									1);
							InputStream inp = ((Clob) this.value)
									.getAsciiStream();
							StreamUtil.copy(inp, baos);
							this.panel.content = baos.toString();
							inp.close();
							baos.reset();
							baos.close();
						} else {
							this.panel.content = ((Clob) this.value)
									.getSubString(1, (int) length);
						}
						this.model.setText(this.panel.content, "UTF8");
					} else if (this.value instanceof Blob) {
						Blob clob = (Blob) this.value;
						long length = clob.length();
						// Same cut-off rule as for Clob, counted in bytes.
						if (length > Integer.MAX_VALUE) {
							this.model.setBytes(((Blob) this.value).getBytes(1,
									Integer.MAX_VALUE - 1));
						} else if (length < 0) {
							ByteArrayOutputStream baos = new ByteArrayOutputStream(
									1);
							InputStream inp = ((Blob) this.value)
									.getBinaryStream();
							StreamUtil.copy(inp, baos);
							this.model.setBytes(baos.toByteArray());
							inp.close();
							baos.reset();
							baos.close();
						} else {
							this.model.setBytes(((Blob) this.value).getBytes(1,
									(int) length));
						}
						// Byte branches take the content from the model's own toString, so a later
						// encoding change decodes that text.
						this.panel.content = this.model.toString();
					} else if (this.value instanceof Double) {
						this.model.setBytes(HexTableModel
								.format((Double) this.value));
						this.panel.content = this.model.toString();
					} else if (this.value instanceof Float) {
						this.model.setBytes(HexTableModel
								.format((Float) this.value));
						this.panel.content = this.model.toString();
					} else if (this.value instanceof Long) {
						this.model.setBytes(HexTableModel
								.format((Long) this.value));
						this.panel.content = this.model.toString();
					} else if (this.value instanceof Integer) {
						this.model.setBytes(HexTableModel
								.format((Integer) this.value));
						this.panel.content = this.model.toString();
					} else if (this.value instanceof Short) {
						this.model.setBytes(HexTableModel
								.format((Short) this.value));
						this.panel.content = this.model.toString();
					} else if (this.value instanceof Date) {
						// A Date is shown as its milliseconds since the epoch, formatted like any
						// Long.
						this.model.setBytes(HexTableModel.format(new Long(
								((Date) this.value).getTime())));
						this.panel.content = this.model.toString();
					} else {
						// The fallback serialises the object as a JavaBeans XML document; flushing
						// the encoder before toByteArray makes sure the buffer holds the written
						// XML.
						ByteArrayOutputStream baos = new ByteArrayOutputStream(
								4096);
						XMLEncoder encoder = new XMLEncoder(baos);
						encoder.writeObject(this.value);
						encoder.flush();
						baos.flush();
						this.model.setBytes(baos.toByteArray());
						this.panel.content = this.model.toString();
						encoder.close();
						baos.close();
					}
				} catch (Throwable th) {
					// Failures are reported through ErrorHandler instead of escaping from run.
					ErrorHandler.showProblem(th);
				}
			}

		};

	}

	public Runnable loadResult(final ResultSet set, final int index,
			final JComponent component) throws IllegalArgumentException {
		// A null set is refused. The task reads the column of the set's current row as a stream.
		if (set == null) {
			throw new IllegalArgumentException();
		}
		// The initializer records the set and column but leaves value null, so run goes to
		// readStream.
		return new Runnable() {

			private EncodingPanel panel = null;

			private HexTableModel model = null;

			private Object value = null;

			{
				this.model = ((EncodingPanel) component).model;
				this.panel = (EncodingPanel) component;
				this.resultSet = set;
				this.columnIndex = index;
			}

			private ResultSet resultSet;
			private int columnIndex;

			public void run() {
				if (this.model == null) {
					return;
				}
				if (this.value != null) {
					this.writeValue();
				} else if (this.resultSet != null) {
					this.readStream();
				}
			}

			// Copies the column's stream as raw bytes, with no line handling, into a buffer that
			// starts at 4096 bytes and grows as needed.
			private void readStream() {
				try {
					CacheInputStream inp = (CacheInputStream) resultSet
							.getObject(columnIndex);
					if (null == inp) {
						// blob contains no data
						this.model.clear();
						return;
					}
					ByteArrayOutputStream baos = new ByteArrayOutputStream(
							4096);
					StreamUtil.copy(inp, baos);
					this.model.setBytes(baos.toByteArray());
					this.panel.content = this.model.toString();
				} catch (Throwable th) {
					ErrorHandler.showProblem(th);
				}
			}

			// Same type dispatch as in the task from loadValue.
			private void writeValue() {
				try {
					if (this.value instanceof String) {
						this.panel.content = (String) this.value;
						this.model.setText(this.panel.content, "UTF8");
					} else if (this.value instanceof Clob) {
						Clob clob = (Clob) this.value;
						long length = clob.length();
						if (length > Integer.MAX_VALUE) {
							this.panel.content = ((Clob) this.value)
									.getSubString(1, Integer.MAX_VALUE - 1);
						} else if (length < 0) {
							ByteArrayOutputStream baos = new ByteArrayOutputStream(
									1);
							InputStream inp = ((Clob) this.value)
									.getAsciiStream();
							StreamUtil.copy(inp, baos);
							this.panel.content = baos.toString();
							inp.close();
							baos.reset();
							baos.close();
						} else {
							this.panel.content = ((Clob) this.value)
									.getSubString(1, (int) length);
						}
						this.model.setText(this.panel.content, "UTF8");
					} else if (this.value instanceof Blob) {
						Blob clob = (Blob) this.value;
						long length = clob.length();
						if (length > Integer.MAX_VALUE) {
							this.model.setBytes(((Blob) this.value).getBytes(1,
									Integer.MAX_VALUE - 1));
						} else if (length < 0) {
							ByteArrayOutputStream baos = new ByteArrayOutputStream(
									1);
							InputStream inp = ((Blob) this.value)
									.getBinaryStream();
							StreamUtil.copy(inp, baos);
							this.model.setBytes(baos.toByteArray());
							inp.close();
							baos.reset();
							baos.close();
						} else {
							this.model.setBytes(((Blob) this.value).getBytes(1,
									(int) length));
						}
						this.panel.content = this.model.toString();
					} else if (this.value instanceof Double) {
						this.model.setBytes(HexTableModel
								.format((Double) this.value));
						this.panel.content = this.model.toString();
					} else if (this.value instanceof Float) {
						this.model.setBytes(HexTableModel
								.format((Float) this.value));
						this.panel.content = this.model.toString();
					} else if (this.value instanceof Long) {
						this.model.setBytes(HexTableModel
								.format((Long) this.value));
						this.panel.content = this.model.toString();
					} else if (this.value instanceof Integer) {
						this.model.setBytes(HexTableModel
								.format((Integer) this.value));
						this.panel.content = this.model.toString();
					} else if (this.value instanceof Short) {
						this.model.setBytes(HexTableModel
								.format((Short) this.value));
						this.panel.content = this.model.toString();
					} else if (this.value instanceof Date) {
						this.model.setBytes(HexTableModel.format(new Long(
								((Date) this.value).getTime())));
						this.panel.content = this.model.toString();
					} else {
						ByteArrayOutputStream baos = new ByteArrayOutputStream(
								4096);
						XMLEncoder encoder = new XMLEncoder(baos);
						encoder.writeObject(this.value);
						encoder.flush();
						baos.flush();
						this.model.setBytes(baos.toByteArray());
						this.panel.content = this.model.toString();
						encoder.close();
						baos.close();
					}
				} catch (Throwable th) {
					ErrorHandler.showProblem(th);
				}
			}

		};
	}

	/**
	 * Always the same instance, so every task of this viewer writes into one table.
	 */
	public JComponent getComponent() {
		return this.panel;
	}

	public String getNameKey() {
		return "HexViewer_Name";
	}

	public String getDescriptionKey() {
		return "HexViewer_Desc";
	}

	@Override
	public Icon getIcon() {
		return null;
	}

	/**
	 * The model's text is encoded with the platform default charset; the component must be this
	 * viewer's EncodingPanel.
	 */
	public InputStream openStream(JComponent component) {
		EncodingPanel panel = (EncodingPanel) component;
		HexTableModel model = panel.model;
		return new ByteArrayInputStream(model.toString().getBytes());
	}

	// ui

	private static class EncodingPanel extends JPanel implements
			ActionListener {

		private HexTableModel model = new HexTableModel("");

		private JXTable table = new JXTable(this.model);

		/**
		 * Lists every charset name the running JVM supports, in the sorted order of
		 * availableCharsets.
		 */
		private JComboBox encodingBox = new JComboBox(Charset
				.availableCharsets().keySet().toArray());

		/**
		 * Text last loaded by a task; stays null until then.
		 */
		private String content = null;

		/**
		 * Decodes the stored content again with the charset now chosen in the combo box.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				this.model.setText(this.content, this.encodingBox
						.getSelectedItem().toString());
			} catch (Throwable th) {
				ErrorHandler.showProblem(th);
			}
		}

		/**
		 * A failure while building the UI is reported and leaves the panel partly built.
		 */
		public EncodingPanel() {
			try {
				this.buildUi();
			} catch (Throwable th) {
				ErrorHandler.showProblem(th);
			}
		}

		private void buildUi() {
			this.setLayout(new BorderLayout());

			// forName("UTF8").name() yields the canonical "UTF-8", the spelling availableCharsets
			// uses as key, so the box can match it; it is selected before the listener is added so
			// this first selection does not trigger a decode of null content.
			this.encodingBox.setSelectedItem(Charset.forName("UTF8").name());
			this.encodingBox.addActionListener(this);
			this.encodingBox.setMaximumRowCount(6);
			// Glue, label and box share three equal cells, pushing the box into the right third.
			JPanel encodingPanel = new JPanel(new GridLayout(1, 3));
			JLabel enc = new JLabel("Encoding", JLabel.RIGHT);
			encodingPanel.add(Box.createHorizontalGlue());
			encodingPanel.add(enc);
			encodingPanel.add(this.encodingBox);
			this.add(encodingPanel, BorderLayout.NORTH);

			JScrollPane scroll = new JScrollPane(this.table);
			this.add(scroll, BorderLayout.CENTER);
			// Column order stays fixed because the renderer treats the last column, by position,
			// as plain text.
			this.table.getTableHeader().setReorderingAllowed(false);
			scroll
					.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

			// One renderer for numbers and strings: 9 point monospaced text centered in each cell.
			DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
				private Font font = new Font("Monospaced", Font.PLAIN, 9);
				{
					this
							.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
				}

				@Override
				public Component getTableCellRendererComponent(JTable table,
						Object value, boolean isSelected, boolean hasFocus,
						int row, int column) {
					try {
						super.getTableCellRendererComponent(table, value,
								isSelected, hasFocus, row, column);
						this.setFont(this.font);
						if (value instanceof Number) {
							try {
								// A number is shown as upper-case hex padded to two digits: 10
								// becomes "A" then "0A", 255 becomes "FF"; a negative int such as
								// -1 shows as "FFFFFFFF".
								String text = Integer.toHexString(
										((Number) value).intValue())
										.toUpperCase();
								if (text.length() == 1) {
									text = "0".concat(text);
								}
								this.setText(text);
							} catch (Throwable e) {
							}
						} else {
							// The last column keeps its case; every other string column is
							// upper-cased.
							this
									.setText(column == table.getColumnCount() - 1 ? (String) value
											: ((String) value).toUpperCase());
						}
					} catch (Throwable th) {
					}
					// Errors while rendering are swallowed, and the renderer is returned with
					// whatever text it already had.
					return this;
				}
			};

			this.table.setDefaultRenderer(Number.class, renderer);
			this.table.setDefaultRenderer(String.class, renderer);

		}
	}

}
