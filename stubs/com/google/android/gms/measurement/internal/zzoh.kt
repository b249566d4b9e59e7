// Stands in for play-services-measurement's trigger URI (an AAR): the URI, its timestamp (b) and its source (c).
package com.google.android.gms.measurement.internal

class zzoh(@JvmField val a: String, @JvmField val b: Long, @JvmField val c: Int)
