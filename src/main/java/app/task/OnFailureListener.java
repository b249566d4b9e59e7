/*
 * Receives the exception when a task fails.
 */
package app.task;

public interface OnFailureListener {

  void onFailure(Exception e);
}
