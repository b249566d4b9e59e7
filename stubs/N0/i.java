// Stands in for an obfuscated SDK producer (N0.i).
package N0;

public final class i {
    public final int kind;
    public final Object b;
    public final Object c;

    public i(int kind, Object b, Object c) {
        this.kind = kind;
        this.b = b;
        this.c = c;
    }
}
