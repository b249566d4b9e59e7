package app.handlers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The SDK's coroutine scope, under the names its callers use.
 */
class Scopes(private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)) {
    fun default(): CoroutineScope = scope
    fun scope(): CoroutineScope = scope
    fun defaultScope(): CoroutineScope = scope
}
