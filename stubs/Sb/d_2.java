// Stands in for obfuscated SDK flow steps (Sb.d_2 f and g).
package Sb;

public final class d_2 {
    public static final d_2 f = new d_2();
    public static final d_2 g = new d_2();
}
