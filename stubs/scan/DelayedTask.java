// Stand-in for the HMS location kit's repeating scan task base: its scan interval.
package scan;

import config.TaskConfig;

public abstract class DelayedTask {
    // Milliseconds between scans.
    public long interval;

    protected DelayedTask(TaskConfig config) {
    }
}
