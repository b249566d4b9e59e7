// Stands in for the Huawei location kit's remote config (obfuscated n6.b_2): values set for keys, none by default.
package n6;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class b_2 {
    public static final b_2 a = new b_2();

    public final Map<String, String> values = new ConcurrentHashMap<>();

    public String c(String key) {
        return values.get(key);
    }
}
