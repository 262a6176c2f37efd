/*
 * An empty final class that holds no state and cannot be subclassed.
 */
package firestore;

public final class FirestoreHandle {
}
