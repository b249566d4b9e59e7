// Stand-in for Play services measurement's number value under its readable name.
package com.google.android.gms.internal.measurement

typealias NumberValue = g_2
