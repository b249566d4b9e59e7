// Stands in for HMS Core's HiAnalytics reporting: keeps each entry and exit report so it can be read back.
package com.huawei.hms.support.hianalytics;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class HiAnalyticsClient {
    public static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<>());

    public static String reportEntry(Context context, String api, int kitSdkVersion) {
        String transactionId = UUID.randomUUID().toString();
        REPORTS.add("entry " + api + " " + transactionId);
        return transactionId;
    }

    public static void reportExit(Context context, String api, String transactionId, int statusCode, int errorCode, int kitSdkVersion) {
        REPORTS.add("exit " + api + " " + transactionId + " " + statusCode + " " + errorCode);
    }
}
