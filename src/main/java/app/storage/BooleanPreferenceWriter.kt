package app.storage

suspend fun BooleanPreferenceWriter(key: String, store: PreferenceStore, value: Boolean) {
    val nameKey = I7.i.b(key)
    // The data store is looked up from store.context on every call.
    val dataStore = DataStoreProvider.get(store.context)
    val transform = BooleanPreferenceEdit(nameKey, value)
    J7.a_2.f(dataStore, transform)
}
