/*
 * Declares an empty final class with no state or behaviour.
 */
package sync;

public final class SyncClient {
}
