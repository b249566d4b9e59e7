// Stands in for Dagger's Provider, used raw.
package inject;

public interface InstanceProvider {
    Object get();
}
