// Stands in for javax.inject / Dagger's Provider (a factory's get()).
package inject;

public interface Factory<T> {
    T get();
}
