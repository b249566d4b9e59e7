/*
 * Completes a task once and delivers its outcome to listeners. setResult or setException marks the
 * task completed under the lock, wakes threads waiting on the lock, then calls notifyListeners
 * outside it. add either queues a listener or, if the task has already completed, fires it at once
 * on the calling thread. Later calls to either setter are ignored, so the first outcome wins.
 */
package app.bridge;

import app.task.OnCompleteListener;
import app.task.OnFailureListener;
import app.task.OnSuccessListener;
import java.util.ArrayList;
import java.util.List;

/**
 * The concrete task: completes once under its lock; a listener added after completion fires at once.
 */
public class Task extends app.task.Task {

  public final Object lock = new Object();
  public boolean completed;
  public boolean canceled;
  private Object result;
  private Exception exception;
  private final List<Object> listeners = new ArrayList<>();

  @Override
  public boolean isSuccessful() {
    synchronized (lock) {
      // A task that is canceled, has failed or has not yet completed reports false.
      return completed && !canceled && exception == null;
    }
  }

  @Override
  public Object getResult() {
    synchronized (lock) {
      if (exception != null) {
        // A stored failure is rethrown wrapped in an unchecked RuntimeException.
        throw new RuntimeException(exception);
      }
      return result;
    }
  }

  @Override
  public Exception getException() {
    synchronized (lock) {
      return exception;
    }
  }

  public void setResult(Object value) {
    synchronized (lock) {
      if (completed) {
        return;
      }
      completed = true;
      result = value;
      lock.notifyAll();
    }
    notifyListeners();
  }

  public void setException(Exception e) {
    synchronized (lock) {
      if (completed) {
        return;
      }
      completed = true;
      exception = e;
      lock.notifyAll();
    }
    notifyListeners();
  }

  @Override
  public Task addOnSuccessListener(OnSuccessListener listener) {
    return add(SUCCESS, listener);
  }

  @Override
  public Task addOnCompleteListener(OnCompleteListener listener) {
    return add(COMPLETE, listener);
  }

  @Override
  public Task addOnFailureListener(OnFailureListener listener) {
    return add(FAILURE, listener);
  }

  // A listener is kept with the kind it was added as: one object may be both a success and a failure listener.
  private static final int COMPLETE = 0;
  private static final int SUCCESS = 1;
  private static final int FAILURE = 2;

  private Task add(int kind, Object listener) {
    boolean done;
    Object[] entry = {kind, listener};
    synchronized (lock) {
      // Checking completion and queueing in one locked step means a listener is either put in the
      // list that notifyListeners drains or fired here, never both.
      done = completed;
      if (!done) {
        listeners.add(entry);
      }
    }
    if (done) {
      fire(entry);
    }
    return this;
  }

  /** Delivers the outcome to every listener added so far, once. */
  public void notifyListeners() {
    List<Object> pending;
    synchronized (lock) {
      // Copying and clearing under the lock delivers each queued entry at most once, even if
      // notifyListeners runs again, and callbacks run without holding the lock.
      pending = new ArrayList<>(listeners);
      listeners.clear();
    }
    for (Object listener : pending) {
      fire(listener);
    }
  }

  private void fire(Object entry) {
    int kind = (Integer) ((Object[]) entry)[0];
    Object listener = ((Object[]) entry)[1];
    if (kind == COMPLETE) {
      ((OnCompleteListener) listener).onComplete(this);
    } else if (kind == SUCCESS) {
      if (isSuccessful()) {
        ((OnSuccessListener) listener).onSuccess(result);
      }
    } else {
      // Fires only for a completed task that is neither successful nor canceled; for example,
      // setException(e) makes isSuccessful false, so onFailure receives e.
      if (!isSuccessful() && !canceled) {
        ((OnFailureListener) listener).onFailure(exception);
      }
    }
  }
}
