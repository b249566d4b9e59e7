// Stand-in name for DataStore's doublePreferencesKey (served datastore-preferences-core jar).
package Y

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey

fun d_2(name: String): Preferences.Key<Double> = doublePreferencesKey(name)
