/*
 * Turns a geocoder's address list into the reply to a Flutter method call. On success it sends one
 * map of coordinates per address; otherwise it sends a channel error with code NOT_FOUND or
 * IO_ERROR.
 */
package app.core2;

import android.location.Address;
import geocoding.GeocodeResultListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import io.flutter.plugin.common.MethodChannel;

/** Answers locationFromAddress: latitude, longitude and timestamp of each address found. */
public final class AddressLocationCallback implements GeocodeResultListener {
    private final MethodChannel.Result result;
    private final String address;

    public AddressLocationCallback(MethodChannel.Result result, String address, boolean flag) {
        this.result = result;
        this.address = address;
    }

    @Override
    public void onGeocode(List<Address> addresses) {
        // A null or empty list counts as not found, and the searched text is echoed in the
        // message.
        if (addresses == null || addresses.isEmpty()) {
            result.error("NOT_FOUND", "No coordinates found for '" + address + "'", null);
            return;
        }
        ArrayList<HashMap<String, Object>> locations = new ArrayList<>(addresses.size());
        for (Address found : addresses) {
            HashMap<String, Object> location = new HashMap<>();
            location.put("latitude", found.getLatitude());
            location.put("longitude", found.getLongitude());
            // Each timestamp is the time this reply was built, not the time of any fix, and it is
            // read separately for each address.
            location.put("timestamp", System.currentTimeMillis());
            locations.add(location);
        }
        result.success(locations);
    }

    @Override
    public void onError(String errorMessage) {
        result.error("IO_ERROR", errorMessage, null);
    }
}
