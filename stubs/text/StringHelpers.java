// Stands in for R8's string-concatenation outline.
package text;

public final class StringHelpers {
    public static String concat(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }
}
