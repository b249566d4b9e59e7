package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// The pay SDK's scope holder (also app.handlers.Scopes and threading.Scopes in this tree).
class CoroutineScopes(private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)) {
    fun defaultScope(): CoroutineScope = scope
    fun default(): CoroutineScope = scope
    fun scope(): CoroutineScope = scope
}
