// Stands in for androidx.appcompat's AppCompatResources.getDrawable under the name app.core2.DrawableUtils.
package app.core2

import android.content.Context
import android.graphics.drawable.Drawable

object DrawableUtils {
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = context.getDrawable(resId)
}
