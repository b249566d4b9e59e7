// Stands in for a SoLoader recovery strategy that needs SoLoader's so-sources: the same as shared.FixedStage.
package bitmaps;

import shared.FixedStage;

public final class ImageContext extends FixedStage {
    public ImageContext(int kind) {
        super(kind);
    }
}
