package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

// The pay SDK's dispatcher holder.
class CoroutineDispatchers(val background: CoroutineDispatcher = Dispatchers.IO)
