// Stands in for Fresco's default logging delegate (obfuscated M1.b_2): logging.LogBackend and LogOutput under the names TaggedWrapper calls.
package M1;

public final class b_2 extends logging.LogBackend {
    public boolean a(int level) {
        return isLoggable(level);
    }

    public static void b(int level, String tag, String message) {
        logging.LogOutput.println(level, tag, message);
    }
}
