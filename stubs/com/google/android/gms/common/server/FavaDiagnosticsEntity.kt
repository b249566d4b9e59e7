// Stands in for Play services' FavaDiagnosticsEntity (an AAR), as ParcelCreator builds it.
package com.google.android.gms.common.server

class FavaDiagnosticsEntity(val versionCode: Int, val value: Int, val namespace: String?)
