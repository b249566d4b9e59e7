package app.storage

suspend fun LongPreferenceWriter(key: String, store: PreferenceStore, value: Long) {
    val nameKey = I7.i.d(key)
    // The data store is fetched from store.context on each write.
    val dataStore = DataStoreProvider.get(store.context)
    val transform = LongPreferenceEdit(nameKey, value)
    J7.a_2.f(dataStore, transform)
}
