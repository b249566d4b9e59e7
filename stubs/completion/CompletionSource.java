// Stands in for Play services' TaskCompletionSource (completion side).
package completion;

public interface CompletionSource {
    boolean trySetException(Exception e);
}
