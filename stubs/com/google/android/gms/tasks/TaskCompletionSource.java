// Stand-in for Play services' TaskCompletionSource: completes once with a result or an exception.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> implements completion.CompletionSource {
    private final Object lock = new Object();
    private boolean complete;
    private T result;
    private Exception exception;

    public void setResult(T value) {
        if (!trySetResult(value)) {
            // A plain IllegalStateException; Play services throws its subclass
            // DuplicateTaskCompletionException.
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(T value) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            // Nothing is notified here; Play services' Task runs its completion listeners at this
            // point.
            complete = true;
            result = value;
            return true;
        }
    }

    @Override
    public boolean trySetException(Exception e) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = e;
            return true;
        }
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public T getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }
}
