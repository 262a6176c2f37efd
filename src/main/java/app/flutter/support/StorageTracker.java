package app.flutter.support;

import android.content.Context;

import taskexec.TaskRunner;

/** Tracks whether storage is low for the holder of kind 0. */
public final class StorageTracker {
    public final Context context;
    public final TaskRunner runner;

    public StorageTracker(Context applicationContext, TaskRunner runner) {
        this.context = applicationContext;
        this.runner = runner;
    }
}
