/*
 * Called once a task finishes, whether it succeeded or failed.
 */
package app.task;

public interface OnCompleteListener {

  void onComplete(Task task);
}
