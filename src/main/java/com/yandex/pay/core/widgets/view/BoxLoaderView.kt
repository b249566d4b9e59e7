/*
 * A loader view that sets its background drawable and then spins itself without stopping, one full
 * 0 to 360 degree turn per second.
 */
package com.yandex.pay.core.widgets.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.B_2
import androidx.appcompat.content.res.AppCompatResources

internal class BoxLoaderView(
    context: Context,
    attrs: AttributeSet?,
) : B_2(context, attrs, 0) {

    init {
        background = AppCompatResources.getDrawable(context, 2131231292)

        ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 1000L
            // A linear interpolator keeps the rotation speed constant, so there is no visible
            // pause at each restart.
            interpolator = LinearInterpolator()
        }.start()
    }
}
