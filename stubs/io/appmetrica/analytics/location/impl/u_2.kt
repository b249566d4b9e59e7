// Stands in for AppMetrica's location module provider reader (an AAR): the last known location of one provider.
package io.appmetrica.analytics.location.impl

import android.location.Location
import android.location.LocationManager

class u_2(val provider: String) {
    companion object {
        // No manager, or no permission for the provider, gives null.
        fun a(source: u_2, manager: LocationManager?): Location? = try {
            manager?.getLastKnownLocation(source.provider)
        } catch (e: SecurityException) {
            null
        }
    }
}
