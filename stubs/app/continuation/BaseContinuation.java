// Stands in for the Kotlin runtime's ContinuationImpl (internal in Kotlin, public in bytecode), the base of compiled suspend bodies.
package app.continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class BaseContinuation extends ContinuationImpl {
  /** A body with no caller (completion null) runs in the empty context. */
  protected BaseContinuation(Continuation<Object> completion) {
    super(completion, completion == null ? EmptyCoroutineContext.INSTANCE : completion.getContext());
  }
}
