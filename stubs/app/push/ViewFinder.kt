// Stands in for ViewBindings.findChildViewById under the name app.push.ViewFinder.findChild.
package app.push

import android.view.View
import androidx.viewbinding.ViewBindings

object ViewFinder {
    @JvmStatic
    fun findChild(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}
