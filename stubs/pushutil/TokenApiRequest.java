// Stands in for HMS push's token TaskApiCall.
package pushutil;

import android.content.Context;
import com.huawei.hms.aaid.entity.TokenReq;

/**
 * Its constructor ignores all arguments, minApkVersion included, unlike HMS's TaskApiCall, which
 * keeps them.
 */
public class TokenApiRequest {
    public Context context;
    public TokenReq tokenReq;
    public int apiLevel;

    public TokenApiRequest(String uri, String body, String transactionId, int minApkVersion) {
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }
}
