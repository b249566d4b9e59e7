// Stand-in for Play services' ResolvableApiException: an ApiException whose status carries a resolution.
package P2;

import android.app.PendingIntent;
import com.google.android.gms.common.api.Status;

public class ResolvableApiException extends api.ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }

    public PendingIntent getResolution() {
        return status.resolution;
    }
}
