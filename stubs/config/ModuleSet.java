// Stands in for SoLoader's CompositeRecoveryStrategy (kind 11: its steps in order until one recovers) and BaseApkPathHistory (kind 10).
package config;

import java.util.ArrayList;
import pipeline.PipelineStep;

public final class ModuleSet implements PipelineStep {
    public final PipelineStep[] steps;
    public final ArrayList<String> paths = new ArrayList<>();

    public ModuleSet(int kind, PipelineStep[] steps) {
        this.steps = steps;
    }

    public ModuleSet(int kind, byte unused) {
        this(kind, new PipelineStep[0]);
    }

    // Records a base APK path; false when it is the last one recorded.
    public synchronized boolean addPath(String path) {
        if (!paths.isEmpty() && paths.get(paths.size() - 1).equals(path)) {
            return false;
        }
        paths.add(path);
        return true;
    }

    @Override
    public boolean recover(UnsatisfiedLinkError error) {
        for (PipelineStep step : steps) {
            if (step.recover(error)) {
                return true;
            }
        }
        return false;
    }
}
