// Stand-in for AppMetrica's id-sync request result (which config it answers and the response code).
package io.appmetrica.analytics.idsync.impl;

import io.appmetrica.analytics.idsync.internal.model.RequestConfig;

public final class y_2 {
    public y_2(RequestConfig config, int responseCode) {
    }
}
