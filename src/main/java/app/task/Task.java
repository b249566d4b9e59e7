/*
 * Read-only view of an asynchronous result, with accessors and listener registration methods.
 */
package app.task;

public abstract class Task {

  public abstract boolean isSuccessful();


  public abstract Object getResult();

  public abstract Exception getException();


  /**
   * Returns the bridge task so that listener calls can be chained.
   */
  public abstract app.bridge.Task addOnSuccessListener(
    OnSuccessListener listener);

  public abstract app.bridge.Task addOnCompleteListener(
    OnCompleteListener listener);

  public abstract app.bridge.Task addOnFailureListener(
    OnFailureListener listener);
}
