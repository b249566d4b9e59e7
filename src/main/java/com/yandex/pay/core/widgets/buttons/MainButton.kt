/*
 * A custom button that inflates its layout into itself, binds four child views into a ButtonViews
 * holder, and then builds its first state from the XML attributes for title, size and compact
 * flag. All restyling goes through the state setter. Each assignment recolours the texts, sets the
 * enabled and clickable flags, background and foreground from the status, switches between the
 * content row and the icon by size, sets the title and hides the limit text. The property
 * initializer stores DEFAULT without running the setter, so the first styling pass is the
 * assignment at the end of init, after views is filled.
 */
package com.yandex.pay.core.widgets.buttons

import androidx.viewbinding.ViewBindings
import button.ButtonOutlineProvider
import button.ButtonSize
import button.ButtonState
import graphics.AnimatedDrawable
import styleable.MainButtonStyleable
import app.core2.ButtonViews
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

internal class MainButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0) {

    /**
     * Filled once in init before any setter call; the setter dereferences it on every assignment.
     */
    private val views: ButtonViews

    @Volatile
    var state: ButtonState = ButtonState.DEFAULT
        set(value) {
            field = value
            // Branches are chosen by ordinal position, so reordering the status enum changes which
            // styling runs. Disabled keeps the background from the previous state, and Loading
            // keeps its enabled flag and background.
            when (value.status.ordinal) {
                // Enabled
                0 -> {
                    (views.title as TextView).setTextColor(
                        context.getColor(if (field.isCompact) 2131100594 else 2131100596)
                    )
                    (views.limit as TextView).setTextColor(context.getColor(2131100602))
                    background = resources.getDrawable(
                        if (field.isCompact) 2131231214 else 2131231213,
                        context.theme
                    )
                    // Only this branch turns the button back on, so leaving Disabled requires an
                    // Enabled assignment.
                    isEnabled = true
                    isClickable = true
                    foreground = null
                }
                // Disabled
                1 -> {
                    (views.title as TextView).setTextColor(context.getColor(2131100599))
                    (views.limit as TextView).setTextColor(context.getColor(2131100599))
                    isEnabled = false
                    isClickable = false
                    foreground = null
                }
                // Loading: animated progress drawn over the button
                2 -> {
                    (views.title as TextView).setTextColor(
                        context.getColor(if (field.isCompact) 2131100605 else 2131100606)
                    )
                    isClickable = false
                    // A new progress drawable is created and started on every Loading assignment;
                    // the other branches drop it by clearing the foreground.
                    val progress = AnimatedDrawable.create(context, 2131231185)
                    foreground = progress
                    progress.start()
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Ordinal 0 shows the content row and hides the icon, and ordinal 1 does the reverse.
            when (value.size.ordinal) {
                0 -> {
                    (views.content as LinearLayout).visibility = View.VISIBLE
                    (views.icon as ImageView).visibility = View.GONE
                }
                1 -> {
                    (views.content as LinearLayout).visibility = View.GONE
                    (views.icon as ImageView).visibility = View.VISIBLE
                }
                else -> throw NoWhenBranchMatchedException()
            }
            (views.title as TextView).text = value.title
            (views.limit as TextView).visibility = View.GONE
        }

    init {
        LayoutInflater
            .from(context)
            .inflate(2131558549, this)

        // Fails at construction with the resource name if the inflated layout lacks an expected
        // child.
        fun required(id: Int): View = ViewBindings.findChildViewById<View>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val brandIcon = required(R.id.brand_icon) as ImageView
        // The holder's content slot is filled from the view found under progress_icon.
        val content = required(R.id.progress_icon) as LinearLayout
        val limit = required(R.id.limit) as TextView
        val title = required(R.id.title) as TextView
        val holder = ButtonViews()
        holder.icon = brandIcon
        holder.content = content
        holder.limit = limit
        holder.title = title
        views = holder

        // This is the initial background; the Enabled branch replaces it with a compact or regular
        // drawable.
        background = resources.getDrawable(2131231213, context.theme)

        // Captured so that copy keeps DEFAULT's status and replaces only size, title and compact
        // flag.
        val current = state
        // Each attribute read uses its own TypedArray, recycled in finally even if the read
        // throws. Index 2 is the title, 1 the size and 0 the compact flag.
        val textArray = context.obtainStyledAttributes(attrs, MainButtonStyleable.ATTRS, 0, 0)
        val text: String? = try {
            textArray.getString(2)
        } finally {
            textArray.recycle()
        }
        // A missing text attribute yields an empty title instead of null.
        val titleText = text.orEmpty()
        val sizeArray = context.obtainStyledAttributes(attrs, MainButtonStyleable.ATTRS, 0, 0)
        val sizeIndex = try {
            sizeArray.getInt(1, 0)
        } finally {
            sizeArray.recycle()
        }
        // The size attribute is taken as a position in ButtonSize.entries. When the attribute is
        // absent the default 0 picks the first entry, and an index outside the list, such as -1,
        // throws.
        val size = ButtonSize.entries.getOrNull(sizeIndex)
            ?: throw IllegalStateException("Unsupported size: $sizeIndex")
        val compactArray = context.obtainStyledAttributes(attrs, MainButtonStyleable.ATTRS, 0, 0)
        val compact = try {
            compactArray.getBoolean(0, false)
        } finally {
            compactArray.recycle()
        }
        // A single assignment, so the setter runs once with all three XML values applied together.
        state = current.copy(size = size, title = titleText, isCompact = compact)

        // Clips children and the foreground to the outline supplied by ButtonOutlineProvider.
        clipToOutline = true
        outlineProvider = ButtonOutlineProvider(this)
    }
}
