package com.yandex.pay.core.widgets

import android.app.Activity
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashbackBadgeViewTest {
    @Test
    fun showsItsText() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val badge = CashbackBadgeView(activity, Robolectric.buildAttributeSet().build())
        badge.text = "5%"
        assertEquals("5%", badge.findViewById<TextView>(R.id.text)!!.text.toString())
    }
}
