// Stands in for an obfuscated dispatcher accessor (Qb.e_2.a).
package Qb;

public final class e_2 {
    public static Object a() {
        return kotlinx.coroutines.Dispatchers.getIO();
    }
}
