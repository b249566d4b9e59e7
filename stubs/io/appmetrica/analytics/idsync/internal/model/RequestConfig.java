// Stand-in for AppMetrica's id-sync request config (the type and URL of one sync request).
package io.appmetrica.analytics.idsync.internal.model;

public final class RequestConfig {
    public RequestConfig(String type, String url) {
    }
}
