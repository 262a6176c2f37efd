// Stand-in for Google Play services' task library: a task completes once, with a result or an
// exception, and its continuations run on the thread that completes it.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> listeners = new ArrayList<>();

    void complete(Object result, Exception exception) {
        List<Runnable> waiting;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : waiting) {
            listener.run();
        }
    }

    private void whenComplete(Runnable listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Play services' Task throws here when the task is incomplete or failed; this stub returns
     * null in both cases.
     */
    public synchronized Object getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** The returned task completes as the task that the continuation returns, or fails with what it throws. */
    public Task continueWithTask(Continuation continuation) {
        TaskCompletionSource next = new TaskCompletionSource();
        // Play services runs this overload's continuation on the main thread; this stub runs it
        // inline.
        whenComplete(() -> {
            try {
                Task produced = (Task) continuation.then(this);
                produced.whenComplete(() -> next.getTask().complete(produced.getResult(), produced.getException()));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }
}
