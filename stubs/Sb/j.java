// Stands in for an obfuscated SDK settings holder (Sb.j).
package Sb;

import java.util.Map;

public final class j {
    public j(Map map) {
    }
}
