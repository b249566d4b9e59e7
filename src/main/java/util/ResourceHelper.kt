/*
 * Small resource helpers: a non-null drawable lookup, a night-mode check on the configuration, and
 * dp-to-px rounding.
 */
package util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

object ResourceHelper {
    /**
     * Fails with IllegalArgumentException naming the resource when getDrawable returns null.
     */
    @JvmStatic
    fun drawableCompat(context: Context, id: Int): Drawable =
        requireNotNull(context.getDrawable(id)) { "No drawable for ${context.resources.getResourceName(id)}" }

    /**
     * Only UI_MODE_NIGHT_YES counts, so an undefined night mode reads as light.
     */
    @JvmStatic
    fun isDarkTheme(resources: Resources): Boolean =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** [value] dp in px at the system density. */
    @JvmStatic
    fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).roundToInt()
}
