// Stands in for Play services DynamiteModule's VersionPolicy (an AAR).
package modules

import android.content.Context
import selection.SelectionResult

interface VersionPolicy {
    fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): SelectionResult
}
