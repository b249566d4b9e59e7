// Stands in for HMS push's token TaskApiCall.
package pushutil;

import android.content.Context;
import com.huawei.hms.aaid.entity.TokenReq;

public class TokenApiRequest {
    public final String uri;
    public final String body;
    public final String transactionId;
    public Context context;
    public TokenReq tokenReq;
    public int apiLevel;

    public TokenApiRequest(String uri, String body, String transactionId, int minApkVersion) {
        this.uri = uri;
        this.body = body;
        this.transactionId = transactionId;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }
}
