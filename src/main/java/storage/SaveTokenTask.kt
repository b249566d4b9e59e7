package storage

import holders.ValueHolder
import kotlinx.coroutines.CoroutineScope
import securestore.EncryptedPrefs

/** Writes the returned user token to the encrypted preferences of [components]. */
class SaveTokenTask(val components: ValueHolder, val token: String, val continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (components.preferences as EncryptedPrefs).putString(KEY, token)
    }

    companion object {
        const val KEY = "user_token"
    }
}
