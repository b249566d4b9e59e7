// Stand-in for Play services measurement's array value under its readable name.
package com.google.android.gms.internal.measurement

typealias ArrayValue = d_2
