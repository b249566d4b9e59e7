// Stand-in for Fresco's CacheKey: an image's cache key, built from its URI (F1.d_2 is the same key, `a` its string).
package app.flags

class ImageRequest(val uriString: String?) : F1.d_2(uriString.toString()) {
    val uri: String? get() = uriString
}
