// Stands in for a SoLoader recovery strategy that needs SoLoader's so-sources; with none here it recovers nothing.
package shared;

import pipeline.PipelineStep;

public final class FixedStage implements PipelineStep {
    public final int kind;

    public FixedStage(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean recover(UnsatisfiedLinkError error) {
        return false;
    }
}
