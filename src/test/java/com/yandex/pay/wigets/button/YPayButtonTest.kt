/*
 * Tests the pay button under Robolectric. Attributes set the colour scheme, corner radius and
 * outline. Layout raises undersized bounds to the minimum size. The background is a ripple over a
 * layer list whose layer count, fill and text colour follow the scheme, and the label is chosen by
 * width. After layout params and scheme are changed and the looper is idled, both background and
 * label must be redrawn. An unknown scheme string must fail during construction with a message
 * that names it.
 */
package com.yandex.pay.wigets.button

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import appearance.ColorScheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.exist.mobile.R

@RunWith(RobolectricTestRunner::class)
class YPayButtonTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Every button gets a 20 dp corner radius and no outline border; only the scheme string
     * varies, and it is read when the view is constructed.
     */
    private fun attrs(scheme: String) = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.ypay_color_scheme, scheme)
        .addAttribute(R.attr.ypay_corner_radius, "20dp")
        .addAttribute(R.attr.ypay_outline_border, "false")
        .build()

    /**
     * Converts dp to px with the test display metrics, so expected sizes hold at whatever density
     * the test runs.
     */
    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, activity.resources.displayMetrics)

    /**
     * Reads a GradientDrawable's fill as one colour; it throws if the drawable is another type or
     * has no colour set.
     */
    private fun fill(d: android.graphics.drawable.Drawable) = (d as GradientDrawable).color!!.defaultColor

    @Test
    fun laysOutAppliesSchemeAndRedrawsOnChange() {
        val button = YPayButton(activity, attrs("dark"))
        // Too low and too narrow: clamped to 45 x 100 dp.
        activity.setContentView(FrameLayout(activity).apply { addView(button, FrameLayout.LayoutParams(dp(50f).toInt(), dp(30f).toInt())) })
        shadowOf(Looper.getMainLooper()).idle()
        // minHeight and minWidth are compared with the laid-out size directly, so they are px
        // values.
        assertEquals(YPayButton.minHeight, button.height)
        assertEquals(YPayButton.minWidth, button.width)

        val binding = button.getBinding()
        // The ripple's first child holds the content layers; the dark scheme is expected to build
        // three.
        val layers = (button.background as RippleDrawable).getDrawable(0) as LayerDrawable
        assertEquals(3, layers.numberOfLayers)
        // The 0.01 tolerance absorbs float rounding in the dp to px conversion.
        assertEquals(dp(20f), (layers.getDrawable(0) as GradientDrawable).cornerRadius, 0.01f)
        assertEquals(activity.getColor(R.color.ypay_button_night_fill), fill(layers.getDrawable(0)))
        assertEquals(activity.getColor(R.color.ypay_title_on_dark), binding.payText.currentTextColor)
        assertEquals(fill(activity.getDrawable(R.drawable.ypay_icon_en_dark)!!), fill(binding.payIcon.drawable))
        // 100 dp is below the 160 dp medium threshold: the short word beside the icon.
        assertEquals(activity.getString(R.string.ypay_button_text_short), binding.payText.text.toString())
        assertEquals(View.VISIBLE, binding.payText.visibility)
        assertEquals(View.INVISIBLE, binding.spinner.visibility)

        // At 300 dp wide, the button is above the medium threshold, so the label is expected to
        // change from the short word to the full phrase.
        button.layoutParams = FrameLayout.LayoutParams(dp(300f).toInt(), dp(45f).toInt())
        button.buttonColorScheme = ColorScheme.LIGHT
        shadowOf(Looper.getMainLooper()).idle()
        val light = (button.background as RippleDrawable).getDrawable(0) as LayerDrawable
        // The light scheme leaves only the single fill layer.
        assertEquals(1, light.numberOfLayers)
        assertEquals(activity.getColor(R.color.ypay_button_fill), fill(light.getDrawable(0)))
        assertEquals(activity.getColor(R.color.ypay_title_on_light), binding.payText.currentTextColor)
        assertEquals("Pay now", binding.payText.text.toString())
        assertEquals(View.VISIBLE, binding.payText.visibility)
    }

    @Test
    fun unsupportedColorSchemeFails() {
        // The bad scheme must throw IllegalStateException rather than fall back to a default, and
        // the message repeats the raw attribute value.
        val e = assertThrows(IllegalStateException::class.java) { YPayButton(activity, attrs("2")) }
        assertEquals("Unsupported color scheme: 2", e.message)
    }
}
