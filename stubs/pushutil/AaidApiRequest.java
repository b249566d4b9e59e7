// Stands in for HMS's local AAID request: the stored AAID, or a new random one stored with its creation time.
package pushutil;

import android.content.Context;
import java.util.UUID;
import java.util.concurrent.Callable;
import storage.AaidStore;

public class AaidApiRequest implements Callable<String> {
    public Context context;

    @Override
    public String call() {
        return getOrCreate(context);
    }

    public static synchronized String getOrCreate(Context context) {
        AaidStore store = new AaidStore(context, "aaid");
        if (store.contains("aaid")) {
            return store.getString("aaid");
        }
        String aaid = UUID.randomUUID().toString();
        store.saveString("aaid", aaid);
        store.saveLong("creationTime", System.currentTimeMillis());
        return aaid;
    }
}
