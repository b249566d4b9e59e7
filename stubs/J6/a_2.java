// Stands in for the Huawei location kit's Wi-Fi scan callback (obfuscated J6.a_2).
package J6;

import java.util.List;

public interface a_2 {
    void b(List list);

    void c();
}
