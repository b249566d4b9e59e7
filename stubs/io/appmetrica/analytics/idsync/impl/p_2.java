// Stand-in for AppMetrica's id-sync service: keeps the requests it sends and the results it handles.
package io.appmetrica.analytics.idsync.impl;

import io.appmetrica.analytics.idsync.internal.model.RequestConfig;
import java.util.ArrayList;
import java.util.List;

public final class p_2 {
    public final List<RequestConfig> sent = new ArrayList<>();
    public final List<y_2> handled = new ArrayList<>();

    /** Handles a request's result. */
    public static void a(y_2 result, p_2 service) {
        synchronized (service) {
            service.handled.add(result);
        }
    }

    /** Sends the sync request for one config. */
    public static void a(p_2 service, RequestConfig config) {
        synchronized (service) {
            service.sent.add(config);
        }
    }
}
