// Stands in for an obfuscated flowOn outline (L7.c_2.c).
package L7;

public final class c_2 {
    public static Rb.d_2 c(Rb.d_2 flow, Object context) {
        return new Rb.d_2(flow, context);
    }
}
