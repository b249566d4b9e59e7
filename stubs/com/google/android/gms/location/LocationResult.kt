// Stands in for Play services' LocationResult (an AAR): the locations of one update.
package com.google.android.gms.location

import android.location.Location

class LocationResult(val locations: List<Location>)
