/*
 * Offers one channel that writes to the log at ERROR priority.
 */
package measurement;

import android.util.Log;

public final class Logs {
    public final LogChannel error = new LogChannel(Log.ERROR);
}
