// Stand-in for Fresco's CacheKey: an image's cache key, built from its URI.
package app.flags

class ImageRequest(val uriString: String?) {
    val uri: String? get() = uriString

    override fun equals(other: Any?): Boolean = other is ImageRequest && other.uriString == uriString

    override fun hashCode(): Int = uriString.hashCode()

    override fun toString(): String = uriString.toString()
}
