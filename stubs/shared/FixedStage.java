// Stands in for a SoLoader recovery strategy that needs SoLoader's so-sources; with none here it recovers nothing.
package shared;

import pipeline.PipelineStep;

public class FixedStage implements PipelineStep {
    public FixedStage(int kind) {
    }

    @Override
    public boolean recover(UnsatisfiedLinkError error) {
        return false;
    }
}
