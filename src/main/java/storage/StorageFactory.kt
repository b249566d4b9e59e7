package storage

import provider.ValueSource

/** What the encrypted token storage is built from: the scopes, dispatchers and API the flow provides. */
class StorageFactory(val providers: Providers) {
    class Providers(
        val scopesProvider: ValueSource<*>,
        val dispatchersProvider: ValueSource<*>,
        val payApiProvider: ValueSource<*>,
    )
}
