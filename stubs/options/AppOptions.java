// Stands in for AGConnect's options: values from the app's agconnect-services.json asset by "section/key" path, else from its resources through the config reader.
package options;

import android.content.Context;
import app.handlers.AppInfoHandler;
import config.ProjectConfig;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class AppOptions implements ProjectConfig {
    private final JSONObject json;
    private final AppInfoHandler reader;

    public AppOptions(Context context) {
        JSONObject parsed = new JSONObject();
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            parsed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            // No config file: only the resources are read.
        }
        this.json = parsed;
        this.reader = new AppInfoHandler(context, context.getPackageName());
    }

    public String getValue(String path) {
        Object node = json;
        for (String part : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
        }
        if (node != null && !(node instanceof JSONObject)) {
            return node.toString();
        }
        return reader.getString(path, null);
    }

    @Override
    public String getString(String path) {
        return getValue(path);
    }
}
