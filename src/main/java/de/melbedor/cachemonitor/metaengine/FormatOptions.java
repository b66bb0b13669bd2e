/*
 * Holds formatting settings: a separator, an indent, a wrap column, and counts of spaces before
 * and after and of newlines after. The style constants chain to 0, 1 and 2.
 */
package de.melbedor.cachemonitor.metaengine;

public class FormatOptions {
    public final static int STYLE_PLAIN = 0;
    public final static int STYLE_COMPACT = STYLE_PLAIN + 1;
    public final static int STYLE_EXPANDED = STYLE_COMPACT + 1;

    /**
     * These defaults never survive, because the only constructor assigns every field.
     */
    public String separator = "";
    public int indent = 0;
    public int wrapColumn = 0;
    public int spaceBefore = 0;
    public int spaceAfter = 0;
    public int newlineAfter = 0;

    public FormatOptions(String separator, int indent, int wrapColumn, int spaceBefore, int spaceAfter, int newlineAfter) {
        this.separator = separator;
        this.indent = indent;
        this.wrapColumn = wrapColumn;
        this.spaceBefore = spaceBefore;
        this.spaceAfter = spaceAfter;
        this.newlineAfter = newlineAfter;
    }
}
