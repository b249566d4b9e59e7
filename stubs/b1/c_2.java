// Stands in for Flutter's KeyboardChannel handler (obfuscated b1.c_2): getKeyboardState answers the pressed keys its TaggedWrapper holds (physical to logical key ids).
package b1;

import app.handlers.AppInfoHandler;
import app.misc.TaggedWrapper;
import channel.CallHandler;
import java.util.HashMap;
import java.util.Map;
import method.MethodResult;

public final class c_2 implements CallHandler {
    public final TaggedWrapper keyboard;

    public c_2(TaggedWrapper keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onMethodCall(AppInfoHandler call, MethodResult result) {
        if (!"getKeyboardState".equals(call.store)) {
            result.notImplemented();
            return;
        }
        Map<Long, Long> state = new HashMap<>();
        if (keyboard.target instanceof Map) {
            state.putAll((Map<Long, Long>) keyboard.target);
        }
        result.success(state);
    }
}
