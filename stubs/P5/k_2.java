// Stands in for play-services' StringResourceValueReader (obfuscated P5.k_2; aliases.md L3 points it at CompositeHandler(Context, int), not yet compiling).
package P5;

import android.content.Context;

public final class k_2 {
    public final Context context;
    public final int kind;

    public k_2(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
