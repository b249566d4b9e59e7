/*
 * Builds SwitchToggle with empty attributes. It checks that the toggle has thumb and track
 * drawables and that their tint lists give the right colour for the current drawable state as
 * checked and enabled change.
 */
package com.yandex.pay.core.widgets

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.exist.mobile.R

@RunWith(RobolectricTestRunner::class)
class SwitchToggleTest {
    @Test
    fun showsThumbAndTrackWithStateColours() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val toggle = SwitchToggle(activity, Robolectric.buildAttributeSet().build())
        assertNotNull(toggle.thumbDrawable)
        assertNotNull(toggle.trackDrawable)
        // Both helpers resolve the tint for the view's current drawableState and fall back to 0,
        // which would fail every colour check, when no state matches.
        fun track() = toggle.trackTintList!!.getColorForState(toggle.drawableState, 0)
        fun thumb() = toggle.thumbTintList!!.getColorForState(toggle.drawableState, 0)
        assertEquals(activity.getColor(R.color.switch_toggle_track_off), track())
        toggle.isChecked = true
        assertEquals(activity.getColor(R.color.switch_toggle_track_on), track())
        assertEquals(activity.getColor(R.color.switch_toggle_thumb_on), thumb())
        // Disabling while checked switches both parts to the dimmed "on" colours.
        toggle.isEnabled = false
        assertEquals(activity.getColor(R.color.switch_toggle_track_on_dim), track())
        assertEquals(activity.getColor(R.color.switch_toggle_thumb_on_dim), thumb())
    }
}
