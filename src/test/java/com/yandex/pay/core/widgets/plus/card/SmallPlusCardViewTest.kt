/*
 * Checks under Robolectric that a newly built small plus card shows its logo, title text, title
 * colour and a trailing drawable, while the cashback badge and shimmer stay gone. It also checks
 * the card's pixel sizes after layout. Each test builds a bare Activity and creates the card from
 * an empty attribute set. The layout tests first attach the card to a FrameLayout as the activity
 * content, then idle the main looper so measure and layout run before any size is read.
 */
package com.yandex.pay.core.widgets.plus.card

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.exist.mobile.R

@RunWith(RobolectricTestRunner::class)
class SmallPlusCardViewTest {
    @Test
    fun showsLogoTitleAndArrowWithBadgeAndShimmerHidden() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val card = SmallPlusCardView(activity, Robolectric.buildAttributeSet().build())
        // Two inflations of one resource are distinct objects, so drawables are compared by their
        // GradientDrawable fill colour; the cast throws ClassCastException if a resource is not a
        // GradientDrawable.
        fun fill(d: android.graphics.drawable.Drawable?) = (d as GradientDrawable).color
        assertEquals(fill(activity.getDrawable(R.drawable.plus_logo)), fill(card.findViewById<ImageView>(R.id.plus_logo_svg)!!.drawable))
        val title = card.findViewById<TextView>(R.id.plus_title)!!
        assertEquals(activity.getString(R.string.plus_card_title), title.text.toString())
        assertEquals(activity.getColor(R.color.plus_card_title), title.currentTextColor)
        // Index 2 is the end drawable in the relative array and the right drawable in the absolute
        // one, so the arrow passes whichever way it was set.
        assertNotNull(title.compoundDrawablesRelative[2] ?: title.compoundDrawables[2])
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.user_cashback)!!.visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.plus_shimmer)!!.visibility)
    }

    /**
     * Returns a card of full parent width and the given height, in px or as a LayoutParams
     * constant such as WRAP_CONTENT, after layout has run.
     */
    private fun laidOut(height: Int): SmallPlusCardView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val card = SmallPlusCardView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(FrameLayout(activity).apply { addView(card, LayoutParams(LayoutParams.MATCH_PARENT, height)) })
        // Layout passes are posted to the paused main looper; without idling, width and height
        // would still read 0.
        shadowOf(Looper.getMainLooper()).idle()
        return card
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun wrapContentHeightFitsTheContent() {
        // 32 dp logo + 2 x 12 dp padding, at 2 px per dp.
        assertEquals(112, laidOut(LayoutParams.WRAP_CONTENT).height)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun fixedHeightBackgroundFillsTheCard() {
        // At xhdpi, 144 px is 72 dp, a fixed height rather than a wrapped one.
        val card = laidOut(144)
        val background = card.findViewById<View>(R.id.plus_card_background)!!
        assertEquals(144, card.height)
        // A 360 dp wide window at 2 px per dp is 720 px, so the background must span the card's
        // full width as well as its fixed height.
        assertEquals(listOf(720, 144), listOf(background.width, background.height))
    }
}
