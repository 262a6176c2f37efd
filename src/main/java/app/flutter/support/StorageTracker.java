/*
 * Saves the given application context in a public final field, and of the runner and context it
 * receives keeps the context alone.
 */
package app.flutter.support;

import android.content.Context;

import taskexec.TaskRunner;

/** The storage-state tracker of the kind 0 holder, which only creates it. */
public final class StorageTracker {
    public final Context context;

    public StorageTracker(Context applicationContext, TaskRunner runner) {
        this.context = applicationContext;
    }
}
