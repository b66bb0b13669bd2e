package de.melbedor.cachemonitor.gui.controls;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

/**
 * The size comes from the component's font and is re-measured on every font change.
 */
public class TextIcon implements Icon, PropertyChangeListener {
    /**
     * An icon (graphics) representing a text string. The text may be laid out
     * <UL> <LI>stacked from top to bottom <LI>rotated, read from bottom to top
     * <LI>rotated, read from top to bottom.
     *
     * <P> In the stacked layout the text is drawn (usually Asian) character by
     * character from top to bottom. Position of some small Kana characters and
     * punctuation is adjusted in the stacked layout to improve readability.
     *
     * <P> The font and color of the text come from the component specified in
     * the constructor. When the font of the component changes, the size is
     * recalculated to accommodate the text.
     */
    String text;
    String chars[];
    int charWidths[];
    int charKinds[];

    int width, height;
    int lineHeight;
    int descent;
    int layout;
    Component component;

    /**
     * KIND values decide where a character is placed in the stacked layout.
     */
    final static int KIND_NORMAL = 0;
    final static int KIND_UPPER = 1;
    final static int KIND_PUNCTUATION = 2;
    /**
     * options for layout
     */
    public final static int LAYOUT_DEFAULT = 0;
    /**
     * The layouts are bit flags, so masks can test which ones were requested.
     */
    public final static int LAYOUT_STACKED = 1;
    public final static int LAYOUT_ROTATED_UP = 2;
    public final static int LAYOUT_ROTATED_DOWN = 4;

    final static String upperCharSet = /* small Hiragana vowels */
        "\u3041\u3043\u3045\u3047\u3049" + /* small Hiragana tsu, ya, yu, yo */
        "\u3063\u3083\u3085\u3087" + /* small Hiragana wa */
        "\u308e" + /* small Katakana vowels */
        "\u30a1\u30a3\u30a5\u30a7\u30a9" + /* small Katakana tsu, ya, yu, yo */
        "\u30c3\u30e3\u30e5\u30e7" + /* small Katakana wa */
        "\u30ee" + /* small Katakana ka and ke */
        "\u30f5\u30f6";

    final static String punctuationSet =
        "\u3001\u3002"; // ideographic comma and full stop

    final static int FLAG_STACKED = LAYOUT_STACKED;
    final static int ALL_LAYOUTS_MASK = LAYOUT_STACKED | LAYOUT_ROTATED_UP
        | LAYOUT_ROTATED_DOWN;
    final static int DEFAULT_LTR_LAYOUT = LAYOUT_ROTATED_DOWN;
    final static int ROTATED_LAYOUTS_MASK = LAYOUT_ROTATED_UP | LAYOUT_ROTATED_DOWN;
    final static int DEFAULT_RTL_LAYOUT = LAYOUT_ROTATED_UP;

    /**
     * Stops font tracking. The icon cannot be measured again after this.
     */
    public void dispose() {
        component.removePropertyChangeListener(this);
        component = null;
    }

    /**
     * Default layout is to try to detect Japanese/Chinese or RTL characters,
     * otherwise the text is rotated down.
     */
    public TextIcon(Component component, String text) {
        this(component, text, LAYOUT_DEFAULT);
    }

    /**
     *
     * @param component used for font metrics, color and repaint.
     * @param text      string that be printed on icon.
     * @param layout    one of layout contants listed above.
     */
    public TextIcon(Component component, String text, int layout) {
        this.component = component;
        this.text = text;
        this.layout = detectLayout(text, layout);
        measure();
        // The listener is registered last, so no font event can arrive before the first
        // measurement.
        this.component.addPropertyChangeListener(this);
    }

    /**
     * set text used to draw on this icon.
     *
     * @param text text String to draw.
     */
    public void setText(String text) {
        this.text = text;
        // The current layout is passed back in, so a text change can move a rotated icon to
        // stacked or back.
        layout = detectLayout(text, layout);
        refreshSize();
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();
        if ("font".equals(prop)) {
            refreshSize();
        }
    }

    /**
     * To fit to the current font, measure this icon again and invalidate the
     * component if the size has changed.
     */
    void refreshSize() {
        int oldWidth = getIconWidth();
        int oldHeight = getIconHeight();
        measure();
        // The component is invalidated only when the size really changed, so an equal-size font
        // change causes no relayout.
        if (oldWidth != getIconWidth() || oldHeight != getIconHeight()) {
            component.invalidate();
        }
    }

    void measure() {
        FontMetrics fm = component.getFontMetrics(component.getFont());

        lineHeight = fm.getAscent() + fm.getDescent();
        descent = fm.getDescent();

        // Stacked width is the widest character and height is one line per character plus a
        // descent. For example, lineHeight 16, descent 4 and 3 characters give 3 * 16 + 4 = 52.
        if (layout == LAYOUT_STACKED) {
            int l = text.length();
            char textArray[] = new char[l];
            text.getChars(0, l, textArray, 0);
            width = 0;
            chars = new String[l];
            charWidths = new int[l];
            charKinds = new int[l];

            for (int i = 0; i < l; i++) {
                char c = textArray[i];
                charWidths[i] = fm.charWidth(c);
                if (charWidths[i] > this.width) {
                    this.width = charWidths[i];
                }
                chars[i] = new String(textArray, i, 1);

                if (upperCharSet.indexOf(c) >= 0) {
                    charKinds[i] = KIND_UPPER;
                } else if (punctuationSet.indexOf(c) >= 0) {
                    charKinds[i] = KIND_PUNCTUATION;
                } else {
                    charKinds[i] = KIND_NORMAL;
                }
            }
            height = lineHeight * l + descent;
        } else {
            // Rotated, the icon is one line wide and the text width long, plus 10 pixels: the
            // 5-pixel start margin and 5 more at the end.
            width = lineHeight;
            height = fm.stringWidth(text) + 10;
        }
    }

    public void paintIcon(Component component, Graphics g, int x, int y) {
        g.setColor(component.getForeground());
        g.setFont(component.getFont());
        if (layout == LAYOUT_STACKED) {
            int base = y + lineHeight;
            for (int i = 0; i < chars.length; i++) {
                switch (charKinds[i]) {
                case KIND_NORMAL:
                    // Normal characters are centred horizontally in the column.
                    g.drawString(chars[i],
                        x + (width - charWidths[i]) / 2,
                        base);
                    break;
                case KIND_UPPER: {
                    // Small kana move up and right. With lineHeight 16, delta is 5, giving 2 px
                    // right and 5 px up.
                    int delta = lineHeight / 3;
                    g.drawString(chars[i], x + delta / 2, base - delta);
                }
                break;
                case KIND_PUNCTUATION: {
                    // Punctuation moves further up and right. With lineHeight 16, delta is 11,
                    // giving 5 px right and 11 px up.
                    int delta = lineHeight - lineHeight / 3;
                    g.drawString(chars[i], x + delta / 2, base - delta);
                }
                break;
                }
                base += lineHeight;
            }
        } else if (layout == LAYOUT_ROTATED_UP) {
            // The origin goes to the bottom-right corner and the text turns counterclockwise, so
            // it reads bottom to top. The -descent baseline keeps the glyphs inside the column.
            g.translate(x + width, y + height);
            ((Graphics2D) g).rotate(-QUARTER_TURN);
            g.drawString(text, ALIGN_MARGIN_DEFAULT, -descent);
            ((Graphics2D) g).rotate(QUARTER_TURN);
            // The rotation and translation are undone in reverse order, so the Graphics is handed
            // back unchanged.
            g.translate(-(x + width), -(y + height));
        } else if (layout == LAYOUT_ROTATED_DOWN) {
            // The origin stays at the top-left and the text turns clockwise, so it reads top to
            // bottom.
            g.translate(x, y);
            ((Graphics2D) g).rotate(QUARTER_TURN);
            g.drawString(text, ALIGN_MARGIN_DEFAULT, -descent);
            ((Graphics2D) g).rotate(-QUARTER_TURN);
            g.translate(-x, -y);
        }
    }

    public int getIconWidth() {
        return width;
    }


    public int getIconHeight() {
        return height;
    }

    final static double QUARTER_TURN = Math.toRadians(90.0);
    final static int ALIGN_MARGIN_DEFAULT = 5;

    /**
     * Any kana or CJK ideograph forces the stacked layout. Otherwise the requested layout is kept
     * if it suits the text, or a default is used.
     */
    public static int detectLayout(
        String text, int layoutOptions) {
        boolean containsKanji = false;
        boolean isRTL = false;

        int l = text.length();
        final char[] textArray = new char[l];
        text.getChars(0, l, textArray, 0);

        for (int i = 0; i < l; i++) {
            char c = textArray[i];
            // CJK ideographs, Hiragana and Katakana
            if ((c >= '\u4e00' && c <= '\u9fff')
                || (c >= '\u3400' && c <= '\u4dff')
                || (c >= '\uf900' && c <= '\ufaff')
                || (c >= '\u3040' && c <= '\u309f')
                || (c >= '\u30a0' && c <= '\u30ff')) {

                containsKanji = true;
            }
            // Hebrew, Arabic and Syriac
            if ((c >= '\u0590' && c <= '\u05ff')
                || (c >= '\u0600' && c <= '\u06ff')
                || (c >= '\u0700' && c <= '\u074f')) {
                isRTL = true;
            }
        }
        if (containsKanji) {
            layoutOptions = LAYOUT_STACKED; /* regardless of input */
        } else {
            // keep the requested layout if it suits the text
            if ((layoutOptions
                & ((isRTL) ? ROTATED_LAYOUTS_MASK : ALL_LAYOUTS_MASK)) <= 0) {
                layoutOptions = (isRTL) ? DEFAULT_RTL_LAYOUT :
                    DEFAULT_LTR_LAYOUT;
            }
        }
        return layoutOptions;
    }
}
