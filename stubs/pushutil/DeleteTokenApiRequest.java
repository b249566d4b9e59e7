// Stands in for HMS push's delete-token TaskApiCall.
package pushutil;

import com.huawei.hms.aaid.entity.DeleteTokenReq;

/**
 * Its constructor ignores all arguments, unlike HMS's TaskApiCall, which keeps them.
 */
public class DeleteTokenApiRequest {
    public DeleteTokenReq deleteTokenReq;
    public int apiLevel;

    public DeleteTokenApiRequest(String uri, String body, String transactionId) {
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }
}
