// Stands in for a SoLoader recovery strategy that needs SoLoader's so-sources; with none here it recovers nothing.
package bitmaps;

import pipeline.PipelineStep;

public final class ImageContext implements PipelineStep {
    public final int kind;

    public ImageContext(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean recover(UnsatisfiedLinkError error) {
        return false;
    }
}
