// Stands in for AGConnect's config reader (AGCRoutePolicy reader).
package config;

public interface ConfigReader {
    String getString(String key, String defaultValue);
}
