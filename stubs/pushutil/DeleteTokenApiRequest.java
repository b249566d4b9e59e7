// Stands in for HMS push's delete-token TaskApiCall.
package pushutil;

import com.huawei.hms.aaid.entity.DeleteTokenReq;

public class DeleteTokenApiRequest {
    public final String uri;
    public final String body;
    public final String transactionId;
    public DeleteTokenReq deleteTokenReq;
    public int apiLevel;

    public DeleteTokenApiRequest(String uri, String body, String transactionId) {
        this.uri = uri;
        this.body = body;
        this.transactionId = transactionId;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }
}
