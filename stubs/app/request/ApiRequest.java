// Stand-in for the HMS push SDK's task API call: the request HuaweiApi.doWrite sends to HMS Core.
package app.request;

public class ApiRequest {
    public final String uri;
    public final String json;
    public final String transactionId;
    public final int apiLevel;

    public ApiRequest(String uri, String json, String transactionId, int apiLevel) {
        this.uri = uri;
        this.json = json;
        this.transactionId = transactionId;
        this.apiLevel = apiLevel;
    }
}
