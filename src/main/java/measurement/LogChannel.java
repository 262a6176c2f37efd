/*
 * Prints messages to Android's log at a priority fixed for each channel. logValue joins the
 * message, ": " and the value's string form, so a null value prints as null.
 */
package measurement;

import android.util.Log;

/** Writes to Android's log under the tag "Measurement" at its priority. */
public final class LogChannel {
    private final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(priority, "Measurement", message);
    }

    public void logValue(String message, Object value) {
        log(message + ": " + value);
    }
}
