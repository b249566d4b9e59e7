// Stands in for DataStore's double preference-key factory under its obfuscated name; hands on to the served datastore-preferences-core jar.
package Y

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey

fun d_2(name: String): Preferences.Key<Double> = doublePreferencesKey(name)
