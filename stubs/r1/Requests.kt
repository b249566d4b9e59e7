// Stands in for Coil's ImageRequest (h_2), Options (l_2), RequestService (p_2) and SuccessResult (q) (an AAR) under their obfuscated names.
package r1

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/** A request: a = context, x = memory cache policy, s = parameters; inexact = the size may be approximate. */
class h_2(
    @JvmField val a: Context,
    @JvmField val x: d0.CachePolicy = d0.CachePolicy.ENABLED,
    @JvmField val s: Parameters = Parameters(),
    @JvmField val inexact: Boolean = false
)

/** Request parameters (a). */
class Parameters(@JvmField val a: Map<String, Any?> = emptyMap())

/** Options: a = context. */
class l_2(@JvmField val a: Context)

open class p_2 {
    companion object {
        /** A hardware bitmap can't be reused for a request here. */
        fun c(request: h_2, config: Bitmap.Config): Boolean = config != Bitmap.Config.HARDWARE
    }
}

data class q(
    val drawable: Drawable,
    val request: h_2,
    val dataSource: Int,
    val memoryCacheKey: coil.memory.MemoryCache.Key?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean
)
