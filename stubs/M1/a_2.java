// Stands in for Fresco's FLog under its obfuscated name (M1.a_2): it hands on to logging.LogHelper, whose backend `a` is.
package M1;

public final class a_2 {
    public static final b_2 a = new b_2();

    public static void d(Class<?> cls, String format, Object arg) {
        logging.LogHelper.verbose(cls, format, arg);
    }
}
