/*
 * Keeps the reply object and the queried coordinates so the not-found message can name them.
 * toPlacemarks is static and usable without a listener; it maps each address, in list order, to
 * one flat string-keyed map.
 */
package geocoding;

import android.location.Address;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import io.flutter.plugin.common.MethodChannel;

/** Answers placemarkFromCoordinates: the placemarks found, NOT_FOUND for none, IO_ERROR on a geocoder error. */
public final class PlacemarkGeocodeListener implements GeocodeResultListener {
    private final MethodChannel.Result result;
    private final double latitude;
    private final double longitude;

    public PlacemarkGeocodeListener(MethodChannel.Result result, double latitude, double longitude) {
        this.result = result;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onGeocode(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            // Locale.ENGLISH keeps a dot as the decimal point whatever the device locale; %f
            // prints six decimals, so 52.5 shows as 52.500000.
            result.error("NOT_FOUND", String.format(Locale.ENGLISH,
                    "No address information found for supplied coordinates (latitude: %f, longitude: %f).", latitude, longitude), null);
            return;
        }
        result.success(toPlacemarks(addresses));
    }

    @Override
    public void onError(String errorMessage) {
        result.error("IO_ERROR", errorMessage, null);
    }

    /** The placemark maps the Dart side reads. */
    public static ArrayList<HashMap<String, Object>> toPlacemarks(List<Address> addresses) {
        // Sized to the address count, since each address yields exactly one placemark.
        ArrayList<HashMap<String, Object>> placemarks = new ArrayList<>(addresses.size());
        for (Address address : addresses) {
            HashMap<String, Object> placemark = new HashMap<>();
            // Fields an address lacks are stored as null values rather than left out of the map.
            placemark.put("name", address.getFeatureName());
            // With at least one address line, the first line serves as street; with none, the
            // index is -1 and the thoroughfare is used instead.
            placemark.put("street", address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getThoroughfare());
            placemark.put("isoCountryCode", address.getCountryCode());
            placemark.put("country", address.getCountryName());
            placemark.put("thoroughfare", address.getThoroughfare());
            placemark.put("subThoroughfare", address.getSubThoroughfare());
            placemark.put("postalCode", address.getPostalCode());
            placemark.put("administrativeArea", address.getAdminArea());
            placemark.put("subAdministrativeArea", address.getSubAdminArea());
            placemark.put("locality", address.getLocality());
            placemark.put("subLocality", address.getSubLocality());
            placemarks.add(placemark);
        }
        return placemarks;
    }
}
