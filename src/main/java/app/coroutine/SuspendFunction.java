package app.coroutine;

import kotlin.coroutines.Continuation;

/** A compiled suspend body: it runs with its argument and continuation and returns a value or COROUTINE_SUSPENDED. */
public interface SuspendFunction {
  Object invoke(Object argument, Continuation<Object> continuation);
}
