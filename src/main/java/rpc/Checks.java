/*
 * Throws at once on a null reference, or on a null or empty string. A string of spaces still
 * passes the second check.
 */
package rpc;

public final class Checks {
    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }

    public static void requireNonEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }
}
