// Stands in for an obfuscated string outline (S2.i): prefix, number, suffix.
package S2;

public final class i {
    public static String h(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
