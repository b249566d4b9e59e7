// Stand-in for the HMS location kit's Wi-Fi scan-results receiver (registered at run time).
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WifiScanReceiver extends BroadcastReceiver {
    // The last scan-results broadcast, for the scan manager that registered this receiver.
    public Intent lastResults;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastResults = intent;
    }
}
