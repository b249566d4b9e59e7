// Stands in for androidx.viewbinding.ViewBindings (served only as an AAR).
package androidx.viewbinding

import android.view.View
import android.view.ViewGroup

object ViewBindings {
    /** Looks for [id] among the children of [rootView] and their descendants, not the root itself. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<T>(id)
            if (found != null) return found
        }
        return null
    }
}
