/*
 * Checks extension helpers for location and account data. A map is turned into an auth account and
 * back. Bundles, bundle data and locations are written as JSON. Location update requests are
 * checked for validity. Permission and provider state are read through AppContext.
 */
package app.push

import android.location.Location
import android.location.LocationManager.GPS_PROVIDER
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.support.api.entity.location.lastlocation.*
import com.huawei.hms.support.api.entity.location.updates.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationInnerUtilTest {

    @Test
    fun locationUtilities() {
        val app = RuntimeEnvironment.getApplication()
        // After the round trip, an unset gender comes back as -1 and an absent account as null.
        val map = mapOf("openId" to "o", "authorizedScopes" to listOf("email"), "carrierId" to 3).toAuthAccount().toAccountMap(app)
        assertEquals(listOf("o", -1, listOf("email"), 3, null), listOf("openId", "gender", "authorizedScopes", "carrierId", "account").map { map[it] })
        val nested = Bundle().apply { putBundle("b", Bundle().apply { putString("s", "x") }) }
        // A map nested in bundle data becomes an escaped JSON string, while a nested Bundle
        // becomes a nested object. A NaN value makes the whole result empty, and a null bundle or
        // an empty last-location response gives {}.
        assertEquals(listOf("{\"m\":\"{\\\"k\\\":1}\"}", "", "{\"b\":{\"s\":\"x\"}}", "{}", "{}"),
            listOf(bundleDataToJson(mapOf("m" to mapOf("k" to 1))), bundleDataToJson(mapOf("n" to Double.NaN)), nested.bundleToJson().toString(),
                (null as Bundle?).bundleToJson().toString(), GetLastLocationResponse().lastLocationToJson()))
        val json = Location("gps").apply { latitude = 55.75; extras = Bundle().apply { putInt("SourceType", 4) } }.locationToJson()
        // The latitude lands under location.mLatitude, and the extras bundle is written as JSON
        // under address.mExtraInfo.
        assertEquals("55.75 {\"SourceType\":4}", "${json.getJSONObject("location")["mLatitude"]} ${json.getJSONObject("address")["mExtraInfo"]}")

        // req(n) builds a LocationRequest from a parcel whose third value is n.
        fun req(n: Int) = Parcel.obtain().run { writeInt(100); writeLong(0); writeInt(n); setDataPosition(0); LocationRequest(this) }
        val expired = req(1).apply { expirationTime = SystemClock.elapsedRealtime() - 1 }
        val request = RequestLocationUpdatesRequest()
        val checks = listOf(null, req(1), expired, req(0)).map { request.locationRequest = it; request.isRequestValid() }
        // The leading false is for a null request. The rest show that a missing request, an
        // expired one and one built with n = 0 are invalid, and only req(1) passes.
        assertEquals(listOf(false, false, true, false, false), listOf((null as RequestLocationUpdatesRequest?).isRequestValid()) + checks)

        AppContext.init(app)
        // Before fine location is granted the approximate-only check gives true, and afterwards it
        // gives false.
        val approximate = isApproximatePermissionOnly()
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        val manager = shadowOf(app.getSystemService(android.location.LocationManager::class.java))
        manager.setProviderEnabled(GPS_PROVIDER, true)
        // isProviderEnabled2 follows the enabled state set on the shadow LocationManager.
        val enabled = isProviderEnabled2(GPS_PROVIDER)
        manager.setProviderEnabled(GPS_PROVIDER, false)
        assertEquals(listOf(true, false, true, false), listOf(approximate, isApproximatePermissionOnly(), enabled, isProviderEnabled2(GPS_PROVIDER)))
    }
}
