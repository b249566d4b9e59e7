// Stands in for Fresco's DiskCachesStoreFactory initializer: builds the store from the factory's fields (LocationHandler kind 8).
package pipeline

import geo.plugin.LocationHandler

class StoreInitializer(private val factory: LocationHandler, kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        CacheStore(factory.first, factory.second, factory.third, factory.fourth, factory.fifth, factory.sixth)
}
