// Stands in for Huawei GRS's server response.
package grsresponse;

public class GrsResponse {
    public final String body;

    public GrsResponse(String body) {
        this.body = body;
    }
}
