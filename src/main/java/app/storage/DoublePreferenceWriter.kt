package app.storage

suspend fun DoublePreferenceWriter(key: String, store: PreferenceStore, value: Double) {
    val nameKey = Y.d_2(key)
    // The data store is resolved from store.context each time this runs.
    val dataStore = DataStoreProvider.get(store.context)
    val transform = DoublePreferenceEdit(nameKey, value)
    J7.a_2.f(dataStore, transform)
}
