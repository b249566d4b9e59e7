/*
 * Writes string preferences to one DataStore file under the app's files directory. putString asks
 * DataStoreProvider for the store, which is created on first use and cached per file. It then
 * applies a PreferenceEdit that sets the single key inside DataStore's edit transaction.
 */
package app.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File

/** The app's preferences, kept in its DataStore. */
class PreferenceStore(val context: Context) {
    suspend fun putString(key: String, value: String) {
        DataStoreProvider.get(context).edit(PreferenceEdit(stringPreferencesKey(key), value))
    }
}

/** One DataStore per preferences file, as DataStore allows no second instance on a file. */
object DataStoreProvider {
    private val stores = HashMap<File, DataStore<Preferences>>()

    /**
     * Synchronized so two threads can't each create a store for the same file.
     */
    @Synchronized
    fun get(context: Context): DataStore<Preferences> {
        val file = File(context.filesDir, "datastore/FlutterSharedPreferences.preferences_pb")
        // A given files directory always yields the same path, so getOrPut returns the cached
        // store after the first call.
        return stores.getOrPut(file) { PreferenceDataStoreFactory.create { file } }
    }
}

/** The edit that sets one preference. */
class PreferenceEdit<T>(private val key: Preferences.Key<T>, private val value: T) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = value
    }
}

typealias BooleanPreferenceEdit = PreferenceEdit<Boolean>
typealias LongPreferenceEdit = PreferenceEdit<Long>
typealias DoublePreferenceEdit = PreferenceEdit<Double>
