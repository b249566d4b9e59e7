// Stands in for androidx.vectordrawable's AnimatedVectorDrawableCompat: an Animatable drawable over the framework one.
package graphics

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

class AnimatedDrawable private constructor(drawable: Drawable) : DrawableWrapper(drawable), Animatable {
    private val animatable get() = drawable as Animatable

    override fun start() = animatable.start()

    override fun stop() = animatable.stop()

    override fun isRunning(): Boolean = animatable.isRunning

    companion object {
        /** Wraps the animated drawable resource [resId] (it must be Animatable). */
        fun create(context: Context, resId: Int): AnimatedDrawable =
            AnimatedDrawable(context.getDrawable(resId) as Animatable as Drawable)
    }
}
