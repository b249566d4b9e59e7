// Stands in for Kotlin's IntProgression.
package ranges;

public interface IntSteps extends Iterable<Integer> {
}
