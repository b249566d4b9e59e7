// Stands in for the Huawei location kit's Wi-Fi result helpers (obfuscated H6.b_2): filter a scan and compare it with the cached one.
package H6;

import android.net.wifi.ScanResult;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class b_2 {
    // Keeps results with a BSSID; the pair is (newest timestamp in ms since boot, kept results).
    public static Pair<Long, List<ScanResult>> e(List<?> results) {
        List<ScanResult> kept = new ArrayList<>();
        long newest = 0L;
        for (Object item : results) {
            if (item instanceof ScanResult && !TextUtils.isEmpty(((ScanResult) item).BSSID)) {
                ScanResult result = (ScanResult) item;
                kept.add(result);
                newest = Math.max(newest, result.timestamp / 1000L);
            }
        }
        return new Pair<>(newest == 0L ? SystemClock.elapsedRealtime() : newest, kept);
    }

    // The same set of access points with the same signal levels.
    public static boolean i(List<?> a, List<?> b) {
        if (a == null || b == null || a.size() != b.size()) {
            return false;
        }
        return keys(a).equals(keys(b));
    }

    private static Set<String> keys(List<?> list) {
        Set<String> keys = new HashSet<>();
        for (Object item : list) {
            ScanResult result = (ScanResult) item;
            keys.add(result.BSSID + "/" + result.level);
        }
        return keys;
    }
}
