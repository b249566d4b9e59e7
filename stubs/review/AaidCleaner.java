// Stands in for HMS push's cleanup after an AAID delete: the tokens kept for it go.
package review;

import android.content.Context;
import pushutil.SelfInfoStore;

public final class AaidCleaner {
    public static void clean(Context context) {
        SelfInfoStore.getInstance(context).clear();
    }

    // The token kept for a subject (the default token for none), or null.
    public static String getToken(Context context, String subjectId) {
        String token = SelfInfoStore.getInstance(context).getToken(subjectId);
        return token.isEmpty() ? null : token;
    }
}
