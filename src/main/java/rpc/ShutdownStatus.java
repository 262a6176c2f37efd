/*
 * Carries one description string for a shutdown, fixed at construction.
 */
package rpc;

public final class ShutdownStatus {
    public final String description;

    public ShutdownStatus(String description) {
        this.description = description;
    }
}
