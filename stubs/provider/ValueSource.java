// Stands in for javax.inject.Provider.
package provider;

public interface ValueSource<T> {
    T get();
}
