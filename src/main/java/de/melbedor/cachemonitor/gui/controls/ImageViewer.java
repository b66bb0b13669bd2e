/*
 * Turns a String, Clob or Blob holding encoded image data into an ImageIcon shown on a JLabel. The
 * task from loadValue sets the icon and a tooltip naming the source and size, and stores the raw
 * bytes as a client property of the label. getValue and hasValue read the icon back, and
 * openStream returns the stored bytes.
 */
package de.melbedor.cachemonitor.gui.controls;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Clob;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import de.melbedor.cachemonitor.gui.qeditor.StreamUtil;

public class ImageViewer extends BaseViewer {

	/**
	 * Client property key under which the label keeps the undecoded image bytes.
	 */
	private static final String rawImageKey = "RAW_IMAGE";

	// implementations

	@Override
	public Object getValue(JComponent comp) {
		JLabel label = (JLabel) comp;
		return (ImageIcon) label.getIcon();
	}

	/**
	 * Each call makes a new label, so the caller must keep it and pass that same label to
	 * loadValue, getValue, hasValue and openStream.
	 */
	public JComponent getComponent() {
		return new JLabel();
	}

	@Override
	public Runnable loadValue(final Object object, final JComponent component)
			throws IllegalArgumentException {
		// Types outside these three are refused before a task is built.
		if (object == null
				|| !(object instanceof String || object instanceof Clob || object instanceof Blob)) {
			throw new IllegalArgumentException();
		}
		return new Runnable() {

			private JLabel label = null;

			private Object value = null;

			{
				this.label = (JLabel) component;
				this.value = object;
			}

			public void run() {
				byte[] bytes = null;

				if (this.value == null) {
					return;
				}

				try {
					ImageIcon icon = null;

					if (this.value instanceof String) {
						// Text is turned into bytes with the platform default charset before
						// decoding.
						bytes = ((String) this.value).getBytes();
						icon = new ImageIcon(bytes);
						icon.setDescription("TEXT (" + icon.getIconWidth()
								+ "x" + icon.getIconHeight() + ")");

					}

					else if (this.value instanceof Blob) {
						Blob blob = ((Blob) this.value);
						long length = blob.length();
						// Lengths beyond an int are cut to Integer.MAX_VALUE - 1 bytes; a negative
						// length means unknown, and the whole stream is copied.
						if (length > Integer.MAX_VALUE) {
							bytes = blob.getBytes(1, Integer.MAX_VALUE - 1);
						} else if (length < 0) {
							ByteArrayOutputStream baos = new ByteArrayOutputStream(
									1);
							InputStream inp = blob.getBinaryStream();
							StreamUtil.copy(inp, baos);
							bytes = baos.toByteArray();
							inp.close();
							baos.reset();
							baos.close();
						} else {
							bytes = blob.getBytes(1, (int) length);
						}
						icon = new ImageIcon(bytes);
						icon.setDescription("BLOB (" + icon.getIconWidth()
								+ "x" + icon.getIconHeight() + ")");
					}

					else if (this.value instanceof Clob) {
						Clob clob = ((Clob) this.value);
						long length = clob.length();
						if (length > Integer.MAX_VALUE) {
							bytes = clob.getSubString(1, Integer.MAX_VALUE - 1)
									.getBytes();
						} else if (length < 0) {
							ByteArrayOutputStream baos = new ByteArrayOutputStream(
									1);
							InputStream inp = clob.getAsciiStream();
							StreamUtil.copy(inp, baos);
							bytes = baos.toByteArray();
							inp.close();
							baos.reset();
							baos.close();
						} else {
							bytes = clob.getSubString(1, (int) length)
									.getBytes();
						}
						icon = new ImageIcon(bytes);
						icon.setDescription("CLOB (" + icon.getIconWidth() + "x"
								+ icon.getIconHeight() + ")");
					}

					// The tooltip shows source and size, for example "BLOB (640x480)" for a 640 by
					// 480 picture; the preferred size matches the image so a scroll pane around
					// the label can scroll it.
					label.setIcon(icon);
					label.putClientProperty(ImageViewer.rawImageKey, bytes);
					label.setText(null);
					label.setToolTipText(icon.getDescription());
					label.setHorizontalAlignment(JLabel.CENTER);
					label.setPreferredSize(new Dimension(icon.getIconWidth(),
							icon.getIconHeight()));

				} catch (Throwable th) {
				}
			}

		};
	}

	public String getNameKey() {
		return "ImgViewer_Name";
	}

	public String getDescriptionKey() {
		return "ImgViewer_Desc";
	}

	@Override
	public Icon getIcon() {
		return null;
	}

	@Override
	public boolean hasValue(JComponent component) {
		return ((JLabel) component).getIcon() != null;
	}

	public InputStream openStream(JComponent component) {
		JLabel label = (JLabel) component;
		byte[] array = (byte[]) label
				.getClientProperty(ImageViewer.rawImageKey);
		// Without stored bytes an empty stream is returned instead of null.
		if (array == null) {
			array = new byte[0];
		}
		return new ByteArrayInputStream(array);
	}

}
