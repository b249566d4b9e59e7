/*
 * Resumes a stored suspend function: each resume records the incoming result, flags the label, and
 * re-enters the body with this object as its state.
 */
package app.coroutine;

import app.continuation.BaseContinuation;

public final class SuspendContinuation extends BaseContinuation {
  public SuspendFunction next;

  public Object result;

  public int label;

  public final SuspendFunction body;

  public SuspendContinuation(SuspendFunction body, BaseContinuation completion) {
    super(completion);
    this.body = body;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the top bit (1 << 31, the sign bit) and keeps the lower bits, so the stored step number
    // in label survives the resume.
    this.label |= (1 << 31);
    return body.invoke(null, this);
  }
}
