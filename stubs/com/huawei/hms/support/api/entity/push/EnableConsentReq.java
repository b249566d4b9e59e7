// Stand-in for the HMS push SDK's enable-consent request entity (sent to HMS Core as JSON).
package com.huawei.hms.support.api.entity.push;

public class EnableConsentReq {
    private String packageName;
    private boolean enable;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
