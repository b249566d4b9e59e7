// Stands in for an R8 API outline the Flutter geocoding plugin's code is compiled into: Geocoder.getFromLocation with a listener (API 33+), at most 5 results.
package io.flutter.embedding.engine.renderer;

import android.location.Geocoder;

public final class b_2 {
    public static void c(Geocoder geocoder, double latitude, double longitude, Geocoder.GeocodeListener listener) {
        geocoder.getFromLocation(latitude, longitude, 5, listener);
    }
}
