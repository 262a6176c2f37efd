package app.flutter.support;

import android.content.Context;

import taskexec.TaskRunner;

/** Tracks the network state for the holder of kind 0. */
public final class NetworkTracker {
    public final Context context;
    public final TaskRunner runner;

    public NetworkTracker(Context applicationContext, TaskRunner runner) {
        this.context = applicationContext;
        this.runner = runner;
    }
}
