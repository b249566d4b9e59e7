// Stands in for Play services DynamiteModule's version lookups (an AAR).
package modules

import android.content.Context

interface ModuleVersions {
    fun getLocalVersion(context: Context, moduleId: String): Int

    fun getRemoteVersion(context: Context, moduleId: String, forceStaging: Boolean): Int
}
