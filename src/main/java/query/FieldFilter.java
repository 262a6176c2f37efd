/*
 * Pairs a field path with a comparison operator and reports whether that operator is an
 * inequality.
 */
package query;

import java.util.EnumSet;

import index.FieldPath;

public final class FieldFilter implements Filter {
    /**
     * NOT_EQUAL counts as an inequality here, while EQUAL and the two array-contains operators do
     * not.
     */
    private static final EnumSet<FilterOperator> INEQUALITIES = EnumSet.of(FilterOperator.LESS_THAN,
            FilterOperator.LESS_THAN_OR_EQUAL, FilterOperator.NOT_EQUAL, FilterOperator.GREATER_THAN,
            FilterOperator.GREATER_THAN_OR_EQUAL);

    public final FieldPath field;
    public final FilterOperator operator;

    public FieldFilter(FieldPath field, FilterOperator operator) {
        this.field = field;
        this.operator = operator;
    }

    public boolean isInequality() {
        return INEQUALITIES.contains(operator);
    }
}
