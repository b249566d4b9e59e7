// Stands in for Material's MaterialAttributes helpers (obfuscated name, AAR only); smallest version for CommonUtils until issue 6's lands.
package com.google.android.gms.internal.measurement

import android.content.Context
import android.util.TypedValue

object z1_2 {
    /** resolve: the attribute's value in the context's theme, or null. */
    @JvmStatic
    fun m(context: Context, attr: Int): TypedValue? {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value else null
    }

    /** resolveOrThrow */
    @JvmStatic
    fun o(context: Context, attr: Int, componentName: String?): TypedValue =
        m(context, attr) ?: throw IllegalArgumentException(
            "$componentName requires a value for the ${context.resources.getResourceName(attr)} attribute to be set in your app theme."
        )
}
