// Stands in for the HMS Flutter plugins' HMSLogger: keeps the method-call events it is given so they can be read back.
package tracing;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TraceRecorder {
    private static TraceRecorder instance;
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static synchronized TraceRecorder create(Context context) {
        if (instance == null) {
            instance = new TraceRecorder();
        }
        return instance;
    }

    public void begin(String method) {
        events.add("begin " + method);
    }

    public void end(String method) {
        events.add("end " + method);
    }

    public void end(String method, String errorCode) {
        events.add("end " + method + " " + errorCode);
    }
}
