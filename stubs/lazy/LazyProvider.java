// Stands in for Dagger's Lazy provider, used raw.
package lazy;

public interface LazyProvider {
    Object get();
}
