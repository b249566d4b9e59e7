// Stands in for HMS's instance id: the device's AAID, made and stored on first use.
package ids;

import android.content.Context;
import pushutil.AaidApiRequest;

public final class IdGenerator {
    public static String getId(Context context) {
        return AaidApiRequest.getOrCreate(context);
    }
}
