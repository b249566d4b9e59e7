/*
 * Saves value under a long-typed preferences key in the DataStore for the store's context,
 * suspending until the edit completes.
 */
package app.storage

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey

suspend fun LongPreferenceWriter(key: String, store: PreferenceStore, value: Long) {
    val nameKey = longPreferencesKey(key)
    val dataStore = DataStoreProvider.get(store.context)
    val transform = LongPreferenceEdit(nameKey, value)
    dataStore.edit(transform)
}
