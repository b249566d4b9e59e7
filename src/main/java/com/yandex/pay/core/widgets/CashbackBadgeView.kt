/*
 * Inflates a cashback badge layout into this frame and checks that its icon and text children
 * exist. It keeps the text view so the text property can update it. Kotlin runs the two init
 * blocks in declaration order, around the text initializer. The second block sets elevation,
 * shadow tints and the outline.
 */
package com.yandex.pay.core.widgets

import widgetparts.BadgeOutlineProvider
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings

/**
 * Displays a badge containing text information about available cashback amount.
 */
internal class CashbackBadgeView(context: Context, attributes: AttributeSet) :
    FrameLayout(context, attributes, 0, 0) {

    private val textView: TextView

    init {
        // The layout is inflated without being attached and then added with addView, so the
        // inflated root is returned instead of this frame.
        val view = LayoutInflater.from(context).inflate(R.layout.cashback_badge_view, this, false)
        addView(view)
        // The icon must be present and the root must be a LinearLayout; only the text view is kept.
        var missingId = R.id.cashback_badge_icon
        var boundText: TextView? = null
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.cashback_badge_icon) != null) {
            // If the root is not a LinearLayout, this cast throws a ClassCastException before the
            // text lookup runs.
            view as LinearLayout
            missingId = R.id.text
            boundText = ViewBindings.findChildViewById(view, R.id.text)
        }
        if (boundText == null) {
            // missingId names the icon if the icon lookup failed, and the text view if only the
            // text lookup failed.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        textView = boundText
    }

    /**
     * The initializer writes the backing field directly and skips the setter, so the text view
     * keeps its inflated text until text is first assigned.
     */
    var text: String = ""
        set(value) {
            field = value
            textView.text = value
        }

    init {
        elevation = 10f
        // The shadow colour properties exist only from API 28, so older devices keep their default
        // shadow colours.
        if (Build.VERSION.SDK_INT >= 28) {
            outlineSpotShadowColor = resources.getColor(R.color.cashback_spot_shadow_color, null)
            outlineAmbientShadowColor = resources.getColor(R.color.cashback_spot_shadow_color, null)
        }
        outlineProvider = BadgeOutlineProvider()
    }
}
