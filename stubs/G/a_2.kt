// Stands in for androidx.core.graphics.ColorUtils (obfuscated name, AAR only); smallest version for CommonUtils until issue 6's lands.
package G

import android.graphics.Color

object a_2 {
    /** Scratch array for colour-space conversions, one per thread. */
    @JvmField
    val a: ThreadLocal<DoubleArray> = ThreadLocal()

    /** setAlphaComponent */
    @JvmStatic
    fun d(color: Int, alpha: Int): Int = (color and 0x00ffffff) or (alpha shl 24)

    /** compositeColors(foreground, background) */
    @JvmStatic
    fun b(foreground: Int, background: Int): Int {
        val fa = Color.alpha(foreground)
        val ba = Color.alpha(background)
        val a = 0xff - (0xff - ba) * (0xff - fa) / 0xff
        fun mix(f: Int, b: Int) = if (a == 0) 0 else (0xff * f * fa + b * ba * (0xff - fa)) / (a * 0xff)
        return Color.argb(a, mix(Color.red(foreground), Color.red(background)),
            mix(Color.green(foreground), Color.green(background)), mix(Color.blue(foreground), Color.blue(background)))
    }
}
