/*
 * Groups one query's collection group name, path, sort orders and filters. The two lists are
 * stored as the references passed in.
 */
package query;

import java.util.List;

import index.FieldPath;

public final class QueryTarget {
    public final String collectionGroup;
    public final FieldPath path;
    public final List<SortOrder> orderBys;
    public final List<Filter> filters;

    public QueryTarget(String collectionGroup, FieldPath path, List<SortOrder> orderBys, List<Filter> filters) {
        this.collectionGroup = collectionGroup;
        this.path = path;
        this.orderBys = orderBys;
        this.filters = filters;
    }
}
