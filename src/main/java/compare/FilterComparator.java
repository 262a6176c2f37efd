/*
 * Orders field filters only by their FieldPath, so a filter on a.b sorts before one on a.b.c and
 * ties compare as 0.
 */
package compare;

import java.util.Comparator;

import query.FieldFilter;

/** Variant 10 orders field filters by their field path. */
public final class FilterComparator implements Comparator<FieldFilter> {
    public FilterComparator(int variant) {
    }

    @Override
    public int compare(FieldFilter a, FieldFilter b) {
        return a.field.compareTo(b.field);
    }
}
