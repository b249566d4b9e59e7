// Stands in for an obfuscated merged class (h3.e_2): AGConnect's reader for encrypted config, a payment launcher holder (fields b, c, d) and a biometric check (m).
package h3;

import android.content.Context;
import config.ConfigSource;

public class e_2 implements ConfigSource {
    public Object b;
    public Object c;
    public Object d;
    private final Context context;
    private final String packageName;

    // The encrypted config: values live under agc_ + key resources; none is decrypted here, so an encrypted value reads as absent.
    public e_2(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public String read(String key) {
        return null;
    }
}
