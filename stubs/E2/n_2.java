// Stands in for E2.n_2 (aliases.md row 16: geo.plugin.LocationHandler, kind 4) until LocationHandler compiles: the shared instance `i_2` and its lazy `d`.
package E2;

import android.content.Context;
import java.util.Map;

public final class n_2 {
    public static volatile n_2 i_2;
    public final Object b;
    public final Object d;

    public n_2(Context context, Map map) {
        this.b = context;
        this.d = kotlin.LazyKt.lazyOf(null);
    }
}
