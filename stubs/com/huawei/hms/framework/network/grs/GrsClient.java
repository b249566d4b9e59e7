// Stands in for Huawei GRS's client: synchronous URL lookups from the app's local route config (the GRS server is not reachable here).
package com.huawei.hms.framework.network.grs;

import android.content.Context;
import grslocal.LocalConfigManager;

public class GrsClient {
    private final Context context;
    private final GrsBaseInfo baseInfo;

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        this.context = context;
        this.baseInfo = baseInfo;
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return LocalConfigManager.getInstance(context.getPackageName()).getUrl(context, null, baseInfo, serviceName, key);
    }
}
