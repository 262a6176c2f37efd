package app.flutter.support;

import android.content.Context;

import taskexec.TaskRunner;

/** Tracks whether the battery is low for the holder of kind 0. */
public final class BatteryLevelTracker {
    public final Context context;
    public final TaskRunner runner;

    public BatteryLevelTracker(Context applicationContext, TaskRunner runner) {
        this.context = applicationContext;
        this.runner = runner;
    }
}
