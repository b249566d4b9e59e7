// Stands in for Fresco's Supplier.
package supplier;

public interface ValueSupplier<T> {
    T get();
}
