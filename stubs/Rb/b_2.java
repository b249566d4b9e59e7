// Stands in for an obfuscated SDK flow source (Rb.b_2).
package Rb;

public final class b_2 {
    public b_2(Object a) {
    }
}
