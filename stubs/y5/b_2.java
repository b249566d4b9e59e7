// Stands in for an obfuscated merged class (y5.b_2); here AGConnect's plain config reader: the string resource agc_<key with / as _>.
package y5;

import android.content.Context;
import config.ConfigSource;

public class b_2 implements ConfigSource {
    private final Context context;
    private final String packageName;

    public b_2(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public String read(String key) {
        return M7.d_2.b(context, packageName, "agc_", key.replace('/', '_'));
    }
}
