// Stands in for AndroidX ContentInfoCompat (obfuscated Q.f_2): wraps its platform implementation.
package Q;

public final class f_2 {
    public final E9.g_2 a;

    public f_2(E9.g_2 a) {
        this.a = a;
    }
}
