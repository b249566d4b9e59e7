// Stands in for the Huawei location kit's Wi-Fi scan cache (obfuscated G6.a_2): the last results `d` and their time `e`.
package G6;

import java.util.Collections;
import java.util.List;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public List d = Collections.emptyList();
    public Long e = 0L;

    public static a_2 b() {
        return INSTANCE;
    }
}
