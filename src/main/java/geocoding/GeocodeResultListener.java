package geocoding;

import android.location.Address;
import java.util.List;

/** What a geocoding lookup reports: the addresses found, or an error message. */
public interface GeocodeResultListener {
    void onGeocode(List<Address> addresses);

    void onError(String errorMessage);
}
