// Stands in for androidx.fragment.app.FragmentActivity (served only as an AAR).
package androidx.fragment.app

import android.os.Bundle
import androidx.activity.ComponentActivity

open class FragmentActivity : ComponentActivity() {
    private val fragments = FragmentManager(this)

    val supportFragmentManager: FragmentManager get() = fragments

    // The fragment state is saved with the activity's and is live again once the activity starts.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        fragments.stateSaved = true
    }

    override fun onStart() {
        fragments.stateSaved = false
        super.onStart()
    }
}
