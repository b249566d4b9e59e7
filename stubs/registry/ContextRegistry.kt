// Stands in for a DI-built registry of a context and its dependency (served only as an AAR).
package registry

import android.content.Context
import di.RegistryDependency

class ContextRegistry(@JvmField val context: Context, @JvmField val dependency: RegistryDependency)
