// Stands in for datatransport's ClientHealthMetricsStore.
package store;

public interface HealthStore {
}
