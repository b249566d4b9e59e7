// Stands in for ViewBindings.findChildViewById under its obfuscated name I7.h_2.a.
package I7

import android.view.View
import androidx.viewbinding.ViewBindings

object h_2 {
    @JvmStatic
    fun a(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}
