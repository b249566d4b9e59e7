/*
 * Describes a request through members that subclasses override: tag, HTTP method, region, app id,
 * payload and configuration objects. The base class supplies empty or null defaults and builds its
 * parameters from Defaults.values. From the overridden values it derives the parameter encoding
 * and a one-line description. The companion object holds static helpers that do not depend on each
 * other: a token check that can start auto init, a serialiser that turns a log event into JSON,
 * tagged logging, theme colour lookup, a lightness test and colour compositing. The only state
 * these helpers keep is the three-element array that isLightColor reuses through a_2.a.
 */
package security

import analytics.LogEvent
import params.ExtraParams
import pushutil.AutoInitHelper
import app.errors.ErrorCode
import app.payment2.ServiceRequest
import common.Defaults
import G.a_2
import transport.TransportConfig
import callback.ConfigAction
import review.AaidCleaner
import config.ConfigBuilder
import config.ServiceConfig
import request.RequestInfo
import network.HttpMethod
import kotlinx.serialization.json.JsonElement
import net.rentarex.ParamsEncoder

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.internal.measurement.z1_2
import com.huawei.hms.support.log.HMSLog

import org.json.JSONObject

/**
 * Common utility class that provides a bunch of static utility functions
 */
abstract class CommonUtils : RequestInfo {
    /**
     * Extra parameters built from the default map
     */
    open val params: ExtraParams
        get() = ExtraParams(Defaults.values);

    constructor()

    /**
     * @param configAction optional action applied to a new [ConfigBuilder]
     */
    constructor(configAction: ConfigAction?) {
        ConfigBuilder().apply {
            // A null action leaves the new builder as it was created.
            configAction?.invoke(this)
        }
    }

    /**
     * Reads the same Defaults.values map that params wraps.
     */
    open val defaultMap: Map<String, String>
        get() = Defaults.values

    open val tag: String = ""

    open val httpMethod: HttpMethod = HttpMethod.GET

    /** The request's payload as a JSON element, or null when it has none. */
    open fun getParams(): JsonElement? = null

    /**
     * Ordinals 1 and 2 give BODY and every other ordinal gives QUERY, so the result depends on the
     * order in which HttpMethod declares its entries.
     */
    fun getParamsEncoder(): ParamsEncoder = if (httpMethod.ordinal in 1..2) ParamsEncoder.BODY else ParamsEncoder.QUERY

    /**
     * With the default empty tag and region, this gives "[] ", then the method's value, then a
     * trailing space.
     */
    override fun describe(): String = "[$tag] ${httpMethod.value} $region"

    /**
     * App id
     */
    open val appId: String = ""

    /**
     * Region
     */
    open val region: String = ""

    open val settings: ClientSettings? = null

    /**
     * Service configuration
     */
    open val serviceConfig: ServiceConfig? = null

    /**
     * Transport configuration
     */
    open val transportConfig: TransportConfig? = null

    companion object {
        private const val Tag: String = "TokenUtil"
        private const val SDK_TAG = "SecurityComp10300302"

        /**
         * Get a client token status
         *
         * @param context
         * @return SUCCESS if a token exists, otherwise the error status
         */
        @JvmStatic
        fun getTokenStatus(context: Context): ErrorCode {
            var token = AaidCleaner.getToken(context, null)
            // TextUtils.isEmpty treats null and "" the same way, so a missing token and an empty
            // token take the same path.
            if (TextUtils.isEmpty(token)) {
                if (AutoInitHelper.isAutoInitEnabled(context)) {
                    HMSLog.e(Tag, "Token not exist, try auto init")
                    AutoInitHelper.doAutoInit(context)
                    // Returns as soon as auto init has been started, without checking whether it
                    // succeeded, so callers never get SUCCESS on this path.
                    return ErrorCode.ERROR_AUTO_INITIALIZING
                } else {
                    HMSLog.e(Tag, "Token not exist")
                    return ErrorCode.ERROR_NO_TOKEN
                }
            }
            return ErrorCode.SUCCESS
        }

        @JvmStatic
        fun toJson(logEvent: LogEvent): String {
            val json = JSONObject()
            json.put("name", logEvent.name)
            val dataJson = JSONObject()
            for ((key, value) in logEvent.data) {
                // Every key and value is cast to String, so the data map must hold only strings.
                dataJson.put(key as String, value as String)
            }
            json.put("data", dataJson)
            json.put("time", logEvent.time)
            // The time value is written unchanged next to name and data.
            return json.toString(0)
        }

        @JvmStatic
        fun logError(tag: String, message: String) {
            // With tag "Init", the log tag becomes "SecurityComp10300302: Init".
            Log.e("$SDK_TAG: $tag", message)
        }

        @JvmStatic
        fun logInfo(tag: String, message: String) {
            Log.i("$SDK_TAG: $tag", message)
        }

        @JvmStatic
        @ColorInt
        fun resolveColorOr(context: Context, @AttrRes attr: Int, @ColorInt defaultValue: Int): Int {
            val typedValue: TypedValue? = z1_2.m(context, attr)
            // A null TypedValue falls back to defaultValue. A nonzero resourceId means the
            // attribute points at a colour resource, which is resolved through the context.
            // Otherwise data holds the colour itself.
            return typedValue?.let {
                if (it.resourceId != 0) {
                    context.getColor(it.resourceId)
                } else it.data
            } ?: defaultValue
        }

        @JvmStatic
        @ColorInt
        fun resolveViewColor(view: View, attr: Int): Int {
            val context: Context = view.context
            // Unlike resolveColorOr, this has no default value and reads tv directly; the view's
            // canonical class name is passed along with the attribute.
            val tv = z1_2.o(view.getContext(), attr, view.javaClass.canonicalName)
            var i =0
            if (tv.resourceId != 0) {
                i = context.getColor(tv.resourceId)
            } else {
                i = tv.data
            }
            return i
        }

        // Converts the colour to CIE XYZ and treats it as light when its luminance exceeds 50
        @JvmStatic
        fun isLightColor(@ColorInt color: Int): Boolean {
            // A colour of 0 returns false without any work. For other colours alpha is ignored,
            // because only the red, green and blue channels are read.
            if (color != Color.TRANSPARENT) {
                val tmp_arrays = a_2.a
                // The array is taken from a_2.a and is only created and stored there when none is
                // present, so later calls reuse it.
                var maybeTmpArray = tmp_arrays.get()
                if (maybeTmpArray == null) {
                    maybeTmpArray = DoubleArray(3)
                    tmp_arrays.set(maybeTmpArray)
                }

                val r = Color.red(color)
                val g = Color.green(color)
                val b = Color.blue(color)

                if (maybeTmpArray.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                } else {
                    var sr = r.toDouble() / 255.0
                    // Applies the standard sRGB linearisation to each channel, after scaling the
                    // channel to the range 0 to 1.
                    sr = if (sr < 0.04045) sr / 12.92 else Math.pow((sr + 0.055) / 1.055, 2.4)
                    var sg = g.toDouble() / 255.0
                    sg = if (sg < 0.04045) sg / 12.92 else Math.pow((sg + 0.055) / 1.055, 2.4)
                    var sb = b.toDouble() / 255.0
                    sb = if (sb < 0.04045) sb / 12.92 else Math.pow(((sb + 0.055) / 1.055), 2.4)

                    val x = (0.1805 * sb + (0.3576 * sg + 0.4124 * sr)) * 100.0
                    val y = (0.0722 * sb + (0.7152 * sg + 0.2126 * sr)) * 100.0
                    val z = (sb * 0.9505 + (sg * 0.1192 + sr * 0.0193)) * 100.0
                    maybeTmpArray[0] = x
                    maybeTmpArray[1] = y
                    maybeTmpArray[2] = z

                    val y2 = y / 100.0
                    // For example, white gives y = 100 and returns true. Mid grey with 128 in each
                    // channel linearises to about 0.216, so y is about 21.6 and the result is
                    // false.
                    if (y2 > 0.5) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        @ColorInt
        fun compositeColor(@ColorInt foreground: Int, @ColorInt background: Int, alpha: Float): Int {
            // Scale the background alpha by the given factor
            val desiredBackgroundAlpha = Math.round(Color.alpha(background) * alpha)
            // Create a copy of background with the desired alpha
            val adjustedBackground =
                a_2.d(background, desiredBackgroundAlpha)
            // Composite the adjusted background with the foreground
            return a_2.b(adjustedBackground, foreground)
        }
    }

    /**
     * Returns null by default; subclasses can override this to build an intent from the activity
     * and the request.
     */
    open fun createIntent(fragment: FragmentActivity, request: ServiceRequest): Intent? = null
}
