// Stands in for an obfuscated merged class (h3.e_2): AGConnect's reader for encrypted config, a payment launcher holder (fields b, c, d) and a biometric check (m).
package h3;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import config.ConfigSource;

public class e_2 implements ConfigSource {
    public Object b;
    public Object c;
    public Object d;
    private final Context context;

    // The encrypted config: values live under agc_ + key resources; none is decrypted here, so an encrypted value reads as absent.
    public e_2(Context context, String packageName) {
        this.context = context;
    }

    @Override
    public String read(String key) {
        return null;
    }

    // The biometric check, over the context of androidx.biometric's injector (U4.e_2).
    public e_2(U4.e_2 injector) {
        this.context = injector.a;
    }

    // canAuthenticate, on the platform manager; no manager means no hardware (12).
    public int m(int authenticators) {
        BiometricManager manager = context.getSystemService(BiometricManager.class);
        return manager == null ? 12 : manager.canAuthenticate(authenticators);
    }
}
