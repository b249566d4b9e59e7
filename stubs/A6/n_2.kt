// Stands in for Coil's DecodeUtils (an AAR) under its obfuscated name: a = the size multiplier for scale 0 (fill) or 1 (fit).
package A6

object n_2 {
    @JvmStatic
    fun a(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Int): Double {
        val widthPercent = dstWidth.toDouble() / srcWidth
        val heightPercent = dstHeight.toDouble() / srcHeight
        return if (scale == 0) maxOf(widthPercent, heightPercent) else minOf(widthPercent, heightPercent)
    }
}
