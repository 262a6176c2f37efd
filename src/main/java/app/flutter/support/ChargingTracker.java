/*
 * Keeps the application context passed at construction in a public final field, and stores nothing
 * else from its two arguments.
 */
package app.flutter.support;

import android.content.Context;

import taskexec.TaskRunner;

/** The charging-state tracker of the kind 0 holder, which only creates it. */
public final class ChargingTracker {
    public final Context context;

    public ChargingTracker(Context applicationContext, TaskRunner runner) {
        this.context = applicationContext;
    }
}
