/*
 * Pairs a field path with a direction code for one sort key of a query.
 */
package query;

import index.FieldPath;

/** direction: 1 ascending, 2 descending. */
public final class SortOrder {
    public final FieldPath field;
    public final int direction;

    public SortOrder(FieldPath field, int direction) {
        this.field = field;
        this.direction = direction;
    }
}
