// Stands in for an obfuscated merged class (y5.b_2): AGConnect's plain config reader (the string resource agc_<key with / as _>), AndroidX's ViewModelProvider (M = get by key, on the served lifecycle jar) and Tink's PrimitiveSet (b = entries by prefix, c = primary, d = primitive class, L = entries for a prefix).
package y5;

import android.content.Context;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import config.ConfigSource;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.reflect.KClass;

public class b_2 implements ConfigSource {
    private final Context context;
    private final String packageName;
    public Object a;
    public Object b;
    public Object c;
    public Object d;

    public b_2(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public b_2(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        this(null, null);
        this.a = ViewModelProvider.create(store, factory, extras);
    }

    public b_2(int kind, Class<?> primitive) {
        this(null, null);
        this.a = kind;
        this.b = new ConcurrentHashMap<Object, Object>();
        this.d = primitive;
    }

    @SuppressWarnings("unchecked")
    public ViewModel M(String key, KClass<?> modelClass) {
        return ((ViewModelProvider) a).get(key, (KClass<ViewModel>) modelClass);
    }

    @SuppressWarnings("unchecked")
    public List<b4.h_2> L(byte[] prefix) {
        List<b4.h_2> entries = (List<b4.h_2>) ((ConcurrentHashMap<Object, Object>) b).get(new b4.i(prefix));
        return entries == null ? Collections.emptyList() : entries;
    }

    @Override
    public String read(String key) {
        return M7.d_2.b(context, packageName, "agc_", key.replace('/', '_'));
    }
}
