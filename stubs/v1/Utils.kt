// Stands in for Coil's request and bitmap utilities (an AAR) under their obfuscated names: d_2.a = the request allows an inexact size, f_2.a = the default bitmap config.
package v1

import android.graphics.Bitmap

object d_2 {
    @JvmStatic
    fun a(request: r1.h_2): Boolean = request.inexact
}

object f_2 {
    @JvmField
    val a: Bitmap.Config = Bitmap.Config.ARGB_8888
}
