// Stand-in for AppMetrica's id-sync request result (which config it answers and the response code).
package io.appmetrica.analytics.idsync.impl;

import io.appmetrica.analytics.idsync.internal.model.RequestConfig;

public final class y_2 {
    public final RequestConfig config;
    public final int responseCode;

    public y_2(RequestConfig config, int responseCode) {
        this.config = config;
        this.responseCode = responseCode;
    }
}
