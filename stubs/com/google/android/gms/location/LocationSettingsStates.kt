// Stands in for Play services' LocationSettingsStates (an AAR): a = GPS usable, b = network location usable.
package com.google.android.gms.location

class LocationSettingsStates(val a: Boolean, val b: Boolean)
