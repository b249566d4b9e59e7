// Stands in for an obfuscated SDK component (Sb.i): its source `a` and a lazy map `c`.
package Sb;

public final class i {
    public final l_2 a;
    public final kotlin.Lazy c;

    public i(l_2 a, kotlin.Lazy c) {
        this.a = a;
        this.c = c;
    }
}
