// Stands in for Flutter's MethodChannel.Result (embedding not served); M9.j and the tree's other Result names point here.
package method;

public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
