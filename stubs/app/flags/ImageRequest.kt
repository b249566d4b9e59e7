// Stand-in for Fresco's CacheKey: an image's cache key, built from its URI (a SimpleCacheKey over the URI string).
package app.flags

import com.facebook.cache.common.SimpleCacheKey

class ImageRequest(val uriString: String?) : SimpleCacheKey(uriString.toString()) {
    val uri: String? get() = uriString
}
