/*
 * A pay button that inflates its own layout, binds the child views it needs, reads its colour
 * scheme, corner radius and outline flag from XML attributes, and redraws whenever one of those or
 * its locale changes. Every redraw goes through updateAppearance, which writes a new ButtonConfig
 * into the configurator's state and then rebuilds the background, text colours, icon, scale and
 * text size from that config and the current view size. Kotlin runs the first init block, then the
 * property initialisers, then the second init block, so the binding exists before the configurator
 * is built from it. Size changes and window attachment trigger redraws, onMeasure clamps the
 * requested size, and detaching cancels buttonScope.
 */
package com.yandex.pay.wigets.button

import appearance.ColorScheme
import appearance.LocaleOption
import attributes.ButtonAttrs
import configuration.ButtonConfig
import configuration.ButtonConfigurator
import drawable.ButtonBackgroundDrawable
import layout.ButtonBinding
import sizing.TextSize
import util.ResourceHelper
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.Locale
import kotlin.math.roundToInt

public open class YPayButton(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    /**
     * Set once in the first init block; if any required child is absent, the constructor throws
     * instead.
     */
    private val binding: ButtonBinding

    init {
        // Inflating with this view as root adds the layout's views as its children, so the lookups
        // below search inside this button.
        LayoutInflater.from(context).inflate(2131558548, this)
        // Id of the child view that is looked up; reported when it is missing
        var missingId = 0
        // Each id is stored before its lookup, so when a lookup returns null and the lambda exits
        // early, missingId still holds the failing id; for example, if the icon view is absent, it
        // holds the id assigned just before that lookup.
        val foundBinding = run lookup@{
            missingId = 2131361935
            val buttonLayout = ViewBindings.findChildViewById<FrameLayout>(this, missingId) ?: return@lookup null
            missingId = 2131361936
            val payContainer = ViewBindings.findChildViewById<LinearLayout>(this, missingId) ?: return@lookup null
            missingId = 2131361938
            // Only the presence of this view is checked; it is not passed to ButtonBinding.
            if (ViewBindings.findChildViewById<LinearLayout>(this, missingId) == null) {
                return@lookup null
            }
            missingId = 2131362057
            val payIcon = ViewBindings.findChildViewById<ImageView>(this, missingId) ?: return@lookup null
            missingId = 2131362205
            val spinner = ViewBindings.findChildViewById<ImageView>(this, missingId) ?: return@lookup null
            missingId = 2131362314
            val progressTextContainer = ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@lookup null
            missingId = 2131362318
            val payDescription = ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@lookup null
            missingId = 2131362319
            val payText = ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@lookup null
            ButtonBinding(
                this,
                buttonLayout,
                payContainer,
                payIcon,
                spinner,
                progressTextContainer,
                payDescription,
                payText,
            )
        }
        binding = foundBinding
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(missingId)}")
    }

    /**
     * SupervisorJob keeps one failed child job from cancelling its siblings, and Main.immediate
     * runs work at once when already on the main thread. The scope is cancelled in
     * onDetachedFromWindow.
     */
    public val buttonScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Declared after the first init block, so binding is already assigned when this initialiser
     * runs; updateAppearance works through whichever configurator is current.
     */
    public var configurator: ButtonConfigurator = ButtonConfigurator(binding)

    /**
     * This and the next three backing fields are assigned directly in the second init block, so no
     * redraw runs during construction.
     */
    private var radius: Float

    private var outlineBorder: Boolean

    private var colorScheme: ColorScheme

    private var localeOption: LocaleOption

    /**
     * Like the other three public setters, this one redraws only when the value actually changes;
     * setting the current value does nothing.
     */
    public open var buttonColorScheme: ColorScheme
        get() = colorScheme
        set(value) {
            if (value != colorScheme) {
                colorScheme = value
                updateAppearance()
            }
        }

    public var cornerRadius: Float
        get() = radius
        set(value) {
            if (value == radius) {
                return
            }
            radius = value
            updateAppearance()
        }

    public var hasOutlineBorder: Boolean
        get() = outlineBorder
        set(value) {
            if (value != outlineBorder) {
                outlineBorder = value
                updateAppearance()
            }
        }

    public var locale: LocaleOption
        get() = localeOption
        set(value) {
            if (value != localeOption) {
                localeOption = value
                updateAppearance()
            }
        }

    /**
     * Each attribute reads its own TypedArray, and each array is recycled in finally, even when
     * reading it throws.
     */
    init {
        val colorSchemeTypedArray = context.obtainStyledAttributes(
            attrs,
            ButtonAttrs.styleable,
            0,
            0,
        )
        colorScheme = try {
            // color scheme attribute
            val schemeValue = colorSchemeTypedArray.getInt(
                1,
                0,
            )
            // The integer attribute is used as an index into ColorScheme entries, with 0 when the
            // attribute is absent; any index outside the entries throws IllegalStateException.
            ColorScheme.entries.getOrNull(schemeValue)
                ?: error("Unsupported color scheme: $schemeValue")
        } finally {
            colorSchemeTypedArray.recycle()
        }

        val radiusTypedArray = context.obtainStyledAttributes(
            attrs,
            ButtonAttrs.styleable,
            0,
            0,
        )
        // When the attribute is missing, the default comes from a dimension resource.
        radius = try {
            // corner radius attribute
            radiusTypedArray.getDimension(
                2,
                resources.getDimension(2131166042),
            )
        } finally {
            radiusTypedArray.recycle()
        }

        val outlineBorderTypedArray = context.obtainStyledAttributes(
            attrs,
            ButtonAttrs.styleable,
            0,
            0,
        )
        outlineBorder = try {
            // outline border attribute
            outlineBorderTypedArray.getBoolean(
                3,
                true,
            )
        } finally {
            outlineBorderTypedArray.recycle()
        }
        // The locale is not read from XML; every button starts with SYSTEM.
        localeOption = LocaleOption.SYSTEM
    }

    public fun getBinding(): ButtonBinding = binding

    public fun updateAppearance() {
        val config = ButtonConfig(
            buttonColorScheme,
            cornerRadius,
            hasOutlineBorder,
            locale,
        )
        // The config is written into the configurator state first, so every read of
        // configState.config below sees the new values.
        configurator.configState.config = config
        with(configurator) {
            val currentConfig = configState.config
            val isNightMode = isNightModeEnabled(currentConfig.buttonColorScheme)
            val context = context()
            val drawable = ButtonBackgroundDrawable(emptyArray())
            // Night mode stacks three layers; otherwise a single layer is used, chosen by the
            // outline flag.
            val drawableLayers = when {
                isNightMode -> listOf(
                    2131231237,
                    2131231236,
                    2131231235,
                )
                currentConfig.hasOutlineBorder -> listOf(2131231239)
                else -> listOf(2131231238)
            }
            drawableLayers.forEach { resId ->
                drawable.addLayer(ResourceHelper.drawableCompat(context, resId))
            }
            drawable.mutate()
            // Only GradientDrawable layers take the corner radius; other layers are left
            // unchanged.
            for (layerIndex in 0 until drawable.numberOfLayers) {
                val layer = drawable.getDrawable(layerIndex) as? GradientDrawable
                layer?.cornerRadius = currentConfig.cornerRadius
            }
            val rippleColor = ColorStateList.valueOf(
                context().resources.getColor(2131100558, context().theme),
            )
            val defaultDrawable = RippleDrawable(
                rippleColor,
                drawable,
                null,
            )
            binding.mainContainer.background = defaultDrawable

            // The result depends on whether the two flags agree: night mode with a dark theme, or
            // neither, gives the first id; night mode with a light theme, or a dark theme without
            // night mode, gives the second. The description colour below follows the same pattern.
            val titleColor = if (isNightModeEnabled(configState.config.buttonColorScheme)) {
                if (ResourceHelper.isDarkTheme(context().resources)) 2131100538 else 2131100528
            } else {
                if (ResourceHelper.isDarkTheme(context().resources)) 2131100528 else 2131100538
            }
            binding.payText.setTextColor(context().getColor(titleColor))

            val descriptionColor = if (isNightModeEnabled(configState.config.buttonColorScheme)) {
                if (ResourceHelper.isDarkTheme(context().resources)) 2131100535 else 2131100530
            } else {
                if (ResourceHelper.isDarkTheme(context().resources)) 2131100530 else 2131100535
            }
            binding.payDescription.setTextColor(context().getColor(descriptionColor))

            val iconConfig = configState.config
            // Language of the icon, by the position of the locale option
            val languageCode = when (iconConfig.locale.ordinal) {
                0 -> "ru"
                1 -> "en"
                2 -> Locale.getDefault().language
                else -> throw NoWhenBranchMatchedException()
            }
            // Icons are keyed by language and night flag; a pair with no entry, such as a device
            // language missing from the map, falls back to an icon picked by the theme.
            val iconRes = languageIcons[Pair(languageCode, isNightModeEnabled(iconConfig.buttonColorScheme))]
                ?: if (ResourceHelper.isDarkTheme(context().resources)) 2131231293 else 2131231295
            binding.payIcon.setImageDrawable(ResourceHelper.drawableCompat(context(), iconRes))

            val buttonLayout: View = binding.buttonLayout
            var scale = 1f
            // A height of 0 means the view is not laid out yet, so scaling is skipped. For
            // example, a ratio of 0.7 hides the description and becomes 0.8, which is applied. A
            // ratio of 1.5 is not applied, but it still scales the width thresholds below.
            if (buttonLayout.height != 0) {
                scale = binding.mainContainer.height.toFloat() / ButtonConfigurator.MIN_HEIGHT_DP
                if (scale <= 0.75f) {
                    binding.payDescription.visibility = View.GONE
                    scale += 0.1f
                }
                if (scale <= 1.3f) {
                    buttonLayout.scaleX = scale
                    buttonLayout.scaleY = scale
                }
            }
            if (buttonLayout.width != 0) {
                // The thresholds grow or shrink with scale; a threshold of 440 at scale 0.8
                // becomes 352.
                val maxWidth = (maxWidthThreshold * scale).toInt()
                val mediumWidth = (mediumWidthThreshold * scale).toInt()
                val targetWidth = binding.mainContainer.width
                val textSize = when {
                    // Branch order matters: a width exactly equal to maxWidth falls in both
                    // ranges, but the first branch wins and gives MAX.
                    targetWidth in maxWidth..Int.MAX_VALUE -> {
                        binding.payText.textSize = 18f
                        binding.payDescription.textSize = 14f
                        TextSize.MAX
                    }

                    targetWidth in mediumWidth..maxWidth -> {
                        binding.payText.textSize = 16f
                        binding.payDescription.textSize = 12f
                        TextSize.MEDIUM
                    }

                    else -> {
                        // MIN leaves the text sizes as they were last set.
                        TextSize.MIN
                    }
                }
                // Resets any progress state: the pay content is shown, the spinner and progress
                // text are hidden, and the fade animator is cancelled.
                val progressBarHelper = progressBarFadeAnimator
                binding.payContainer.visibility = View.VISIBLE
                binding.spinner.visibility = View.INVISIBLE
                binding.progressTextContainer.visibility = View.INVISIBLE
                progressBarHelper.cancel()
                binding.payDescription.visibility = View.GONE
                val textRes = textSize.text
                // A size without a text resource hides the title entirely.
                if (textRes != null) {
                    binding.payText.text = context().getString(textRes)
                    binding.payText.visibility = View.VISIBLE
                } else {
                    binding.payText.visibility = View.GONE
                }
            }
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Redraws with the current config as soon as the view is attached.
        updateAppearance()
    }

    final override fun onDetachedFromWindow() {
        // Cancels the scope before the superclass detaches; any coroutines still running are
        // stopped.
        buttonScope.cancel()
        super.onDetachedFromWindow()
    }

    // Keeps the height between the supported bounds and the width above the minimum
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sizes are taken from the specs whatever their mode. A height above maxHeight is cut down
        // and a height below minHeight is raised, both keeping the original mode; width has only a
        // lower bound.
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        val adjustedHeightSpec = if (height > maxHeight) {
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.getMode(heightMeasureSpec))
        } else if (height < minHeight) {
            // The log call is posted, so it runs after the measure pass rather than during it.
            post { Log.e("YPayButton", minHeightMessage) }
            View.MeasureSpec.makeMeasureSpec(minHeight, View.MeasureSpec.getMode(heightMeasureSpec))
        } else {
            heightMeasureSpec
        }
        var adjustedWidthSpec = widthMeasureSpec
        if (View.MeasureSpec.getSize(widthMeasureSpec) < minWidth) {
            post { Log.e("YPayButton", minWidthMessage) }
            adjustedWidthSpec = View.MeasureSpec.makeMeasureSpec(minWidth, View.MeasureSpec.getMode(widthMeasureSpec))
        }
        super.onMeasure(adjustedWidthSpec, adjustedHeightSpec)
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The listener runs once just before the next draw, after layout, so updateAppearance sees
        // non-zero sizes and runs its scaling and width branches.
        OneShotPreDrawListener.add(this, Runnable { updateAppearance() })
    }

    public companion object {
        /**
         * These limits are computed once, when the companion is initialised, through
         * ResourceHelper.dp.
         */
        @JvmField
        val maxHeight: Int = ResourceHelper.dp(100)

        @JvmField
        val minHeight: Int = ResourceHelper.dp(45)

        @JvmField
        val maxWidthThreshold: Int = ResourceHelper.dp(220)

        @JvmField
        val mediumWidthThreshold: Int = ResourceHelper.dp(160)

        @JvmField
        val minWidth: Int = ResourceHelper.dp(100)

        /**
         * The message converts the pixel limit back to dp using the system display density,
         * rounded to a whole number.
         */
        @JvmField
        val minHeightMessage: String = "YPayButton has incorrect height." +
                " Min height must be ${(minHeight.toFloat() / Resources.getSystem().displayMetrics.density).roundToInt()} dp"

        @JvmField
        val minWidthMessage: String = "YPayButton has incorrect width." +
                " Min width must be ${(minWidth.toFloat() / Resources.getSystem().displayMetrics.density).roundToInt()} dp"
    }
}
