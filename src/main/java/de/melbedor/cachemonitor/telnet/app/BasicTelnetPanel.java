/*
 * Shows a fixed 80 by 24 character terminal for a telnet session in an AWT frame. connect opens
 * the connection and starts a reader thread. That thread sends each received byte through write
 * and printChar into a grid of characters and colors, and control bytes go to the handler, which
 * moves the cursor. Each change marks its row dirty, and update redraws only dirty rows into an
 * offscreen image before copying it to the screen. Released keys are sent to the server through
 * keyUp.
 */
package de.melbedor.cachemonitor.telnet.app;

import de.melbedor.cachemonitor.telnet.net.TelnetAdapter;
import de.melbedor.cachemonitor.telnet.net.TelnetConnection;
import de.melbedor.cachemonitor.telnet.net.TelnetStreamHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JComponent;

public class BasicTelnetPanel extends JComponent implements Runnable {
    static final boolean LOCAL_ECHO = true;
    static final int COLUMNS = 80;
    static final int ROWS = 24;
    static final int LAST_ROW_INDEX = ROWS - 1;
    int pixelWidth, pixelHeight;
    int charWidth, lineHeight, baseline;
    /**
     * The screen grid, indexed [row][column]; fores and backs hold each cell's colors in the same
     * layout.
     */
    char chars[][];
    Color fores[][], backs[][];
    boolean enabled = true;
    /**
     * Rows that update must redraw; update clears the flag once it has drawn the row.
     */
    boolean rowDirty[];
    Color defaultBack = Color.white, defaultFore = Color.black, panelBackground = Color.white, borderColor = Color.black;
    Font font;
    boolean wrapAround = true;
    int cursorCol = 0, cursorRow = 0;
    InputStream input;
    OutputStream output;
    Thread readerThread;
    int pendingCount = 0;
    boolean tabStops[];
    /**
     * Cursor movement for control bytes. Bytes with an empty method here do not move the cursor.
     */
    TelnetAdapter handler = new TelnetAdapter() {
        @Override
        public void lineFeed() {
            // wrapAndScroll must run before rowDirty is indexed: on the last row, cursorRow
            // becomes 24 and would be out of range until the scroll moves it back to 23.
            cursorRow++;
            cursorCol = 0;
            wrapAndScroll();
            rowDirty[cursorRow] = true;
        }

        @Override
        public void backspace() {
            // At column 0 the cursor goes to the last column of the row above. On row 0 it stays
            // on row 0 and moves to column 79.
            --cursorCol;
            if (cursorCol < 0) {
                --cursorRow;
                cursorCol = COLUMNS - 1;
                if (cursorRow < 0) cursorRow = 0;
            }
        }

        @Override
        public void tab() {
            // Pads to the next multiple of 8: from column 13, 3 spaces are printed, ending at
            // column 16.
            int space = 8 - (cursorCol % 8);

            for (int i = 0; i < space; i++) {
                printChar((byte) ' ');
            }
        }

        @Override
        public void carriageReturn() {
        }

        @Override
        public void bell() {
        }

        @Override
        public void formFeed() {
        }

        @Override
        public void verticalTab() {
        }

        @Override
        public void escape() {
        }
    };
    Image offscreen;

    /**
     * Takes the host from args[0] and the port from args[1], using 23 if no port is given.
     */
    public static void main(String args[]) {
        try {
            String host = args[0];

            int port = args.length > 1 ? Integer.parseInt(args[1]) : 23;
            BasicTelnetPanel panel = new BasicTelnetPanel(host, port);
            // The frame's own paint and update draw nothing; all drawing is done by the panel,
            // which an exposed frame asks to repaint.
            Frame f = new Frame(host) {
                public void update(Graphics g) {

                }

                public void paint(Graphics g) {
                    panel.repaint();
                }
            };

            f.setLayout(new BorderLayout());
            f.add(panel, BorderLayout.CENTER);
            f.setResizable(false);
            // The extra pixel in each direction matches the offscreen image size that update
            // creates.
            panel.setPreferredSize(new Dimension(panel.pixelWidth + 1, panel.pixelHeight + 1));
            f.pack();
            f.show();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * The handler is set before the streams are fetched and negotiation starts. The reader thread
     * is started only after that, so it never reads from a null input.
     */
    void connect(String host, int port) throws IOException {
        URLConnection conn = new URL("telnet", host, port, "", new TelnetStreamHandler()).openConnection();

        conn.connect();
        ((TelnetConnection) conn).setHandler(handler);
        output = conn.getOutputStream();
        input = conn.getInputStream();
        handler.setOption(1);
        ((TelnetConnection) conn).negotiate();
        readerThread = new Thread(this);
        readerThread.start();
    }

    /**
     * Moves an overflowing cursor to the next row, or holds it on the last column when wrapping is
     * off. Then, if the cursor is past the bottom, it scrolls one line.
     */
    protected final void wrapAndScroll() {
        if (cursorCol >= COLUMNS) {
            if (wrapAround) {
                cursorCol = 0;
                cursorRow++;
            } else {
                cursorCol = COLUMNS - 1;
            }
        }

        if (cursorRow >= ROWS) {
            // scroll 1 line
            for (int i = 0; i < LAST_ROW_INDEX; i++) {
                // Shifts row references up instead of copying cells. Every shifted row is marked
                // dirty because its contents are now shown one line higher.
                chars[i] = chars[i + 1];
                fores[i] = fores[i + 1];
                backs[i] = backs[i + 1];
                rowDirty[i] = true;
            }

            // The new bottom row gets new arrays, filled with spaces and the default colors, so it
            // does not share arrays with the row above.
            chars[LAST_ROW_INDEX] = new char[COLUMNS];
            fores[LAST_ROW_INDEX] = new Color[COLUMNS];
            backs[LAST_ROW_INDEX] = new Color[COLUMNS];
            for (int i = 0; i < COLUMNS; i++) {
                chars[LAST_ROW_INDEX][i] = ' ';
                fores[LAST_ROW_INDEX][i] = defaultFore;
                backs[LAST_ROW_INDEX][i] = defaultBack;
            }
            rowDirty[LAST_ROW_INDEX] = true;
            cursorRow--;

        }
    }

    public void initialize() {
    }

    public void write(byte b) {

        printChar(b);
    }

    /**
     * Echoes the byte to standard output, stores it at the cursor with the default colors,
     * advances the cursor and wraps or scrolls, then asks for a repaint.
     */
    protected final void printChar(byte b) {
        System.out.print((char) b);
        rowDirty[cursorRow] = true;
        chars[cursorRow][cursorCol] = (char) b;
        fores[cursorRow][cursorCol] = defaultFore;
        backs[cursorRow][cursorCol] = defaultBack;
        cursorCol++;
        wrapAndScroll();
        repaint();
    }

    /**
     * Runs on readerThread. When the stream ends the whole process exits with status 0, and any
     * exception exits it with status 1.
     */
    public void run() {
        try {
            while (true) {
                int i = input.read();
                if (i < 0) System.exit(0);
                write((byte) i);
            }
        } catch (Exception x) {
            x.printStackTrace();
            System.exit(1);
        }

    }

    public BasicTelnetPanel(String host) throws IOException {
        this(host, 23);
    }

    public BasicTelnetPanel(String host, int port) throws IOException {
        // All rows start dirty so that the first update draws the whole grid.
        chars = new char[ROWS][COLUMNS];
        rowDirty = new boolean[ROWS];
        fores = new Color[ROWS][COLUMNS];
        backs = new Color[ROWS][COLUMNS];
        for (int i = 0; i < ROWS; i++) {
            rowDirty[i] = true;
            for (int j = 0; j < COLUMNS; j++) {
                fores[i][j] = defaultFore;
                backs[i][j] = defaultBack;
            }
        }

        initialize();
        connect(host, port);
        font = new Font("Courier new", Font.PLAIN, 14);

        FontMetrics fm = getFontMetrics(font);

        baseline = fm.getMaxAscent() + 1;
        charWidth = fm.stringWidth("X");
        lineHeight = fm.getHeight();
        // Adds a margin to the grid size: with an 8-pixel character and 17-pixel lines, this gives
        // 8*80+4 = 644 by 17*24+3 = 411.
        pixelWidth = charWidth * COLUMNS;
        pixelWidth += 4;
        pixelHeight = lineHeight * ROWS + 3;
        super.resize(pixelWidth + 1, pixelHeight + 1);
        // repaint() reaches paint() only on an opaque JComponent; otherwise it goes to the Frame,
        // whose update draws nothing.
        setOpaque(true);
        // A JComponent gets neither the focus in a Frame nor old-style key events by itself, so
        // the released keys (Tab included) are handed to keyUp from here.
        setFocusable(true);
        setFocusTraversalKeysEnabled(false);
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
                    keyUp(new Event(BasicTelnetPanel.this, e.getWhen(), Event.KEY_RELEASE, 0, 0, e.getKeyChar(), e.getModifiers()), e.getKeyChar());
                }
            }
        });
    }

    public boolean keyUp(Event e, int key) {
        try {
            // Sends only the low byte of the key code to the server.
            output.write((byte) key);
        } catch (Exception x) {
            x.printStackTrace();
        }
        return super.keyUp(e, key);
    }

    public void update(Graphics g) {
        // The offscreen image is created on the first paint and reused after that.
        if (offscreen == null) {
            offscreen = createImage(pixelWidth + 1, pixelHeight + 1);
        }
        Graphics og = offscreen.getGraphics();
        og.setFont(font);
        for (int i = 0; i < ROWS; i++) {
            if (rowDirty[i]) {
                rowDirty[i] = false;
                // Splits each dirty row into runs of cells whose foreground and background Color
                // objects are the same references. Each run is drawn with one fill and one
                // drawChars call.
                for (int j = 0; j < COLUMNS - 1;) {
                    Color fore = fores[i][j];
                    Color back = backs[i][j];
                    boolean minus = true;
                    int start = j++;
                    for (; j < COLUMNS && minus; j++) {
                        minus = fore == fores[i][j] && back == backs[i][j];
                    }
                    // When a different cell ended the run, j has already moved one past it, so it
                    // steps back. For example, if cells 0 to 4 match and cell 5 differs, j ends at
                    // 6, goes back to 5, and the run covers 5 cells.
                    if (!minus) {
                        j--;
                    }
                    og.setColor(back);
                    og.fillRect((start * charWidth) + 3, 2 + (i * lineHeight), charWidth * (j - start), lineHeight);

                    og.setColor(fore);
                    og.drawChars(chars[i], start, j - start, (start * charWidth) + 3, baseline + (i * lineHeight));
                }
            }
        }
        if (cursorRow < ROWS && cursorCol < COLUMNS && cursorRow >= 0 && cursorCol >= 0) {
            // Draws the cursor cell with its colors inverted by XOR with white.
            og.setColor(new Color(0xffffff ^ backs[cursorRow][cursorCol].getRGB()));
            og.fillRect((cursorCol * charWidth) + 3, 2 + (cursorRow * lineHeight), charWidth, lineHeight);
            og.setColor(new Color(0xffffff ^ fores[cursorRow][cursorCol].getRGB()));
            og.drawChars(chars[cursorRow], cursorCol, 1, (cursorCol * charWidth) + 3, baseline + (cursorRow * lineHeight));
            // The cursor's row is marked dirty so the next update redraws it, which clears the
            // inverted cell if the cursor has moved.
            rowDirty[cursorRow] = true;
        } else {
            System.out.println("Illegal Cursor: " + cursorCol + ", " + cursorRow);
        }

        og.setColor(borderColor);
        og.drawRect(0, 0, pixelWidth, pixelHeight);
        g.drawImage(offscreen, 0, 0, panelBackground, this);
    }

    public void paint(Graphics g) {
        update(g);
    }
}
