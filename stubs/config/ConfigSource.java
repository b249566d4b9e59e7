// Stands in for AGConnect's resource reader: one value by key, null when absent.
package config;

public interface ConfigSource {
    String read(String key);
}
