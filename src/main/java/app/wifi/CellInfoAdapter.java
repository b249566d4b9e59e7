/*
 * Adapts TelephonyManager's abstract CellInfoCallback to CellInfoListener, forwarding each
 * onCellInfo list unchanged to the listener given at construction.
 */
package app.wifi;

import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public final class CellInfoAdapter extends TelephonyManager.CellInfoCallback {

    public final CellInfoListener listener;

    public CellInfoAdapter(CellInfoListener cellInfoListener) {
        this.listener = cellInfoListener;
    }

    @Override
    public final void onCellInfo(List<CellInfo> list) {
        this.listener.onCellInfo(list);
    }
}
