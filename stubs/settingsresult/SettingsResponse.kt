// Stands in for Play services' LocationSettingsResponse (an AAR): the states the settings check found.
package settingsresult

import com.google.android.gms.location.LocationSettingsStates

class SettingsResponse(val result: States) {
    class States(val locationStates: LocationSettingsStates?)
}
