// Stands in for Huawei GRS's server-response parser: the key-to-URL map of one service from {"services":{name:{key:url}}}.
package grsparse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

public final class UrlParser {
    public static Map<String, String> parseUrls(String body, String serviceName) {
        Map<String, String> urls = new HashMap<>();
        if (body == null || body.isEmpty()) {
            return urls;
        }
        try {
            JSONObject services = new JSONObject(body).optJSONObject("services");
            JSONObject service = services == null ? null : services.optJSONObject(serviceName);
            if (service != null) {
                for (Iterator<String> it = service.keys(); it.hasNext(); ) {
                    String key = it.next();
                    urls.put(key, service.optString(key));
                }
            }
        } catch (Exception ignored) {
            // A malformed body names no URL.
        }
        return urls;
    }
}
