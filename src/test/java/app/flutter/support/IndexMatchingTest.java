/*
 * Tests MultiRoleHolder built from a QueryTarget. It checks how the query's filters are split into
 * a collection id, ordered inequality filters and equality filters. It also checks the static
 * rules that pair a filter or sort order with an index segment by field and by segment kind.
 */
package app.flutter.support;

import static org.junit.Assert.*;
import static query.FilterOperator.*;

import index.FieldPath;
import index.IndexSegment;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import query.FieldFilter;
import query.FilterOperator;
import query.QueryTarget;
import query.SortOrder;

@RunWith(RobolectricTestRunner.class)
public class IndexMatchingTest {
    private final FieldPath a = new FieldPath("a");
    private final IndexSegment aContains = new IndexSegment(a, 3);

    private static FieldFilter filter(String field, FilterOperator operator) {
        return new FieldFilter(new FieldPath(field), operator);
    }

    @Test
    public void queryTargetSplitsSortedInequalitiesFromTheRest() {
        FieldFilter bAbove = filter("b", GREATER_THAN);
        FieldFilter aBelow = filter("a", LESS_THAN);
        FieldFilter equal = filter("c", EQUAL);
        // With null as the first argument, the collection id comes from the path.
        MultiRoleHolder holder = new MultiRoleHolder(new QueryTarget(null, new FieldPath("rooms", "r1", "messages"), List.of(),
                List.of(bAbove, aBelow, filter("a", NOT_EQUAL), equal)));
        // first is "messages", the last segment of rooms/r1/messages; when a group is given, as
        // below, first is the group.
        assertEquals("messages", holder.first);
        // Inequalities come back ordered by field, a before b, even though b was listed first. The
        // NOT_EQUAL filter on a appears in neither collection.
        assertEquals(List.of(aBelow, bAbove), new ArrayList<>((Collection<?>) holder.second));
        // third keeps only the equality filter.
        assertEquals(List.of(equal), holder.third);
        assertEquals("group", new MultiRoleHolder(new QueryTarget("group", a, List.of(), List.of())).first);
    }

    @Test
    public void matchesAnyFilterLooksOnlyAtTheEqualityFilters() {
        MultiRoleHolder holder = new MultiRoleHolder(new QueryTarget("g", a, List.of(),
                List.of(filter("a", ARRAY_CONTAINS), filter("b", GREATER_THAN))));
        // Only equality-side filters count, so the GREATER_THAN filter on b matches nothing, even
        // against a kind 1 segment on b.
        assertTrue(holder.matchesAnyFilter(aContains));
        assertFalse(holder.matchesAnyFilter(new IndexSegment(a, 1)));
        assertFalse(holder.matchesAnyFilter(new IndexSegment(new FieldPath("b"), 1)));
    }

    @Test
    public void matchesArrayContainsPairsArrayOperatorsWithContainsSegments() {
        // The expected pairings: array operators match the kind 3 segment but not kind 2, and
        // EQUAL matches kind 1 but not kind 3. A different field or a null filter matches nothing.
        assertTrue(MultiRoleHolder.matchesArrayContains(filter("a", ARRAY_CONTAINS_ANY), aContains));
        assertTrue(MultiRoleHolder.matchesArrayContains(filter("a", EQUAL), new IndexSegment(a, 1)));
        assertFalse(MultiRoleHolder.matchesArrayContains(filter("a", EQUAL), aContains));
        assertFalse(MultiRoleHolder.matchesArrayContains(filter("a", ARRAY_CONTAINS), new IndexSegment(a, 2)));
        assertFalse(MultiRoleHolder.matchesArrayContains(filter("b", ARRAY_CONTAINS), aContains));
        assertFalse(MultiRoleHolder.matchesArrayContains(null, aContains));
    }

    @Test
    public void matchesValueFilterPairsEachDirectionWithItsSegmentKind() {
        // A sort order matches a segment on the same field whose kind equals its direction: 1 with
        // 1 and 2 with 2.
        assertTrue(MultiRoleHolder.matchesValueFilter(new SortOrder(a, 1), new IndexSegment(a, 1)));
        assertTrue(MultiRoleHolder.matchesValueFilter(new SortOrder(a, 2), new IndexSegment(a, 2)));
        assertFalse(MultiRoleHolder.matchesValueFilter(new SortOrder(a, 1), new IndexSegment(a, 2)));
        assertFalse(MultiRoleHolder.matchesValueFilter(new SortOrder(new FieldPath("b"), 1), new IndexSegment(a, 1)));
    }
}
