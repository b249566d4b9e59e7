// Stands in for Huawei GRS's local route config: URLs by service and key from the app's raw resource grs_app_global_route_config ({"services":{name:{key:url}}}).
package grslocal;

import android.content.Context;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import grsconfig.ConfigStore;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public final class LocalConfigManager {
    private static final Map<String, LocalConfigManager> INSTANCES = new ConcurrentHashMap<>();

    public static LocalConfigManager getInstance(String packageName) {
        return INSTANCES.computeIfAbsent(packageName, name -> new LocalConfigManager());
    }

    /**
     * The store and base info are ignored, so unlike GRS the URL never depends on country or
     * cached routes.
     */
    public String getUrl(Context context, ConfigStore store, GrsBaseInfo baseInfo, String serviceName, String key) {
        int id = context.getResources().getIdentifier("grs_app_global_route_config", "raw", context.getPackageName());
        if (id == 0) {
            return null;
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            JSONObject services = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONObject("services");
            JSONObject service = services == null ? null : services.optJSONObject(serviceName);
            return service == null ? null : service.optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }
}
