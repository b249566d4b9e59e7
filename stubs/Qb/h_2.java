// Stands in for an obfuscated SDK collector constant (Qb.h_2.e).
package Qb;

public final class h_2 {
    public static final h_2 e = new h_2();
}
