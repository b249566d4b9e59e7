// Stand-in for the HMS location kit's scan handler: a Handler on the scan thread's looper.
package scanner;

import android.os.Handler;
import android.os.Looper;

public class ScanHandler extends Handler {
    public ScanHandler(Looper looper) {
        super(looper);
    }
}
