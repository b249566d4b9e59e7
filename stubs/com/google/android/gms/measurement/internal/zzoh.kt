// Stands in for play-services-measurement's trigger URI (an AAR): a URI's timestamp (b) and source (c).
package com.google.android.gms.measurement.internal

class zzoh(a: String, @JvmField val b: Long, @JvmField val c: Int)
