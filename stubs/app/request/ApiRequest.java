// Stand-in for the HMS push SDK's task API call: the request HuaweiApi.doWrite sends to HMS Core.
package app.request;

public class ApiRequest {
    public ApiRequest(String uri, String json, String transactionId, int apiLevel) {
    }
}
