// Stand-in for Fresco's ImageRequest.CacheChoice (which disk cache an image goes to).
package app.image

enum class SizeType { SMALL, DEFAULT, DYNAMIC }
