// Stands in for Flutter's MethodChannel.MethodCallHandler; the call is the tree's AppInfoHandler (its MethodCall role).
package channel;

import app.handlers.AppInfoHandler;
import method.MethodResult;

public interface CallHandler {
    void onMethodCall(AppInfoHandler call, MethodResult result);
}
