// Stands in for a library's per-application registry singleton (served only as an AAR).
package registry

import android.content.Context

class AppRegistry(@JvmField val context: Context) {
    companion object {
        @JvmField
        var instance: AppRegistry? = null
    }
}
