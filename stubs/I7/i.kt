// Stands in for DataStore's preference-key factories under their obfuscated name; hands on to the served datastore-preferences-core jar.
package I7

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

object i {
    fun b(name: String): Preferences.Key<Boolean> = booleanPreferencesKey(name)

    fun d(name: String): Preferences.Key<Long> = longPreferencesKey(name)
}
