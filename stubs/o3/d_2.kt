// Stands in for Play services' LocationCallback (an AAR) under its obfuscated name.
package o3

import com.google.android.gms.location.LocationResult

abstract class d_2 {
    abstract fun onLocationResult(result: LocationResult)
}
