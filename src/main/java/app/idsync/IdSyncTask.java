/*
 * Packages one of two static p_2.a calls as a Runnable: each constructor records the service, a
 * payload and a mode tag, and run() casts the payload back by that tag.
 */
package app.idsync;

import io.appmetrica.analytics.idsync.impl.p_2;
import io.appmetrica.analytics.idsync.impl.y_2;
import io.appmetrica.analytics.idsync.internal.model.RequestConfig;

public final class IdSyncTask implements Runnable {
    // Selects which p_2.a overload run() calls.
    public final int mode;
    public final p_2 service;
    /**
     * Holds a y_2 in mode 0 or a RequestConfig in mode 1; run() depends on this pairing for its
     * casts.
     */
    public final Object payload;

    public IdSyncTask(p_2 service, RequestConfig requestConfig) {
        this.mode = 1;
        this.service = service;
        this.payload = requestConfig;
    }

    public IdSyncTask(y_2 entry, p_2 service) {
        this.mode = 0;
        this.payload = entry;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                p_2.a((y_2) this.payload, this.service);
                return;
            // Any mode except 0 lands here, though the constructors only ever set 1.
            default:
                p_2.a(this.service, (RequestConfig) this.payload);
                return;
        }
    }
}
