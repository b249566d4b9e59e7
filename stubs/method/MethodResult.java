// Stands in for Flutter's MethodChannel.Result (embedding not served); M9.j and the tree's other Result names point here.
package method;

public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();

    // The obfuscated names some callers use: a() = notImplemented, b(...) = error.
    default void a() {
        notImplemented();
    }

    default void b(String errorCode, String errorMessage, Object errorDetails) {
        error(errorCode, errorMessage, errorDetails);
    }
}
