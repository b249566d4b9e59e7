// Stand-in for the HMS location kit's scan task configuration (opaque to its callers).
package config;

public class TaskConfig {
}
