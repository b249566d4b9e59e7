package app.core2;

import android.content.Context;
import android.location.Geocoder;
import android.os.Build;
import geocoding.GeocodeListenerAdapter;
import geocoding.GeocodeResultListener;
import java.io.IOException;
import java.util.Locale;

/**
 * The geocoding plugin's geocoder access: target is the Context, payload the Locale set by
 * setLocaleIdentifier (null means the device default).
 */
public final class Router {
    public Object target;
    public Object payload;

    public Router(Context context) {
        this.target = context;
    }

    /** Looks up at most 5 addresses for a place name: asynchronously on API 33+, else blocking. */
    public void getFromLocationName(String address, GeocodeResultListener listener) {
        Locale locale = (Locale) payload;
        Geocoder geocoder = locale != null ? new Geocoder((Context) target, locale) : new Geocoder((Context) target);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(address, 5, new GeocodeListenerAdapter(listener, 1));
            return;
        }
        try {
            listener.onGeocode(geocoder.getFromLocationName(address, 5));
        } catch (IOException e) {
            listener.onError(e.getMessage());
        }
    }
}
