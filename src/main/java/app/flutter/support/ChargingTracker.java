package app.flutter.support;

import android.content.Context;

import taskexec.TaskRunner;

/** Tracks whether the device is charging for the holder of kind 0. */
public final class ChargingTracker {
    public final Context context;
    public final TaskRunner runner;

    public ChargingTracker(Context applicationContext, TaskRunner runner) {
        this.context = applicationContext;
        this.runner = runner;
    }
}
