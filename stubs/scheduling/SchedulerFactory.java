// Stands in for a Dagger provider of datatransport's work scheduler.
package scheduling;

public interface SchedulerFactory<T> {
    T get();
}
