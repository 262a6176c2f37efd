/*
 * A single-constant enum, so every non-null MetadataMode value is EXCLUDE.
 */
package firestore;

public enum MetadataMode {
    EXCLUDE
}
