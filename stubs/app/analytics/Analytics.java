// Stand-in for the HMS push SDK's BI reporter: the exit report of a push API call.
package app.analytics;

import android.content.Context;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;

public final class Analytics {
    private Analytics() {
    }

    public static void report(Context context, String method, String transactionId, int code) {
        HiAnalyticsClient.reportExit(context, method, transactionId, code, code, 61300300);
    }
}
