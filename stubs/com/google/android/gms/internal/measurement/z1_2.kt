// Stands in for Material Components' MaterialAttributes (an AAR), obfuscated here as z1_2.
package com.google.android.gms.internal.measurement

import android.content.Context
import android.util.TypedValue

object z1_2 {
    /** resolve: the theme's value for [attr], or null when the theme does not set it. */
    @JvmStatic
    fun m(context: Context, attr: Int): TypedValue? {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value else null
    }

    /** resolveTypedValueOrThrow */
    @JvmStatic
    fun o(context: Context, attr: Int, errorMessageComponent: String?): TypedValue =
        m(context, attr) ?: throw IllegalArgumentException(
            "$errorMessageComponent requires a value for the " +
                context.resources.getResourceName(attr) + " attribute to be set in your app theme."
        )
}
