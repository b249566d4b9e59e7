// Stands in for AGConnect's config interface (getString by "section/key" path).
package config;

public interface ProjectConfig {
    String getString(String path);
}
