/*
 * Orders values with the default-locale Collator. Two SqlValues compare by their value fields; any
 * other pair goes straight to Collator.compare(Object, Object), which casts both arguments to
 * String.
 */
package de.melbedor.cachemonitor.metaengine;

import java.text.Collator;
import java.util.Comparator;

public class CollatorComparator implements Comparator {
    private final static Collator collator = Collator.getInstance();

    public final int compare(Object o1, Object o2) {
        if ((o1 instanceof SqlValue) && (o2 instanceof SqlValue)) {
            SqlValue s1 = (SqlValue) o1;
            SqlValue s2 = (SqlValue) o2;
            return collator.compare(s1.value, s2.value);
        }
        return collator.compare(o1, o2);
    }
}
