// Stand-in for Google Play services' task library: what runs when a task completes.
package com.google.android.gms.tasks;

public interface Continuation {
    Object then(Task task) throws Exception;
}
