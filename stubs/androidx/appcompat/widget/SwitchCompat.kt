// Stands in for androidx.appcompat.widget.SwitchCompat (an AAR): the framework Switch does the work.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

open class SwitchCompat(context: Context, attrs: AttributeSet?) : Switch(context, attrs) {
    /** The framework Switch always measures to its content; nothing to enforce. */
    fun setEnforceSwitchWidth(enforce: Boolean) {}
}
