/*
 * Delegates to the store's putString, writing value under key unchanged.
 */
package app.storage

suspend fun PreferenceStringWriter(store: PreferenceStore, key: String, value: String) {
    store.putString(key, value)
}
