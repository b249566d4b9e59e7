// Stand-in names for DataStore's boolean and long key factories (served datastore-preferences-core jar).
package I7

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

object i {
    @JvmStatic
    fun b(name: String): Preferences.Key<Boolean> = booleanPreferencesKey(name)

    @JvmStatic
    fun d(name: String): Preferences.Key<Long> = longPreferencesKey(name)
}
