/*
 * Gives a channel a single transport. Its shutdown only records the status it is given, and a
 * later call overwrites it; the field is volatile, so other threads see the new value.
 */
package transport;

import rpc.ShutdownStatus;

public final class ChannelImpl {
    public final Transport transport = new Transport();

    public static final class Transport {
        /** Null while the transport runs. */
        public volatile ShutdownStatus shutdownStatus;

        public void shutdown(ShutdownStatus status) {
            shutdownStatus = status;
        }
    }
}
