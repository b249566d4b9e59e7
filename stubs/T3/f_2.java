// Stands in for an obfuscated wrapper (T3.f_2) of a bundled library.
package T3;

public final class f_2 {
    public f_2(i a) {
    }
}
