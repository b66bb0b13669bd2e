package de.melbedor.cachemonitor.gui.controls;

import java.awt.Component;
import java.util.regex.Pattern;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.AbstractQuickSearcher;
import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdesktop.swingx.decorator.PatternFilter;

import de.melbedor.cachemonitor.core.Strings;

abstract class ResultTablePane$7 extends AbstractQuickSearcher {
    private ResultTablePane$7(String s, Component c) {
        super(s, c);
    }

    /**
     * Turns the typed text into a case-insensitive pattern filter on the selected column. An empty
     * search passes null, which removes the filter.
     */
    public void search(String s) {

        String expr = Strings.replace (s,"*",".*");
        if (!"*".equals(  Strings.lastChars (expr,1)) && s.length() != 0)
            expr += ".*";
        System.out.println(" filter=" + expr);
        if (expr == null || expr.length() == 0) {
            this.applyFilter(null);
        } else {
            JXTable tt = ((ResultTablePane) this.owner).getTable();
            int ttcol = tt.getSelectedColumn ();
            FilterPipeline fp = new FilterPipeline(new Filter[]{new PatternFilter(expr, Pattern.CASE_INSENSITIVE, ttcol + 1
            )});
            System.out.println ("col = " + ttcol);
            this.applyFilter(fp);
        }
    }

    /**
     * fp is null when the filter is to be removed.
     */
    protected abstract void applyFilter(FilterPipeline fp);
}
