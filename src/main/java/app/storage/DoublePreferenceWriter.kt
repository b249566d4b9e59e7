/*
 * Saves value under a double-typed preferences key in the DataStore for the store's context,
 * suspending until the edit completes.
 */
package app.storage

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.doublePreferencesKey

suspend fun DoublePreferenceWriter(key: String, store: PreferenceStore, value: Double) {
    val nameKey = doublePreferencesKey(key)
    val dataStore = DataStoreProvider.get(store.context)
    val transform = DoublePreferenceEdit(nameKey, value)
    dataStore.edit(transform)
}
