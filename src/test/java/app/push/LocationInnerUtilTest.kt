package app.push

import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.SystemClock
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.support.api.entity.location.lastlocation.GetLastLocationResponse
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationInnerUtilTest {

    @Test
    fun locationUtilities() {
        val app = RuntimeEnvironment.getApplication()
        val map = hashMapOf<String, Any?>("openId" to "o", "authorizedScopes" to listOf("email"), "carrierId" to 3)
            .toAuthAccount().toAccountMap(app)
        assertEquals(listOf("o", -1, listOf("email"), 3, false),
            listOf(map["openId"], map["gender"], map["authorizedScopes"], map["carrierId"], map.containsKey("account")))
        assertEquals("{\"m\":\"{\\\"k\\\":1}\"}", bundleDataToJson(mapOf("m" to mapOf("k" to 1))))
        assertEquals("", bundleDataToJson(mapOf("nan" to Double.NaN)))
        val nested = Bundle().apply { putBundle("b", Bundle().apply { putString("s", "x") }) }
        assertEquals("{\"b\":{\"s\":\"x\"}}", nested.bundleToJson().toString())
        assertEquals("{}", (null as Bundle?).bundleToJson().toString())
        val location = Location("gps").apply { latitude = 55.75; extras = Bundle().apply { putInt("SourceType", 4) } }
        val json = location.locationToJson()
        assertEquals(55.75, json.getJSONObject("location").getDouble("mLatitude"), 0.0)
        assertEquals("{\"SourceType\":4}", json.getJSONObject("address").getJSONObject("mExtraInfo").toString())
        assertEquals("{}", GetLastLocationResponse().lastLocationToJson())

        val request = RequestLocationUpdatesRequest()
        val expired = LocationRequest().setExpirationTime(SystemClock.elapsedRealtime() - 1)
        val checks = listOf(null, null, LocationRequest(), expired, LocationRequest().setNumUpdates(0)).mapIndexed { i, r ->
            request.locationRequest = r
            (if (i == 0) null else request).isRequestValid()
        }
        assertEquals(listOf(false, false, true, false, false), checks)

        AppContext.init(app)
        val approximate = isApproximatePermissionOnly()
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        assertEquals(listOf(true, false), listOf(approximate, isApproximatePermissionOnly()))
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val enabled = isProviderEnabled2(LocationManager.GPS_PROVIDER)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        assertEquals(listOf(true, false), listOf(enabled, isProviderEnabled2(LocationManager.GPS_PROVIDER)))
    }
}
