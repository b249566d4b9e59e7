package app.task;

/** The token Completer's second constructor takes. */
public abstract class CancellationToken {
}
