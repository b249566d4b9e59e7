// Stands in for Fresco's ResourceReleaser.
package refs;

public interface ResourceReleaser {
    void release(Object value);
}
