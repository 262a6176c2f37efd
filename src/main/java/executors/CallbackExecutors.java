/*
 * Offers one Executor that posts each command through a new Handler on the main Looper, so the
 * command runs later on the main thread.
 */
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CallbackExecutors {
    /** Runs callbacks on the main thread. */
    public static final Executor DEFAULT = command -> new Handler(Looper.getMainLooper()).post(command);
}
