/*
 * Receives the result value when a task succeeds.
 */
package app.task;

public interface OnSuccessListener {

  void onSuccess(Object result);
}
