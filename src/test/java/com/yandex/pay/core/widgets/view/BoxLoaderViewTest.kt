/*
 * Checks that the box loader view takes its background from the box_loader drawable and turns on
 * its own as frames run. With the choreographer paused, frames follow the looper clock, so
 * rotation is read after fixed steps of simulated time.
 */
package com.yandex.pay.core.widgets.view

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import ru.exist.mobile.R

@RunWith(RobolectricTestRunner::class)
class BoxLoaderViewTest {
    @Test
    fun showsItsDrawableAndRotates() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Frames follow the clock, so the turn can be sampled part-way.
        ShadowChoreographer.setPaused(true)
        val loader = BoxLoaderView(activity, Robolectric.buildAttributeSet().build())
        // A fresh drawable of the same resource is a different object, so the check compares fill
        // colours.
        val expected = (activity.getDrawable(R.drawable.box_loader) as GradientDrawable).color
        assertEquals(expected, (loader.background as GradientDrawable).color)
        // The first frame starts the turn; a quarter second later it is about a quarter turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        // After the first 250 ms starts the turn, this second step adds 250 ms of turning, so
        // about 90 degrees is expected.
        val first = loader.rotation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        // The windows allow 45 degrees either side of 90 and 180, which fits about one full turn
        // per second; the message shows both readings if either is off.
        assertTrue("rotation $first then ${loader.rotation}", first in 45f..135f && loader.rotation in 135f..225f)
    }
}
