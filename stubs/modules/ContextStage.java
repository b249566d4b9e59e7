// Stands in for SoLoader's DetectDataAppMove: the app's base APK moved since it was last recorded, so the load is retried.
package modules;

import android.content.Context;
import config.ModuleSet;
import pipeline.PipelineStep;

public final class ContextStage implements PipelineStep {
    private final Context context;
    private final ModuleSet history;

    public ContextStage(Context context, ModuleSet history) {
        this.context = context;
        this.history = history;
    }

    @Override
    public boolean recover(UnsatisfiedLinkError error) {
        return history.addPath(context.getApplicationInfo().sourceDir);
    }
}
