// Stands in for a DI module's application-context provider (served only as an AAR).
package appcontext

import android.content.Context

interface ContextProvider {
    val context: Context
}
