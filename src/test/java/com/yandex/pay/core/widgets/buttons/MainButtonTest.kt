/*
 * Inflates MainButton from attributes and walks it through ButtonState values. For each state it
 * checks the title text and colour, the enabled and clickable flags, the background fill, the
 * loading animation and which of two child views the size shows. It also checks that an unknown
 * size string is rejected with its raw value in the message.
 */
package com.yandex.pay.core.widgets.buttons

import android.app.Activity
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import button.ButtonSize
import button.ButtonState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.exist.mobile.R

@RunWith(RobolectricTestRunner::class)
class MainButtonTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Attributes with the given size string and the title "Pay".
     */
    private fun attrs(size: String) = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.ypay_size, size)
        .addAttribute(R.attr.ypay_title, "Pay")
        .build()

    @Test
    fun showsEachStateAndSize() {
        val button = MainButton(activity, attrs("full"))
        val title = button.findViewById<TextView>(R.id.title)!!
        val content = button.findViewById<View>(R.id.progress_icon)!!
        val icon = button.findViewById<View>(R.id.brand_icon)!!
        assertEquals("Pay", title.text.toString())
        assertTrue(button.isEnabled)
        assertEquals(activity.getColor(R.color.ypay_main_button_title), title.currentTextColor)
        assertEquals(activity.getColor(R.color.ypay_main_button_fill), (button.background as GradientDrawable).color!!.defaultColor)
        assertEquals(View.VISIBLE, content.visibility)
        // At "full" size the progress_icon view shows and the brand icon is gone.
        assertEquals(View.GONE, icon.visibility)

        // state is replaced by a copy; assigning it is what updates the view.
        button.state = button.state.copy(status = ButtonState.Status.DISABLED)
        assertFalse(button.isEnabled)
        assertEquals(activity.getColor(R.color.ypay_main_button_disabled), title.currentTextColor)

        // Loading with ICON size runs an animatable foreground and shows the brand icon instead of
        // the other view.
        button.state = button.state.copy(status = ButtonState.Status.LOADING, size = ButtonSize.ICON)
        assertTrue((button.foreground as Animatable).isRunning)
        assertEquals(activity.getColor(R.color.ypay_main_button_loading), title.currentTextColor)
        assertEquals(View.GONE, content.visibility)
        assertEquals(View.VISIBLE, icon.visibility)

        // As the payment screen names them: caption and enabled flag.
        button.state = button.state.copy(text = "Cancel", isEnabled = true)
        assertEquals("Cancel", title.text.toString())
        assertTrue(button.isEnabled && button.isClickable)
        // Once no longer loading, the button has no foreground.
        assertNull(button.foreground)
    }

    @Test
    fun unsupportedSizeFails() {
        // "2" is not a size name MainButton accepts, and the message quotes the raw value.
        val e = assertThrows(IllegalStateException::class.java) { MainButton(activity, attrs("2")) }
        assertEquals("Unsupported size: 2", e.message)
    }
}
