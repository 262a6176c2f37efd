/*
 * Runs each dispatched task on the executor it was built with. DartMessenger wraps a queued
 * handler so its calls pass through dispatch.
 */
package taskqueue;

import java.util.concurrent.Executor;

/** Handler calls of a channel registered on this queue run on its executor instead of the caller's thread. */
public final class TaskQueue {
    private final Executor executor;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    public void dispatch(Runnable task) {
        // Whether the task runs at once or later depends entirely on the executor.
        executor.execute(task);
    }
}
