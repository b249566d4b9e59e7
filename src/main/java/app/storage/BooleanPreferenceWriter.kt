/*
 * Saves value under a boolean-typed preferences key in the DataStore for the store's context,
 * suspending until the edit completes.
 */
package app.storage

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.booleanPreferencesKey

suspend fun BooleanPreferenceWriter(key: String, store: PreferenceStore, value: Boolean) {
    val nameKey = booleanPreferencesKey(key)
    val dataStore = DataStoreProvider.get(store.context)
    val transform = BooleanPreferenceEdit(nameKey, value)
    dataStore.edit(transform)
}
