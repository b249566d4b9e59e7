// Stands in for HMS push's self-info store ("push_client_self_info"): flags, the default token ("token_info_v2") and per-subject tokens.
package pushutil;

import android.content.Context;
import android.text.TextUtils;
import storage.AaidStore;

public class SelfInfoStore extends AaidStore {
    public Context context;

    public SelfInfoStore(Context context, String name) {
        super(context, name);
        this.context = context;
    }

    public static SelfInfoStore getInstance(Context context) {
        return new SelfInfoStore(context, "push_client_self_info");
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getToken(String subjectId) {
        return getString(TextUtils.isEmpty(subjectId) ? "token_info_v2" : subjectId);
    }
}
