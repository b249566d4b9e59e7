// Stands in for HMS push's request building and auto-init helper (push.AutoInitHelper too): token requests carry the package, the AGConnect ids and the AAID.
package pushutil;

import android.content.Context;
import android.text.TextUtils;
import com.huawei.hms.aaid.entity.DeleteTokenReq;
import com.huawei.hms.aaid.entity.TokenReq;
import config.ProjectConfig;
import registry.ComponentRegistry;

public final class AutoInitHelper {
    private static String config(Context context, String key) {
        return ((ProjectConfig) ComponentRegistry.getInstance(context)).getString(key);
    }

    public static TokenReq buildTokenReq(Context context, String subjectId, String scope) {
        return new TokenReq(context.getPackageName(), config(context, "client/app_id"), config(context, "client/project_id"), subjectId,
                TextUtils.isEmpty(scope) ? "HCM" : scope);
    }

    public static DeleteTokenReq buildDeleteTokenReq(Context context, String appId, String subjectId, String scope) {
        return new DeleteTokenReq(context.getPackageName(), TextUtils.isEmpty(appId) ? config(context, "client/app_id") : appId, subjectId,
                TextUtils.isEmpty(scope) ? "HCM" : scope);
    }

    public static String getAaid(Context context) {
        return AaidApiRequest.getOrCreate(context);
    }

    // A token was issued for this package, so deleting the AAID deletes it too.
    public static boolean shouldDeleteToken(Context context) {
        return !TextUtils.isEmpty(SelfInfoStore.getInstance(context).getString(context.getPackageName()));
    }

    public static boolean isAutoInitEnabled(Context context) {
        return SelfInfoStore.getInstance(context).getBoolean("push_kit_auto_init_enabled");
    }

    public static void doAutoInit(Context context) {
        new Thread(() -> {
            try {
                push.instanceid.HmsInstanceId.getInstance(context).getToken(null);
            } catch (Exception ignored) {
            }
        }).start();
    }
}
