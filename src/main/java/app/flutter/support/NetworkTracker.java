/*
 * Holds the application context it was created with in one public final field, and keeps only the
 * context of the two arguments.
 */
package app.flutter.support;

import android.content.Context;

import taskexec.TaskRunner;

/** The network-state tracker of the kind 0 holder, which only creates it. */
public final class NetworkTracker {
    public final Context context;

    public NetworkTracker(Context applicationContext, TaskRunner runner) {
        this.context = applicationContext;
    }
}
