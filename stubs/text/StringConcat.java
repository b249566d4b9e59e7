// Stands in for R8's string-concatenation outline.
package text;

public final class StringConcat {
    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
