// Stands in for Flutter's KeyboardChannel method handler: getKeyboardState answers the pressed keys its TaggedWrapper holds (physical to logical key ids).
package io.flutter.embedding.engine.systemchannels;

import app.handlers.AppInfoHandler;
import app.misc.TaggedWrapper;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;

public final class KeyboardStateHandler implements MethodChannel.MethodCallHandler {
    public final TaggedWrapper keyboard;

    public KeyboardStateHandler(TaggedWrapper keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onMethodCall(AppInfoHandler call, MethodChannel.Result result) {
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
