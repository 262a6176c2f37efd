/*
 * Stores the application context it is built with in a public final field, and keeps only that
 * context from its two constructor arguments.
 */
package app.flutter.support;

import android.content.Context;

import taskexec.TaskRunner;

/** The battery-level tracker of the kind 0 holder, which only creates it. */
public final class BatteryLevelTracker {
    public final Context context;

    public BatteryLevelTracker(Context applicationContext, TaskRunner runner) {
        this.context = applicationContext;
    }
}
