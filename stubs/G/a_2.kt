// Stands in for androidx.core's ColorUtils (an AAR), obfuscated here as G.a_2.
package G

import android.graphics.Color

object a_2 {
    /** Scratch array for colour-space conversions (TEMP_ARRAY). */
    @JvmField
    val a: ThreadLocal<DoubleArray> = ThreadLocal()

    /** setAlphaComponent */
    @JvmStatic
    fun d(color: Int, alpha: Int): Int {
        require(alpha in 0..255) { "alpha must be between 0 and 255." }
        return (color and 0x00ffffff) or (alpha shl 24)
    }

    /** compositeColors: [foreground] drawn over [background]. */
    @JvmStatic
    fun b(foreground: Int, background: Int): Int {
        val bgAlpha = Color.alpha(background)
        val fgAlpha = Color.alpha(foreground)
        val alpha = 0xFF - (0xFF - bgAlpha) * (0xFF - fgAlpha) / 0xFF
        fun component(fg: Int, bg: Int): Int =
            if (alpha == 0) 0 else (0xFF * fg * fgAlpha + bg * bgAlpha * (0xFF - fgAlpha)) / (alpha * 0xFF)
        return Color.argb(
            alpha,
            component(Color.red(foreground), Color.red(background)),
            component(Color.green(foreground), Color.green(background)),
            component(Color.blue(foreground), Color.blue(background)),
        )
    }
}
