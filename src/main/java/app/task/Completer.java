/*
 * Owns a bridge task and completes it by passing a result or an exception straight to that task.
 */
package app.task;

import java.util.Objects;

public final class Completer {


  public final app.bridge.Task task = new app.bridge.Task();

  public Completer() {
  }

  public Completer(CancellationToken token) {
    Objects.requireNonNull(token);
  }


  public void setResult(Object result) {
    task.setResult(result);
  }

  public void setException(Exception e) {
    task.setException(e);
  }
}
