// Stands in for play-services-measurement's host of config, logger and storage (an AAR); storage keeps the URI timestamps in a Bundle.
package tracking

import android.os.Bundle
import android.util.SparseArray

class TrackingHost(private val appId: String) {
    class Config {
        /**
         * Gives the flag's default whatever the app id, where the real measurement config may
         * return a value set for that app.
         */
        fun getBoolean(appId: String?, flag: Flags.Flag): Boolean = flag.get(appId) as Boolean
    }

    class AppInfo(private val appId: String) {
        fun appId(): String = appId
    }

    class BundleStore {
        private var bundle: Bundle? = null

        fun get(): Bundle? = bundle

        fun put(value: Bundle) {
            bundle = value
        }
    }

    class Storage {
        @JvmField
        val uriTimestampStore = BundleStore()

        /** The stored timestamps by URI source. */
        fun uriTimestamps(): SparseArray<Long> {
            val result = SparseArray<Long>()
            val bundle = uriTimestampStore.get() ?: return result
            val sources = bundle.getIntArray("uriSources") ?: return result
            val timestamps = bundle.getLongArray("uriTimestamps") ?: return result
            for (i in sources.indices) result.put(sources[i], timestamps[i])
            return result
        }
    }

    @JvmField val config = Config()
    @JvmField val logger = Logger()
    @JvmField val storage = Storage()

    fun appInfo(): AppInfo = AppInfo(appId)

    companion object {
        fun checkInitialized(logger: Logger?) {
            checkNotNull(logger) { "Component not created" }
        }

        fun checkActive(storage: Storage?) {
            checkNotNull(storage) { "Component not created" }
        }
    }
}
