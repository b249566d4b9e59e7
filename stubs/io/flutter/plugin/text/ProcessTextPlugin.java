// Stands in for Flutter's ProcessTextPlugin: lists the PROCESS_TEXT activities and runs one for a text, replying with the processed text.
package io.flutter.plugin.text;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import app.handlers.AppInfoHandler;
import java.util.HashMap;
import java.util.Map;
import io.flutter.plugin.common.MethodChannel;

public final class ProcessTextPlugin {
    private final PackageManager packageManager;
    private final Map<Integer, MethodChannel.Result> pending = new HashMap<>();
    public Activity activity;

    // Becomes the ProcessText channel's handler (AppInfoHandler kind 2 keeps it in `state`).
    public ProcessTextPlugin(AppInfoHandler channel) {
        this.packageManager = (PackageManager) channel.store;
        channel.state = this;
    }

    private Map<String, ResolveInfo> activities() {
        Intent intent = new Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        Map<String, ResolveInfo> map = new HashMap<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            map.put(info.activityInfo.name, info);
        }
        return map;
    }

    // Activity name to label.
    public Map<String, String> queryTextActions() {
        Map<String, String> actions = new HashMap<>();
        for (Map.Entry<String, ResolveInfo> entry : activities().entrySet()) {
            actions.put(entry.getKey(), entry.getValue().loadLabel(packageManager).toString());
        }
        return actions;
    }

    // Starts the chosen activity for a result.
    public void processTextAction(String id, String text, boolean readOnly, MethodChannel.Result result) {
        if (activity == null) {
            result.error("error", "Plugin not bound to an Activity", null);
            return;
        }
        // This stub looks the activities up afresh on each call, so queryTextActions does not have
        // to run first. Flutter's plugin answers with an error until queryTextActions has filled
        // its cache.
        ResolveInfo info = activities().get(id);
        if (info == null) {
            result.error("error", "Text processing activity not found", null);
            return;
        }
        int requestCode = result.hashCode() & 0xffff;
        pending.put(requestCode, result);
        Intent intent = new Intent().setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .setAction(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, text).putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly);
        activity.startActivityForResult(intent, requestCode);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodChannel.Result result = pending.remove(requestCode);
        if (result == null) {
            return false;
        }
        result.success(resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(Intent.EXTRA_PROCESS_TEXT) : null);
        return true;
    }
}
