/*
 * Forwards both platform geocoder callbacks, the address list and the error message, unchanged to
 * a GeocodeResultListener.
 */
package geocoding;

import android.location.Address;
import android.location.Geocoder;
import java.util.List;

/** Hands the platform geocoder's asynchronous answer (API 33+) to the plugin's listener. */
public final class GeocodeListenerAdapter implements Geocoder.GeocodeListener {
    public final GeocodeResultListener listener;

    public GeocodeListenerAdapter(GeocodeResultListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void onGeocode(List<Address> addresses) {
        // The list is passed on as given, so a null or empty list reaches the listener, which
        // decides what it means.
        listener.onGeocode(addresses);
    }

    @Override
    public void onError(String errorMessage) {
        listener.onError(errorMessage);
    }
}
