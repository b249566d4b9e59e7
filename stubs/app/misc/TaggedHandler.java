// Stands in for the navigation channel's default handler (shared/aliases.md L4: app.reflect.ObjectFactory(2), until that file compiles): every call is answered with success(null).
package app.misc;

import app.handlers.AppInfoHandler;
import channel.CallHandler;
import method.MethodResult;

public final class TaggedHandler implements CallHandler {
    public final int kind;

    public TaggedHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onMethodCall(AppInfoHandler call, MethodResult result) {
        result.success(null);
    }
}
