/*
 * Compares paths segment by segment using String order, and when one path is a prefix of the
 * other, the shorter path comes first. equals and hashCode both use the segment list, so equal
 * paths compare as 0 and hash alike.
 */
package index;

import java.util.Arrays;
import java.util.List;

/** A path of segments, ordered segment by segment; a path sorts before the paths it prefixes. */
public final class FieldPath implements Comparable<FieldPath> {
    private final List<String> segments;

    public FieldPath(String... segments) {
        // Arrays.asList keeps the passed array as the backing list without copying it.
        this.segments = Arrays.asList(segments);
    }

    public String lastSegment() {
        // With no segments the index is -1 and get throws IndexOutOfBoundsException.
        return segments.get(segments.size() - 1);
    }

    @Override
    public int compareTo(FieldPath other) {
        int length = Math.min(segments.size(), other.segments.size());
        for (int i = 0; i < length; i++) {
            int order = segments.get(i).compareTo(other.segments.get(i));
            if (order != 0) {
                return order;
            }
        }
        // Example: for a.b against a.b.c both shared segments match, so lengths 2 and 3 decide and
        // the result is negative.
        return Integer.compare(segments.size(), other.segments.size());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldPath && segments.equals(((FieldPath) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }
}
