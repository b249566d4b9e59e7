// Stands in for an obfuscated SDK producer (N0.i).
package N0;

public final class i {
    public i(int kind, Object b, Object c) {
    }
}
