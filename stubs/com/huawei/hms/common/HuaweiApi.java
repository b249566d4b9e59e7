// Stands in for HMS Core's HuaweiApi client. HMS Core is a host service absent here: every call it forwards fails as not available.
package com.huawei.hms.common;

import android.app.Activity;
import android.content.Context;
import app.bridge.Task;
import com.huawei.hms.api.Api;
import com.huawei.hms.support.api.client.Status;

public class HuaweiApi<O> {
    // HMS Core's "service missing" result.
    public static final int SERVICE_MISSING = 1;

    public HuaweiApi(Activity activity, Api<O> api, O options, Object clientBuilder) {
        this((Context) activity, api, options, clientBuilder);
    }

    public HuaweiApi(Context context, Api<O> api, O options, Object clientBuilder) {
    }

    public void setKitSdkVersion(int version) {
    }

    public Task doWrite(Object request) {
        Task task = new Task();
        task.setException(new ApiException(new Status(SERVICE_MISSING, "HMS Core is not available on this device")));
        return task;
    }
}
