package app.push

import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.SystemClock
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.support.api.entity.location.lastlocation.GetLastLocationResponse
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationInnerUtilTest {

    @Test
    fun accountMapRoundTrip() {
        val input = hashMapOf<String, Any?>(
            "openId" to "oid", "displayName" to "Ann", "accessToken" to "at",
            "authorizedScopes" to listOf("openid", "email"), "unionId" to "u", "carrierId" to 3
        )
        val map = input.toAuthAccount().toAccountMap(RuntimeEnvironment.getApplication())
        assertEquals("oid", map["openId"])
        assertEquals("Ann", map["displayName"])
        assertEquals(-1, map["gender"])
        assertEquals(setOf("openid", "email"), (map["authorizedScopes"] as List<*>).toSet())
        assertEquals(3, map["carrierId"])
        assertFalse(map.containsKey("account"))
        try {
            hashMapOf<String, Any?>("authorizedScopes" to listOf(1)).toAuthAccount()
            throw AssertionError("a non-String scope must be refused")
        } catch (expected: ClassCastException) {
        }
    }

    @Test
    fun bundleAndLocationToJson() {
        assertEquals("{\"a\":1,\"m\":\"{\\\"k\\\":\\\"v\\\"}\"}".let { JSONObject(it).toString() },
            JSONObject(bundleDataToJson(linkedMapOf("a" to 1, "m" to mapOf("k" to "v")))).toString())
        assertEquals("", bundleDataToJson(mapOf("nan" to Double.NaN)))
        val inner = Bundle().apply { putString("s", "x") }
        val outer = Bundle().apply { putInt("n", 2); putBundle("b", inner) }
        val json = outer.bundleToJson()!!
        assertEquals(2, json.getInt("n"))
        assertEquals("x", json.getJSONObject("b").getString("s"))
        assertEquals("{}", (null as Bundle?).bundleToJson().toString())

        val location = Location("gps").apply {
            latitude = 55.75; longitude = 37.61
            extras = Bundle().apply { putInt("SourceType", 4); putString("session_id", "s1") }
        }
        val locJson = location.locationToJson()
        assertEquals(55.75, locJson.getJSONObject("location").getDouble("mLatitude"), 0.0)
        val extra = locJson.getJSONObject("address").getJSONObject("mExtraInfo")
        assertEquals(4, extra.getInt("SourceType"))
        assertEquals("s1", extra.getString("session_id"))
        assertFalse(extra.has("LocationSource"))
        assertEquals("{}", GetLastLocationResponse().lastLocationToJson())
    }

    @Test
    fun requestValidityAndPermissionAndProviderChecks() {
        assertFalse((null as RequestLocationUpdatesRequest?).isRequestValid())
        val request = RequestLocationUpdatesRequest()
        assertFalse(request.isRequestValid())
        request.locationRequest = LocationRequest().setNumUpdates(1)
        assertTrue(request.isRequestValid())
        request.locationRequest.setExpirationTime(SystemClock.elapsedRealtime() - 1)
        assertFalse(request.isRequestValid())
        request.locationRequest = LocationRequest().setNumUpdates(0)
        assertFalse(request.isRequestValid())

        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        assertTrue(isApproximatePermissionOnly())
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        assertFalse(isApproximatePermissionOnly())

        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        assertTrue(isProviderEnabled2(LocationManager.GPS_PROVIDER))
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        assertFalse(isProviderEnabled2(LocationManager.GPS_PROVIDER))
    }
}
