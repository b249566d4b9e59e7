/*
 * Converts between platform objects and plain maps, JSON and strings for the push layer: auth
 * accounts become maps and are rebuilt from them, Bundles and maps become JSON, and locations
 * become nested JSON objects. It also parses unsigned decimals with overflow checks and answers
 * location questions: whether only approximate permission is held, whether an update request can
 * still run, and whether a provider is on. Each helper stands alone, with no shared state and no
 * required call order. Most failures are logged and turned into a neutral result such as false,
 * null, "" or an empty JSON object.
 */
package app.push

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import app.compat.PermissionCompat
import app.compat.ApproximateCompat
import app.image.ImageConfig
import app.image.SizeType
import app.log.Logger2
import app.misc.StagingImageLoader
import app.ui.RenderContext
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.api.entity.auth.Scope
import com.huawei.hms.support.api.entity.location.lastlocation.GetLastLocationResponse
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds a map with one key per account field; scopes are stored as their toString text. The
 * nested "account" map with type and name is added only when getAccount returns non-null, so
 * callers must accept its absence.
 */
internal fun AuthAccount.toAccountMap(context: Context): HashMap<String, Any?> {
    val map: HashMap<String, Any?> = HashMap()
    map["accessToken"] = accessToken
    map["serviceCountryCode"] = serviceCountryCode
    map["displayName"] = displayName
    map["email"] = email
    map["familyName"] = familyName
    map["givenName"] = givenName
    map["gender"] = gender
    val scopes = ArrayList<String>()
    for (scope in authorizedScopes) {
        scopes.add(scope.toString())
    }
    map["authorizedScopes"] = scopes
    map["idToken"] = idToken
    map["avatarUri"] = avatarUriString
    map["authorizationCode"] = authorizationCode
    map["unionId"] = unionId
    map["openId"] = openId
    map["accountFlag"] = accountFlag
    map["carrierId"] = carrierId
    if (getAccount(context) != null) {
        val account = getAccount(context)
        val accountMap = HashMap<String, Any?>()
        accountMap["type"] = account.type
        accountMap["name"] = account.name
        map["account"] = accountMap
    }
    return map
}

/**
 * Reads each field through MapFields and rebuilds an AuthAccount. Every element of
 * "authorizedScopes" must be a String, or the cast throws ClassCastException.
 */
internal fun Map<String, Any?>.toAuthAccount(): AuthAccount {
    val openId = MapFields.toStringField("openId", this["openId"], false)
    val displayName = MapFields.toStringField("displayName", this["displayName"], false)
    val avatarUri = MapFields.toStringField("avatarUri", this["avatarUri"], false)
    val accessToken = MapFields.toStringField("accessToken", this["accessToken"], false)
    val code = MapFields.toStringField("serviceCountryCode", this["serviceCountryCode"], false)
    val gender = MapFields.toIntegerField(this["gender"], "gender")
    val scopes = MapFields.toListField(this["authorizedScopes"], "authorizedScopes")
    val authCode = MapFields.toStringField("authorizationCode", this["authorizationCode"], false)
    val unionId = MapFields.toStringField("unionId", this["unionId"], false)
    val carrierId = MapFields.toIntegerField(this["carrierId"], "carrierId")
    // A missing gender becomes -1, since 0xFFFFFFFF.toInt() wraps to -1 as a signed Int.
    val genderValue = if (gender == null) 0xFFFFFFFF.toInt() else gender
    val scopeList = ArrayList<Scope>()
    for (i in scopes.indices) {
        scopeList.add(Scope(scopes[i] as String))
    }
    return AuthAccount.build(openId, null, displayName, avatarUri, accessToken, code, 0, genderValue, scopeList.toHashSet(), authCode, unionId, null, carrierId)
}

/**
 * Returns the loader that matches sizeType: SMALL gives small and DEFAULT gives default. Any other
 * size gives null.
 */
internal fun ImageConfig.selectBySize(
    small: StagingImageLoader?,
    default: StagingImageLoader?,
    renderContext: RenderContext?
): StagingImageLoader? {
    val targetSize = this.sizeType
    return when {
        targetSize == SizeType.SMALL -> small
        targetSize == SizeType.DEFAULT -> default
        else -> null
    }
}

/**
 * A null bundle counts as not holding the key.
 */
internal fun Bundle?.hasBundleKey(key: String): Boolean {
    return this != null && this.containsKey(key)
}

/**
 * A nested map is turned into its JSON text first, so it is stored as a string value, not as a
 * nested object. A JSONException from put, such as a NaN or infinite Double, makes the whole
 * result "" and not a partial object. A null value leaves the key out, because org.json's put
 * removes the mapping.
 */
internal fun bundleDataToJson(data: Map<String, Any?>): String {
    val jsonObject = JSONObject()
    for (entry in data) {
        var value = entry.value
        if (value is Map<*, *>) {
            value = bundleDataToJson(value as Map<String, Any?>)
        }
        try {
            jsonObject.put(entry.key, value)
        } catch (e: JSONException) {
            Log.i("BundleUtils", "Error while converting bundle data to json: ")
            return ""
        }
    }
    return jsonObject.toString()
}

/**
 * A null receiver yields an empty object, and null is returned only on JSONException. Nested
 * Bundles recurse into real nested objects. Other values go through JSONObject.wrap, and any that
 * wrap cannot convert come back as null and drop out of the output.
 */
internal fun Bundle?.bundleToJson(): JSONObject? {
    try {
        val bundleJson = JSONObject()
        if (this != null) {
            for (key in keySet()) {
                val value = get(key)
                if (value is Bundle) {
                    bundleJson.put(key, value.bundleToJson())
                    continue
                }
                bundleJson.put(key, JSONObject.wrap(value))
            }
        }
        return bundleJson
    } catch (e: JSONException) {
        return null
    }
}

internal fun Bundle?.getBundleString(key: String): String? {
    if (this != null) {
        return getString(key)
    }
    return null
}

/**
 * False when the bundle is null or the key is absent, because getBoolean defaults to false.
 */
internal fun Bundle?.getBundleBoolean(key: String): Boolean {
    return this != null && getBoolean(key)
}

/**
 * A missing key reads as 0.0. toLong truncates toward zero, so 1.9 becomes 1 and NaN becomes 0.
 */
internal fun getVibrateDuration(bundle: Bundle): Long {
    val s = bundle.getDouble("vibrateDuration")
    return s.toLong()
}

internal fun Int.statusCodeToString(): String {
    // Codes without an entry, such as 1, 9, 11 or 12, fall through to the "unknown status code"
    // text.
    return when (this) {
        -1 -> "SUCCESS_CACHE"
        0 -> "SUCCESS"
        2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
        3 -> "SERVICE_DISABLED"
        4 -> "SIGN_IN_REQUIRED"
        5 -> "INVALID_ACCOUNT"
        6 -> "RESOLUTION_REQUIRED"
        7 -> "NETWORK_ERROR"
        8 -> "INTERNAL_ERROR"
        10 -> "DEVELOPER_ERROR"
        13 -> "ERROR"
        14 -> "INTERRUPTED"
        15 -> "TIMEOUT"
        16 -> "CANCELED"
        17 -> "API_NOT_CONNECTED"
        18 -> "DEAD_CLIENT"
        19 -> "REMOTE_EXCEPTION"
        20 -> "CONNECTION_SUSPENDED_DURING_CALL"
        21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
        22 -> "RECONNECTION_TIMED_OUT"
        else -> "unknown status code: $this"
    }
}

// Parses a decimal string (optionally prefixed with '+') as an unsigned 32-bit value;
// returns null if it is malformed or overflows.
internal fun String.parseUIntOrNull(): UInt? {
    CharUtils.checkRadix(10)
    val length = this.length
    if (length == 0) {
        return null
    }
    var result = 0u
    val firstChar = this[0]
    val start: Int
    // Both '+' and '-' sort below '0', so a sign lands here. Only '+' followed by at least one
    // digit is accepted. Letters sort above '0', take start = 0 and then fail the digit check.
    if (firstChar < '0') {
        start = 1
        if (length == 1 || firstChar != '+') {
            return null
        }
    } else {
        start = 0
    }
    // UInt.MAX_VALUE / 36, the limit for the largest radix; narrowed on demand
    var limitBeforeMul = 119304647u
    for (i in start until length) {
        // Character.digit also accepts non-ASCII Unicode decimal digits.
        val digit = Character.digit(this[i].code, 10)
        if (digit < 0) {
            return null
        }
        // The first time result passes the wide limit, the limit is narrowed to UInt.MAX_VALUE /
        // 10 = 429496729. If result passes the narrowed limit, it was already replaced, and the
        // check returns null.
        if (result > limitBeforeMul) {
            if (limitBeforeMul != 119304647u) {
                return null
            }
            limitBeforeMul = UInt.MAX_VALUE / 10u
            if (result > limitBeforeMul) {
                return null
            }
        }
        val beforeAdding = result * 10u
        result = digit.toUInt() + beforeAdding
        // Catches wraparound on the last digit. For "4294967296": 429496729 passes the narrowed
        // check, 4294967290 + 6 wraps to 0, and 0 < 4294967290 gives null. "4294967295" passes.
        if (result < beforeAdding) {
            return null
        }
    }
    return result
}

// Parses a decimal string (optionally prefixed with '+') as an unsigned 64-bit value;
// returns null if it is malformed or overflows.
internal fun String.parseULongOrNull(): ULong? {
    CharUtils.checkRadix(10)
    val length = this.length
    if (length == 0) {
        return null
    }
    val firstChar = this[0]
    val start: Int
    if (firstChar < '0') {
        start = 1
        if (length == 1 || firstChar != '+') {
            return null
        }
    } else {
        start = 0
    }
    val radix = 10uL
    var result = 0uL
    // ULong.MAX_VALUE / 36, the limit for the largest radix; narrowed on demand
    var limitBeforeMul = 512409557603043100uL
    for (i in start until length) {
        val digit = Character.digit(this[i].code, 10)
        if (digit < 0) {
            return null
        }
        // Same two-stage limit as the 32-bit version, narrowed to ULong.MAX_VALUE / 10.
        if (result > limitBeforeMul) {
            if (limitBeforeMul != 512409557603043100uL) {
                return null
            }
            limitBeforeMul = ULong.MAX_VALUE / radix
            if (result > limitBeforeMul) {
                return null
            }
        }
        val beforeAdding = result * radix
        result = digit.toUInt().toULong() + beforeAdding
        // Wraparound check. Adding a digit below 10 to a product no greater than MAX - 5 can only
        // overflow by wrapping below beforeAdding.
        if (result < beforeAdding) {
            return null
        }
    }
    return result
}

/**
 * A null location or a JSONException both yield "{}", because json starts empty and is kept.
 */
internal fun GetLastLocationResponse.lastLocationToJson(): String {
    var json = JSONObject()
    try {
        json = (this.location).locationToJson()
    } catch (exception: JSONException) {
        Logger2.error("LocationInnerUtil", "buildEntityFromResponse get jsonException .")
    }
    return json.toString()
}

/**
 * Output is {"location": {...}} plus "address": {"mExtraInfo": {...}} only when extras exist.
 * mExtraInfo may then be an empty object. Field names carry the "m" prefix.
 */
internal fun Location?.locationToJson(): JSONObject {
    val location = this
    val json = JSONObject()
    if (location == null) {
        return json
    }
    val locationJson = JSONObject()
    locationJson.put("mProvider", location.provider)
    locationJson.put("mAltitude", location.altitude)
    locationJson.put("mBearing", location.bearing)
    locationJson.put("mHorizontalAccuracyMeters", location.accuracy)
    locationJson.put("mLatitude", location.latitude)
    locationJson.put("mLongitude", location.longitude)
    locationJson.put("mSpeed", location.speed)
    locationJson.put("mTime", location.time)
    locationJson.put("mElapsedRealtimeNanos", location.elapsedRealtimeNanos)
    locationJson.put("mBearingAccuracyDegrees", location.bearingAccuracyDegrees)
    locationJson.put("mSpeedAccuracyMetersPerSecond", location.speedAccuracyMetersPerSecond)
    locationJson.put("mVerticalAccuracyMeters", location.verticalAccuracyMeters)
    if (location.extras != null) {
        val preinstall = JSONObject()
        // containsKey is checked first, so the getInt fallback values apply only when the stored
        // value has another type.
        if (location.extras!!.containsKey("SourceType")) {
            preinstall.put("SourceType", location.extras!!.getInt("SourceType", -1))
        }
        if (location.extras!!.containsKey("LocationSource")) {
            preinstall.put("LocationSource", location.extras!!.getInt("LocationSource", 0))
        }
        if (location.extras!!.containsKey("session_id")) {
            preinstall.put("session_id", location.extras!!.getString("session_id"))
        }
        if (location.extras!!.containsKey("vendorType")) {
            preinstall.put("vendorType", location.extras!!.getInt("vendorType"))
        }
        if (location.extras!!.containsKey("locateType")) {
            preinstall.put("locateType", location.extras!!.getString("locateType"))
        }
        val mExtraInfo = JSONObject()
        mExtraInfo.put("mExtraInfo", preinstall)
        json.put("address", mExtraInfo)
    }
    json.put("location", locationJson)
    return json
}

/**
 * True only on API levels above 30 when ApproximateCompat reports no support and
 * ACCESS_FINE_LOCATION is not granted. Any exception also counts as approximate-only.
 */
internal fun isApproximatePermissionOnly() : Boolean {
    try {
        if (Build.VERSION.SDK_INT > 30 && !ApproximateCompat.isSupported()) {
            if (!PermissionCompat.hasPermission(AppContext.getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
                return true
            }
        }
    } catch (e: Exception) {
        Logger2.error("LocationInnerUtil", "checkApproximatelyPermission exception")
        return true
    }
    return false
}

/**
 * Rejects a null request, a missing locationRequest, and an expiration time already passed on the
 * elapsedRealtime clock. At least one update must be requested.
 */
internal fun RequestLocationUpdatesRequest?.isRequestValid(): Boolean {
    val request = this ?: return false
    val locationRequest = request.locationRequest
    if (locationRequest == null) {
        Logger2.warn("LocationInnerUtil", "checkRequestInvalid false, locationRequest is invalid")
        return false
    }
    if (locationRequest.expirationTime < SystemClock.elapsedRealtime()) {
        Logger2.warn("LocationInnerUtil", "checkRequestInvalid false, expirationTime is invalid")
        return false
    }
    return locationRequest.numUpdates >= 1
}

/**
 * "location" is the LOCATION_SERVICE name. A missing manager or any exception gives false, so an
 * unknown provider is treated the same as one that is turned off.
 */
internal fun isProviderEnabled2(provider: String): Boolean {
    var reason: String
    return try {
        val service = AppContext.getContext().getSystemService("location")
        if (service is LocationManager) {
            service.isProviderEnabled(provider)
        } else {
            false
        }
    } catch (e: IllegalArgumentException) {
        reason = "isProviderEnabled IllegalArgumentException"
        Logger2.error("LocationInnerUtil", reason)
        false
    } catch (e: SecurityException) {
        reason = "isProviderEnabled SecurityException"
        Logger2.error("LocationInnerUtil", reason)
        false
    } catch (e: Exception) {
        reason = "isProviderEnabled exception"
        Logger2.error("LocationInnerUtil", reason)
        false
    }
}
