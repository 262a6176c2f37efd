/*
 * A single-constant enum, so every non-null SourceMode value is DEFAULT.
 */
package firestore;

public enum SourceMode {
    DEFAULT
}
