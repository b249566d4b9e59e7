// Stands in for androidx.core.view.OneShotPreDrawListener (an AAR).
package androidx.core.view

import android.view.View
import android.view.ViewTreeObserver

class OneShotPreDrawListener private constructor(private val view: View, private val runnable: Runnable) :
    ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    private var observer: ViewTreeObserver = view.viewTreeObserver

    override fun onPreDraw(): Boolean {
        removeListener()
        runnable.run()
        return true
    }

    /**
     * Private here, unlike AndroidX, where removeListener is public so the pending run can be
     * cancelled.
     */
    private fun removeListener() {
        (if (observer.isAlive) observer else view.viewTreeObserver).removeOnPreDrawListener(this)
        view.removeOnAttachStateChangeListener(this)
    }

    override fun onViewAttachedToWindow(v: View) {
        observer = v.viewTreeObserver
    }

    override fun onViewDetachedFromWindow(v: View) = removeListener()

    companion object {
        /** Runs [runnable] once, just before [view] is next drawn. */
        fun add(view: View, runnable: Runnable): OneShotPreDrawListener {
            val listener = OneShotPreDrawListener(view, runnable)
            view.viewTreeObserver.addOnPreDrawListener(listener)
            view.addOnAttachStateChangeListener(listener)
            return listener
        }
    }
}
