// Stand-in for the HMS location kit's repeating scan task base: its config and scan interval.
package scan;

import config.TaskConfig;

public abstract class DelayedTask {
    public final TaskConfig config;
    // Milliseconds between scans.
    public long interval;

    protected DelayedTask(TaskConfig config) {
        this.config = config;
    }
}
