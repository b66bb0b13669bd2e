/*
 * Shows a cell value or a result-set column as read-only text in a JEditorPane, switching the pane
 * to HTML when the text begins with an html tag. loadValue and loadResult only check their
 * argument and return a Runnable; the caller decides when, and on which thread, to run it. Each
 * Runnable first sets the type to plain text, then fills the pane from its held value or a column
 * stream, then calls the shared static updateContentType. That method may queue a second setText
 * on the event thread. openStream reads the pane's current text back out as bytes.
 */
package de.melbedor.cachemonitor.gui.controls;

import com.selberix.jdbc.CacheInputStream;

import de.melbedor.cachemonitor.gui.ErrorHandler;
import de.melbedor.cachemonitor.gui.qeditor.StreamUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

public final class TextViewer extends BaseViewer {
    /**
     * The editor owned by this viewer and returned by getComponent; the Runnables write to
     * whatever component is passed to them instead.
     */
    private JEditorPane editor = new JEditorPane();

    public TextViewer() {
        super();
        // Dragging is enabled so the shown text can be dragged out, while editing is off so the
        // pane only displays.
        this.editor.setDragEnabled(true);
        this.editor.setEditable(false);
    }

    @Override
    public String getNameKey() {
        return "TxtViewer_Name";
    }

    @Override
    public String getDescriptionKey() {
        return "TxtViewer_Desc";
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public boolean hasValue(JComponent component) {
        // Reports no value for any component passed in.
        return false;
    }

    @Override
    public JComponent getComponent() {
        return editor;
    }

    public Runnable loadValue(final Object data, final JComponent component)
            throws IllegalArgumentException {
        // A null value is refused here, so inside the Runnable value is always set and run always
        // takes the loadValue branch.
        if (data == null) {
            throw new IllegalArgumentException();
        }
        return new Runnable() {
            private JEditorPane pane = null;
            private Object value = null;
            private ResultSet resultSet;
            private int columnIndex;

            {
                // The cast runs when the Runnable is built, so a non-JEditorPane component makes
                // loadValue itself throw ClassCastException; a null component casts to null and
                // makes run do nothing.
                pane = (JEditorPane) component;
                value = data;
            }

            public void run() {
                if (pane == null) {
                    return;
                }
                // Resetting to text/plain first means the new text never goes into a leftover HTML
                // document; updateContentType switches back afterwards when the text calls for it.
                pane.setContentType("text/plain");
                if (value != null) {
                    loadValue();
                } else if (resultSet != null) {
                    readStream();
                }
                updateContentType();
            }

            private void readStream() {
                try {
                    // getObject must return a CacheInputStream for this column; any other type
                    // raises ClassCastException, which is caught below and shown through
                    // ErrorHandler.
                    CacheInputStream in = (CacheInputStream) resultSet
                            .getObject(columnIndex);
                    if (null == in) {
                        pane.setText("(null)");
                        return;
                    }
                    // An InputStreamReader without a charset decodes the stream with the platform
                    // default charset.
                    BufferedReader rdr = new BufferedReader(new InputStreamReader(
                            in));
                    String line = rdr.readLine();
                    StringBuilder builder = new StringBuilder();
                    // readLine strips line terminators, so a line break is put back between lines.
                    while (null != line) {
                        builder.append(line);
                        line = rdr.readLine();
                        if (null != line) builder.append('\n');
                    }
                    pane.setText(builder.toString());
                } catch (Throwable ex) {
                    ErrorHandler.showProblem(ex);
                }
            }

            private void loadValue() {
                try {
                    if (value instanceof String) {
                        String text = (String) value;
                        pane.setText(text);
                    } else if (value instanceof Clob) {
                        Clob clob = (Clob) value;
                        // Clob positions start at 1. A length of 3,000,000,000 exceeds
                        // Integer.MAX_VALUE, so only the first 2,147,483,646 characters are read.
                        // A negative length falls back to copying the whole ASCII stream.
                        long length = clob.length();
                        String text;
                        if (length > Integer.MAX_VALUE) {
                            text = clob.getSubString(1, Integer.MAX_VALUE - 1);
                        } else if (length < 0) {
                            // Initial capacity 1; the buffer grows as StreamUtil.copy writes into
                            // it, and toString decodes the bytes with the platform default
                            // charset.
                            ByteArrayOutputStream out = new ByteArrayOutputStream(
                                    1);
                            InputStream in = clob.getAsciiStream();
                            StreamUtil.copy(in, out);
                            text = out.toString();
                            in.close();
                            out.reset();
                            out.close();
                        } else {
                            // The int cast is exact here because length lies between 0 and
                            // Integer.MAX_VALUE.
                            text = clob.getSubString(1, (int) length);
                        }
                        pane.setText(text);
                    } else if (value instanceof Blob) {
                        Blob blob = (Blob) value;
                        String text = null;
                        long length = blob.length();
                        if (length > Integer.MAX_VALUE) {
                            // new String(byte[]) decodes the raw blob bytes with the platform
                            // default charset, so non-text content can show as replacement
                            // characters.
                            text = new String(blob.getBytes(1,
                                    Integer.MAX_VALUE - 1));
                        } else if (length < 0) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream(
                                    1);
                            InputStream in = blob.getBinaryStream();
                            StreamUtil.copy(in, out);
                            text = new String(out.toByteArray());
                            in.close();
                            out.reset();
                            out.close();
                        } else {
                            text = new String(blob.getBytes(1, (int) length));
                        }
                        pane.setText(text);
                    } else {
                        // Any other type is shown through its toString.
                        pane.setText(value.toString());
                    }
                } catch (Throwable ex) {
                    // Catching Throwable reports a failing driver call or cast through
                    // ErrorHandler and lets run still go on to updateContentType.
                    ErrorHandler.showProblem(ex);
                }
            }

            private void updateContentType() {
                TextViewer.updateContentType(pane);
            }
        };
    }

    public Runnable loadResult(final ResultSet results,
            final int column, final JComponent component)
            throws IllegalArgumentException {
        // results must be non-null; value stays null in this Runnable, so run always goes to
        // readStream.
        if (results == null) {
            throw new IllegalArgumentException();
        }
        return new Runnable() {
            private JEditorPane pane = null;
            private Object value = null;
            private ResultSet resultSet;
            private int columnIndex;

            {
                // The result set is read only when run executes, so its cursor must still be on
                // the wanted row at that time.
                pane = (JEditorPane) component;
                resultSet = results;
                columnIndex = column;
            }

            public void run() {
                if (pane == null) {
                    return;
                }
                pane.setContentType("text/plain");
                if (value != null) {
                    loadValue();
                } else if (resultSet != null) {
                    readStream();
                }
                updateContentType();
            }

            private void readStream() {
                try {
                    CacheInputStream in = (CacheInputStream) resultSet
                            .getObject(columnIndex);
                    if (null == in) {
                        pane.setText("(null)");
                        return;
                    }
                    BufferedReader rdr = new BufferedReader(new InputStreamReader(
                            in));
                    String line = rdr.readLine();
                    StringBuilder builder = new StringBuilder();
                    while (null != line) {
                        // Here every line, including the last, gets a '\n', so "a\r\nb" becomes
                        // "a\nb\n"; the loadValue Runnable would give "a\nb".
                        builder.append(line).append('\n');
                        line = rdr.readLine();
                    }
                    pane.setText(builder.toString());
                } catch (Throwable ex) {
                    ErrorHandler.showProblem(ex);
                }
            }

            private void loadValue() {
                try {
                    if (value instanceof String) {
                        String text = (String) value;
                        pane.setText(text);
                    } else if (value instanceof Clob) {
                        Clob clob = (Clob) value;
                        long length = clob.length();
                        String text;
                        if (length > Integer.MAX_VALUE) {
                            text = clob.getSubString(1, Integer.MAX_VALUE - 1);
                        } else if (length < 0) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream(
                                    1);
                            // This is the same length handling as in loadValue: truncate above
                            // Integer.MAX_VALUE, stream the whole value when the length is
                            // negative, otherwise read it in one call.
                            InputStream in = clob.getAsciiStream();
                            StreamUtil.copy(in, out);
                            text = out.toString();
                            in.close();
                            out.reset();
                            out.close();
                        } else {
                            text = clob.getSubString(1, (int) length);
                        }
                        pane.setText(text);
                    } else if (value instanceof Blob) {
                        Blob blob = (Blob) value;
                        String text = null;
                        long length = blob.length();
                        if (length > Integer.MAX_VALUE) {
                            text = new String(blob.getBytes(1,
                                    Integer.MAX_VALUE - 1));
                        } else if (length < 0) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream(
                                    1);
                            InputStream in = blob.getBinaryStream();
                            StreamUtil.copy(in, out);
                            text = new String(out.toByteArray());
                            in.close();
                            out.reset();
                            out.close();
                        } else {
                            text = new String(blob.getBytes(1, (int) length));
                        }
                        pane.setText(text);
                    } else {
                        pane.setText(value.toString());
                    }
                } catch (Throwable ex) {
                    ErrorHandler.showProblem(ex);
                }
            }

            private void updateContentType() {
                TextViewer.updateContentType(pane);
            }
        };
    }

    /**
     * Both Runnables use this method, and it decides the type only from the text already in the
     * pane.
     */
    private static void updateContentType(final JEditorPane pane) {
        // Case-insensitive test of the first six characters. For example, "<HTML><body>"
        // selects text/html and " <html>" does not. Another content type brings another
        // kit and a new, empty document, so only a change of type switches, on the event
        // thread, and sets the text again.
        final String text = pane.getText();
        // regionMatches returns false for text shorter than six characters, so an empty pane stays
        // text/plain.
        final String type = text.regionMatches(true, 0, "<html>", 0, 6) ? "text/html" : "text/plain";
        // When the pane already has the chosen type, nothing is queued, so plain text in a plain
        // pane gets no second setText.
        if (!type.equals(pane.getContentType())) {
            // The switch runs later on the event thread, after the current run has returned, so
            // until then the pane shows the text under the old type.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    pane.setContentType(type);
                    pane.setText(text);
                }
            });
        }
    }

    public InputStream openStream(JComponent component) {
        JEditorPane pane = (JEditorPane) component;
        // getText returns the document as the current kit writes it, so an HTML pane yields
        // markup, and getBytes encodes it with the platform default charset.
        return new ByteArrayInputStream(pane.getText().getBytes());
    }
}
