// Stands in for an obfuscated SDK flow source (Rb.b_2).
package Rb;

public final class b_2 {
    public final Object a;

    public b_2(Object a) {
        this.a = a;
    }
}
