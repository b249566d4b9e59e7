// Stands in for a SoLoader recovery strategy that needs SoLoader's so-sources: the same as FixedStage.
package shared;

public final class PresetStage extends FixedStage {
    public PresetStage(int kind) {
        super(kind);
    }
}
