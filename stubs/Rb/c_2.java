// Stands in for an obfuscated SDK flow collector (Rb.c_2).
package Rb;

public final class c_2 {
    public c_2(Object a, Object b) {
    }
}
